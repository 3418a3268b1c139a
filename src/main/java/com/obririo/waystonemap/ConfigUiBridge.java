/*
 * Lets the config screen read and write settings by string key: boolean and integer keys map onto
 * ModConfigs values, the whitelist is exposed as one comma-separated string, and the sound toggle
 * goes to ClientSoundConfig. The boolean and integer getters and setters throw
 * IllegalArgumentException on unknown keys, while min and max fall back to 0 and 1000 instead.
 * Changes stay in memory until saveAll writes both config stores.
 */
package com.obririo.waystonemap;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared client GUI bridge mapping screen ids to config values; the sound setting is a client-only Value.
 */
public final class ConfigUiBridge {
    private ConfigUiBridge() {
    }

    public static boolean bool(String key) {
        return switch (key) {
            case "xpScaling" -> ModConfigs.USE_WAYSTONES_XP_COST_SCALING.get();
            case "crossDimension" -> ModConfigs.ENABLE_CROSS_DIMENSIONAL_TRAVEL.get();
            case "nearby" -> ModConfigs.REQUIRE_NEARBY_WAYSTONE_FOR_USE.get();
            case "skipNearby" -> ModConfigs.DISABLE_COUNTDOWN_WHEN_NEAR_A_WAYSTONE.get();
            case "skipAnywhere" -> ModConfigs.DISABLE_COUNTDOWN_FOR_TELEPORTING_FROM_ANYWHERE.get();
            case "openSkyPlayer" -> ModConfigs.REQUIRE_OPEN_SKY_PLAYER.get();
            case "openSkyDestination" -> ModConfigs.REQUIRE_OPEN_SKY_DESTINATION.get();
            case "minYEnabled" -> ModConfigs.ENABLE_MIN_Y_CHECK.get();
            default -> throw new IllegalArgumentException(key);
        };
    }

    public static void setBool(String key, boolean value) {
        switch (key) {
            case "xpScaling" -> ModConfigs.USE_WAYSTONES_XP_COST_SCALING.set(value);
            case "crossDimension" -> ModConfigs.ENABLE_CROSS_DIMENSIONAL_TRAVEL.set(value);
            case "nearby" -> ModConfigs.REQUIRE_NEARBY_WAYSTONE_FOR_USE.set(value);
            case "skipNearby" -> ModConfigs.DISABLE_COUNTDOWN_WHEN_NEAR_A_WAYSTONE.set(value);
            case "skipAnywhere" -> ModConfigs.DISABLE_COUNTDOWN_FOR_TELEPORTING_FROM_ANYWHERE.set(value);
            case "openSkyPlayer" -> ModConfigs.REQUIRE_OPEN_SKY_PLAYER.set(value);
            case "openSkyDestination" -> ModConfigs.REQUIRE_OPEN_SKY_DESTINATION.set(value);
            case "minYEnabled" -> ModConfigs.ENABLE_MIN_Y_CHECK.set(value);
            default -> throw new IllegalArgumentException(key);
        }
    }

    public static int integer(String key) {
        return switch (key) {
            case "levelCost" -> ModConfigs.LEVEL_COST.get();
            case "dimensionCost" -> ModConfigs.ADDITIONAL_LEVEL_COST_DIMENSIONAL_TRAVEL.get();
            case "nearbyRadius" -> ModConfigs.NEARBY_WAYSTONE_USE_RADIUS.get();
            case "minY" -> ModConfigs.MIN_Y.get();
            default -> throw new IllegalArgumentException(key);
        };
    }

    public static int min(String key) {
        return switch (key) {
            case "levelCost", "dimensionCost" -> 0;
            case "nearbyRadius" -> 1;
            // The minY bounds are read from ModConfigs on each call rather than fixed here.
            case "minY" -> ModConfigs.uiMinY();
            // Unknown keys get a permissive range here, so callers that only query bounds do not
            // throw.
            default -> 0;
        };
    }

    public static int max(String key) {
        return switch (key) {
            case "levelCost", "dimensionCost" -> 1000;
            case "nearbyRadius" -> 64;
            case "minY" -> ModConfigs.uiMaxY();
            default -> 1000;
        };
    }

    /** Out-of-range GUI input is ignored. */
    public static void setInteger(String key, int value) {
        // Bounds are checked before the key switch, so an unknown key with 5 passes 0..1000 and
        // then throws, while an unknown key with -1 returns silently. Example: nearbyRadius 65
        // exceeds max 64 and leaves the setting unchanged.
        if (value < min(key) || value > max(key)) return;
        switch (key) {
            case "levelCost" -> ModConfigs.LEVEL_COST.set(value);
            case "dimensionCost" -> ModConfigs.ADDITIONAL_LEVEL_COST_DIMENSIONAL_TRAVEL.set(value);
            case "nearbyRadius" -> ModConfigs.NEARBY_WAYSTONE_USE_RADIUS.set(value);
            case "minY" -> ModConfigs.MIN_Y.set(value);
            default -> throw new IllegalArgumentException(key);
        }
    }

    public static String whitelist() {
        // Joined with ", " so the same text can be fed back through setWhitelist unchanged.
        return String.join(", ", ModConfigs.OPEN_SKY_DIMENSION_WHITELIST.get());
    }

    /** Rejects the whole list if any entry is malformed, then stores the clean list once. */
    public static void setWhitelist(String raw) {
        List<String> values = new ArrayList<>();
        // Limit -1 keeps trailing empty parts; those and blanks from doubled commas are skipped,
        // so "a:b, ,c:d," stores [a:b, c:d].
        for (String part : raw.split(",", -1)) {
            String trimmed = part.trim();
            if (trimmed.isEmpty()) continue;
            // Each entry must be lowercase namespace:path; one bad entry such as
            // "Minecraft:overworld" returns before any set, leaving the old list. Input with only
            // blanks stores an empty list.
            if (!trimmed.matches("[a-z0-9_.-]+:[a-z0-9_./-]+")) return;
            values.add(trimmed);
        }
        ModConfigs.OPEN_SKY_DIMENSION_WHITELIST.set(List.copyOf(values));
    }

    public static boolean useEnderman() {
        return ClientSoundConfig.useEnderman();
    }

    public static void setEnderman(boolean value) {
        ClientSoundConfig.TELEPORT_SOUND.set(value ?
                ClientSoundConfig.TeleportSound.ENDERMAN :
                ClientSoundConfig.TeleportSound.CUSTOM);
    }

    public static void saveAll() {
        // Writes the shared config first, then the client sound file.
        ModConfigs.saveAll();
        ClientSoundConfig.saveAll();
    }
}
