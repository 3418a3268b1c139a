package com.obririo.waystonemap;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Turns waypoints on in Xaero's World Map profile once ever, guarded by a marker file, so that a
 * player who turns them off later keeps that choice.
 */
public final class XaeroWaypointDisplayDefault {

    private static final String MARKER = "xaero_world_map_waypoints_default_v1.completed";
    private static Boolean done;

    private XaeroWaypointDisplayDefault() {
    }

    /** Called every tick; until Xaero has written its profile this only checks for it. */
    public static void tick(Path configDir) {
        if (Boolean.TRUE.equals(done)) return;
        Path marker = configDir.resolve("fast_travel_waypoints").resolve(MARKER);
        if (done == null) done = Files.isRegularFile(marker);
        if (done) return;
        Path profile = configDir.resolve("xaero").resolve("world-map").resolve("profiles").resolve("default.cfg");
        if (!Files.isRegularFile(profile)) return;
        // Tried once a launch; the marker is written only once the profile has been written.
        done = true;
        try {
            String original = Files.readString(profile, StandardCharsets.UTF_8);
            // Only these two lines change; every other line and line ending stays.
            Files.writeString(profile, original.replaceAll("(?m)^(waypoints|render_waypoints) = false$", "$1 = true"),
                    StandardCharsets.UTF_8);
            Files.createDirectories(marker.getParent());
            Files.writeString(marker, "Waypoint display turned on once in Xaero's World Map profile.\n", StandardCharsets.UTF_8);
        } catch (IOException ex) {
            System.err.println("[Fast Travel Waypoints] Could not turn on Xaero waypoint display: " + ex);
        }
    }
}
