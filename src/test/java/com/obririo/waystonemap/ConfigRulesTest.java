/*
 * Calls the settings code inside the test JVM, so settings and config files persist from one test
 * to the next. Each test therefore sets every value it later checks instead of relying on
 * defaults.
 */
package com.obririo.waystonemap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.Test;

/** The settings' rules, in process; the game dir is target/game. */
class ConfigRulesTest {
    private static final Path CONFIG = FabricLoader.getInstance().getConfigDir();

    @Test
    void numbersOutsideTheirBoundsAreIgnoredAndUnknownKeysThrow() {
        // Bounds hold at both ends: 0 and 65 are dropped and 10 stays.
        ConfigUiBridge.setInteger("nearbyRadius", 10);
        ConfigUiBridge.setInteger("nearbyRadius", 0);
        ConfigUiBridge.setInteger("nearbyRadius", 65);
        assertEquals(10, ConfigUiBridge.integer("nearbyRadius"));
        // -64, the lowest UI value, is accepted, and -65 is dropped.
        ConfigUiBridge.setInteger("minY", -64);
        ConfigUiBridge.setInteger("minY", -65);
        assertEquals(-64, ConfigUiBridge.integer("minY"));
        // A key of the wrong type throws, whether read or written.
        assertThrows(IllegalArgumentException.class, () -> ConfigUiBridge.bool("levelCost"));
        assertThrows(IllegalArgumentException.class, () -> ConfigUiBridge.setBool("minY", true));
        assertThrows(IllegalArgumentException.class, () -> ConfigUiBridge.integer("xpScaling"));
        assertThrows(IllegalArgumentException.class, () -> ConfigUiBridge.setInteger("xpScaling", 1));
    }

    @Test
    void dimensionListDropsBlanksAndKeepsTheStoredListOnAMalformedEntry() {
        // The leading space, the blank entry and the empty part after the trailing comma all
        // vanish.
        ConfigUiBridge.setWhitelist(" minecraft:overworld, ,minecraft:the_end,");
        assertEquals(List.of("minecraft:overworld", "minecraft:the_end"), ModConfigs.OPEN_SKY_DIMENSION_WHITELIST.get());
        // "Nether" makes the whole input malformed, so the stored list stays.
        ConfigUiBridge.setWhitelist("minecraft:the_nether, Nether");
        assertEquals("minecraft:overworld, minecraft:the_end", ConfigUiBridge.whitelist());
        ConfigUiBridge.setWhitelist(" ");
        assertEquals(List.of(), ModConfigs.OPEN_SKY_DIMENSION_WHITELIST.get());
    }

    @Test
    void savedSettingsLoadBackAndALineThatDoesNotParseKeepsTheValue() throws Exception {
        ConfigUiBridge.setBool("skipAnywhere", true);
        ConfigUiBridge.setInteger("levelCost", 42);
        ConfigUiBridge.setWhitelist("minecraft:the_end, mod:sky");
        ConfigUiBridge.setEnderman(true);
        // Saves both files, then changes every value, so the loads below must restore the saved
        // ones.
        ConfigUiBridge.saveAll();
        ConfigUiBridge.setBool("skipAnywhere", false);
        ConfigUiBridge.setInteger("levelCost", 1);
        ConfigUiBridge.setWhitelist("");
        ConfigUiBridge.setEnderman(false);
        ModConfigs.load();
        ClientSoundConfig.load();
        assertTrue(ConfigUiBridge.bool("skipAnywhere"));
        assertEquals(42, ConfigUiBridge.integer("levelCost"));
        assertEquals("minecraft:the_end, mod:sky", ConfigUiBridge.whitelist());
        assertTrue(ConfigUiBridge.useEnderman());

        // Each line fails parse in its own way: "many" is not a number, "yes" is not exactly true
        // or false, and a:b lacks quotes. Every setting keeps its loaded value.
        Files.writeString(CONFIG.resolve("fast_travel_waypoints-common.toml"),
                "level_cost = many\ndisable_countdown_for_teleporting_from_anywhere = yes\nopen_sky_dimension_whitelist = [a:b]\n");
        ModConfigs.load();
        assertEquals(42, ConfigUiBridge.integer("levelCost"));
        assertTrue(ConfigUiBridge.bool("skipAnywhere"));
        assertEquals("minecraft:the_end, mod:sky", ConfigUiBridge.whitelist());
    }

    @Test
    void clientSoundLineIgnoresQuotesAndCaseSkipsUnknownValuesAndTheLastValidLineWins() throws Exception {
        Path file = CONFIG.resolve("fast_travel_waypoints-client.toml");
        // The folder may not exist yet if this test runs first.
        Files.createDirectories(CONFIG);
        ConfigUiBridge.setEnderman(false);
        // Quotes and case are ignored, so 'Enderman' counts, while "loud" is unknown and skipped.
        Files.writeString(file, "teleport_sound = 'Enderman'\nteleport_sound = \"loud\"\n");
        ClientSoundConfig.load();
        assertTrue(ClientSoundConfig.useEnderman());
        // Both lines are valid here, and the last one, custom, wins.
        Files.writeString(file, "teleport_sound = \"ENDERMAN\"\nteleport_sound = custom\n");
        ClientSoundConfig.load();
        assertFalse(ClientSoundConfig.useEnderman());
    }
}
