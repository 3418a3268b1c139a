/*
 * Each play call starts a new client with a script of actions and returns its transcript. In the
 * transcript, every action is echoed after "> " and followed by the screen it leads to, with
 * buttons numbered in brackets. Separate play calls in one test share only the files in the test's
 * game directory, which is how saving and reading at start are checked.
 */
package com.obririo.waystonemap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The stand-in client, in a child JVM, runs the built mod with a script in a temporary game dir. */
class ClientRunTest {
    private static final String LEGACY = "/wstp {x} {y} {z} {name}";
    @TempDir
    Path game;

    private String play(String... actions) throws Exception {
        // Uses the test JVM's java and class path, with the game directory as working directory so
        // relative paths like config/ resolve inside it.
        Process client = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.impl.launch.knot.KnotClient")
                .directory(game.toFile()).redirectErrorStream(true).start();
        // Closing the stream after the last action gives the child end of input.
        try (var input = client.getOutputStream()) {
            input.write((String.join("\n", actions) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        // Reading everything before waitFor keeps the child from blocking on a full pipe, and
        // merged stderr shows logged errors too.
        String output = new String(client.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, client.waitFor(), output);
        return output;
    }

    private String read(String file) throws IOException { return Files.readString(game.resolve(file)); }

    private Path write(String file, String text) throws IOException {
        Path path = game.resolve(file);
        Files.createDirectories(path.getParent());
        return Files.writeString(path, text);
    }

    /**
     * Plain substring checks, so lines grouped in one expected string must appear together and in
     * that order.
     */
    private static void assertShows(String output, String... screens) {
        for (String screen : screens) assertTrue(output.contains(screen), () -> "no\n" + screen + "\nin\n" + output);
    }

    @Test
    void commandOpensTheMainPage() throws Exception {
        assertShows(play("/ftwconfig"), "> /ftwconfig\nFast Travel Waypoints Configuration\n"
                + "Common Options  [1] Configure\nClient Options  [2] Configure\n[3] Done\n");
    }

    @Test
    void modsListOpensTheScreenAndDoneReturnsThere() throws Exception {
        assertShows(play("mods", "click 1", "click 3"), "> click 1\nFast Travel Waypoints Configuration\n",
                "> click 3\nMods\n[1] Configure Fast Travel Waypoints\n");
    }

    @Test
    void pagesGoForwardAndBack() throws Exception {
        // Click 1 opens Common and click 4 opens Environment Restrictions, whose sixth button goes
        // back to Common. Esc returns to the main page, click 2 opens Client, whose second button
        // is Back, and click 3, Done, closes every screen.
        assertShows(play("/ftwconfig", "click 1", "click 4", "click 6", "esc", "click 2", "click 2", "click 3"),
                "> click 1\nFast Travel Waypoints - Common\nXP Costs  [1] Configure\nWaystone Access  [2] Configure\n"
                        + "Teleport Countdown  [3] Configure\nEnvironment Restrictions  [4] Configure\n[5] Back\n",
                "> click 4\nEnvironment Restrictions\n", "> click 6\nFast Travel Waypoints - Common\n",
                "> esc\nFast Travel Waypoints Configuration\n", "> click 2\nFast Travel Waypoints - Client\n",
                "> click 2\nFast Travel Waypoints Configuration\n", "> click 3\n(no screen)\n");
    }

    @Test
    void switchTogglesAndIsSaved() throws Exception {
        // The near-waystone switch starts on, its default, so one click shows OFF and the file
        // holds false without pressing Done.
        assertShows(play("/ftwconfig", "click 1", "click 3", "click 1"), "> click 1\nTeleport Countdown\n"
                + "Skip Countdown Near Waystone  [1] OFF\nSkip Countdown From Anywhere  [2] OFF\n");
        assertShows(read("config/fast_travel_waypoints-common.toml"), "disable_countdown_when_near_a_waystone = false\n");
    }

    @Test
    void numberIsSavedOnlyInsideItsBounds() throws Exception {
        // 12 is kept and 1001 is out of bounds; an empty or non-numeric field shows "" but leaves
        // 12 in the file.
        assertShows(play("/ftwconfig", "click 1", "click 1", "type 1 12", "type 1 1001", "type 1", "type 1 x"),
                "> type 1 x\nXP Costs\nXP Level Cost  [1] \"\"\n");
        assertShows(read("config/fast_travel_waypoints-common.toml"), "level_cost = 12\n");
    }

    @Test
    void dimensionListIsSavedCleanAndAMalformedEntryKeepsIt() throws Exception {
        // The blank middle entry is dropped from the first list, and the second list is rejected
        // whole because "The End" is malformed.
        play("/ftwconfig", "click 1", "click 4", "type 3 minecraft:overworld, ,mod:sky", "type 3 minecraft:the_end, The End");
        assertShows(read("config/fast_travel_waypoints-common.toml"), "open_sky_dimension_whitelist = [\"minecraft:overworld\", \"mod:sky\"]\n");
    }

    @Test
    void wheelScrollsOneRowAStepWithinBounds() throws Exception {
        // At height 150 two of the five rows fit above Back, and each down step shifts one row.
        // The fourth down stays on rows four and five, and up returns to rows three and four.
        assertShows(play("/ftwconfig", "click 1", "click 4", "resize 427 150", "scroll down", "scroll down", "scroll down", "scroll down", "scroll up"),
                "> scroll down\nEnvironment Restrictions\nRequire Open Sky At Destination  [1] OFF\nOpen Sky Dimensions  [2] \"\"\n[3] Back\n",
                "Enable Minimum Y Check  [1] OFF\nMinimum Y Level  [2] \"0\"\n[3] Back\n> scroll up\nEnvironment Restrictions\n"
                        + "Open Sky Dimensions  [1] \"\"\nEnable Minimum Y Check  [2] OFF\n[3] Back\n");
    }

    @Test
    void arrivalSoundIsSavedAndReadAtStart() throws Exception {
        play();
        assertShows(read("config/fast_travel_waypoints-client.toml"), "teleport_sound = \"custom\"\n");
        play("/ftwconfig", "click 2", "click 1");
        assertShows(read("config/fast_travel_waypoints-client.toml"), "teleport_sound = \"enderman\"\n");
        // A new process shows the saved choice, so the file is read at start.
        assertShows(play("/ftwconfig", "click 2"), "Teleport Arrival Sound  [1] Enderman (Original)\n");
    }

    @Test
    void endermanChoiceSwapsTheWaystoneSound() throws Exception {
        // With Enderman chosen, the mod's sound id plays the vanilla enderman sound, and the
        // vanilla id plays unchanged.
        assertShows(play("/ftwconfig", "click 2", "click 1", "sound fast_travel_waypoints:waystone_teleport", "sound minecraft:entity.enderman.teleport"),
                "> sound fast_travel_waypoints:waystone_teleport\nplays minecraft:entity.enderman.teleport\n",
                "> sound minecraft:entity.enderman.teleport\nplays minecraft:entity.enderman.teleport\n");
    }

    @Test
    void customSoundIsRegisteredWithItsResources() throws Exception {
        assertShows(play("sound fast_travel_waypoints:waystone_teleport"), "plays fast_travel_waypoints:waystone_teleport\n");
        ClassLoader resources = getClass().getClassLoader();
        assertShows(new String(resources.getResourceAsStream("assets/fast_travel_waypoints/sounds.json").readAllBytes()),
                "\"fast_travel_waypoints:waystone_teleport\"");
        assertShows(new String(resources.getResourceAsStream("assets/fast_travel_waypoints/sounds/waystone_teleport.ogg").readNBytes(4)), "OggS");
    }

    @Test
    void waystoneScreenButtonOpensXaerosWorldMap() throws Exception {
        // At 427 by 240 the button is listed first, above the panel; clicking it shows the World
        // Map screen and esc closes it.
        assertShows(play("waystone", "resize 427 240", "click 1", "esc"), "> resize 427 240\n[1] World Map\nSelect Destination\n",
                "> click 1\nWorld Map\n> esc\n(no screen)\n");
    }

    @Test
    void legacyTemplatesAreRepairedOnce() throws Exception {
        write("xaero/minimap.txt", "defaultWaypointTPCommandFormat:" + LEGACY + "\n");
        write("config/xaero/world-map.cfg", "default_map_teleport_command_format = " + LEGACY + "\n");
        // The repair rewrites both files and keeps the old minimap text in a backup.
        play("tick 20");
        assertEquals("defaultWaypointTPCommandFormat:/tp @s {x} {y} {z}\n", read("xaero/minimap.txt"));
        assertEquals("default_map_teleport_command_format = /tp @s {x} {y} {z}\n", read("config/xaero/world-map.cfg"));
        assertEquals("defaultWaypointTPCommandFormat:" + LEGACY + "\n", read("xaero/minimap.txt.ftw-v1.4.0.backup"));
        // A legacy line planted again survives the second run, so the repair runs once per game
        // directory.
        write("xaero/minimap.txt", "defaultWaypointTPCommandFormat:" + LEGACY + "\n");
        play("tick 20");
        assertEquals("defaultWaypointTPCommandFormat:" + LEGACY + "\n", read("xaero/minimap.txt"));
    }

    @Test
    void waypointDisplayIsTurnedOnOnce() throws Exception {
        write("config/xaero/world-map/profiles/default.cfg", "waypoints = false\nrender_waypoints = false\n");
        play("tick");
        assertEquals("waypoints = true\nrender_waypoints = true\n", read("config/xaero/world-map/profiles/default.cfg"));
        // The marker from the first run stays in the game directory, so a profile set back to
        // false is not changed again.
        write("config/xaero/world-map/profiles/default.cfg", "waypoints = false\n");
        play("tick");
        assertEquals("waypoints = false\n", read("config/xaero/world-map/profiles/default.cfg"));
    }
}
