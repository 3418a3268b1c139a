/*
 * Calls the two rewrites of Xaero's files directly: the template repair on a string, and the
 * waypoint default on a temporary config folder.
 */
package com.obririo.waystonemap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rewrites of Xaero's files, in process. */
class XaeroFilesTest {
    private static final String LEGACY = "/wstp {x} {y} {z} {name}";
    private static final String LEGACY_DIMENSION = "/wstpxd {d} {x} {y} {z} {name}";

    @Test
    void legacyTemplatesBecomeTheTpDefaultsAndEverythingElseStays() {
        // The comment line, normalTeleportCommandFormat, the template followed by " ~" and
        // otherFormat are expected back unchanged, with every CRLF and LF ending kept.
        String original = "# old: " + LEGACY + "\r\n"
                + "defaultWaypointTPCommandRotationFormat:" + LEGACY + "\r\n"
                + "default_map_teleport_command_dimension_format = " + LEGACY_DIMENSION + "\n"
                + "normalTeleportCommandFormat:" + LEGACY_DIMENSION + "\n"
                + "playerTeleportCommandFormat:" + LEGACY + " ~\n"
                + "otherFormat:" + LEGACY;
        assertEquals("# old: " + LEGACY + "\r\n"
                + "defaultWaypointTPCommandRotationFormat:/tp @s {x} {y} {z} {yaw} ~\r\n"
                + "default_map_teleport_command_dimension_format = /execute as @s in {d} run tp {x} {y} {z}\n"
                + "normalTeleportCommandFormat:" + LEGACY_DIMENSION + "\n"
                + "playerTeleportCommandFormat:" + LEGACY + " ~\n"
                + "otherFormat:" + LEGACY, XaeroLegacyConfigRepair.repairText(original));
    }

    @Test
    void waypointDisplayIsTurnedOnOnceTheProfileExistsAndNotAgain(@TempDir Path config) throws Exception {
        Path profile = config.resolve("xaero/world-map/profiles/default.cfg");
        // With no profile yet, the tick writes nothing, not even the marker folder.
        XaeroWaypointDisplayDefault.tick(config);
        assertFalse(Files.exists(config.resolve("fast_travel_waypoints")));
        Files.createDirectories(profile.getParent());
        // minimap_waypoints also ends in "waypoints = false" but is neither of the two keys and
        // stays false.
        Files.writeString(profile, "waypoints = false\r\nminimap_waypoints = false\r\nrender_waypoints = false");
        XaeroWaypointDisplayDefault.tick(config);
        assertEquals("waypoints = true\r\nminimap_waypoints = false\r\nrender_waypoints = true", Files.readString(profile));
        // The previous tick set the static flag to true, so this tick returns at once and the
        // player's false stays.
        Files.writeString(profile, "waypoints = false\n");
        XaeroWaypointDisplayDefault.tick(config);
        assertEquals("waypoints = false\n", Files.readString(profile));
    }
}
