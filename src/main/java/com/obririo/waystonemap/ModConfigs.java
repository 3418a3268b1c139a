/*
 * Keeps each common setting in a Value holder that starts at its default and syncs the holders
 * with one settings file. register calls load, then writes the file only if none exists, so an
 * existing file with keys missing is read but never filled in. load looks up each line's key in
 * VALUES and parses the text into the type of that setting's current value, and saveAll writes the
 * map back in insertion order. Parse failures and I/O errors are dropped without notice and leave
 * the settings unchanged.
 */
package com.obririo.waystonemap;

import com.obririo.waystonemap.ClientSoundConfig.Value;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Common settings, stored as plain key = value lines in their own config file.
 */
public final class ModConfigs {

    public static final Value<Boolean> USE_WAYSTONES_XP_COST_SCALING = new Value<>(false);
    public static final Value<Boolean> ENABLE_CROSS_DIMENSIONAL_TRAVEL = new Value<>(true);
    public static final Value<Boolean> REQUIRE_NEARBY_WAYSTONE_FOR_USE = new Value<>(false);
    public static final Value<Boolean> DISABLE_COUNTDOWN_WHEN_NEAR_A_WAYSTONE = new Value<>(true);
    public static final Value<Boolean> DISABLE_COUNTDOWN_FOR_TELEPORTING_FROM_ANYWHERE = new Value<>(false);
    public static final Value<Boolean> REQUIRE_OPEN_SKY_PLAYER = new Value<>(false);
    public static final Value<Boolean> REQUIRE_OPEN_SKY_DESTINATION = new Value<>(false);
    public static final Value<Boolean> ENABLE_MIN_Y_CHECK = new Value<>(false);
    public static final Value<Integer> LEVEL_COST = new Value<>(3);
    public static final Value<Integer> ADDITIONAL_LEVEL_COST_DIMENSIONAL_TRAVEL = new Value<>(5);
    public static final Value<Integer> NEARBY_WAYSTONE_USE_RADIUS = new Value<>(8);
    public static final Value<Integer> MIN_Y = new Value<>(0);
    /** Dimension ids where open sky is required; empty means every dimension. */
    public static final Value<List<String>> OPEN_SKY_DIMENSION_WHITELIST = new Value<>(List.of());

    private static final Path PATH = FabricLoader.getInstance()
            .getConfigDir()
            .resolve("fast_travel_waypoints-common.toml");
    /**
     * Must stay below the Value fields, because static initializers run in textual order and the
     * map would otherwise hold nulls.
     */
    private static final Map<String, Value<?>> VALUES = buildValues();

    private ModConfigs() {
    }

    /** The overworld's build range, which bounds the minimum Y setting. */
    public static int uiMinY() { return -64; }

    public static int uiMaxY() { return 320; }

    /** Loads the file, and writes it only when none exists yet. */
    public static void register() {
        // Runs first, so a missing file leaves the defaults in place for saveAll to write.
        load();
        if (!Files.exists(PATH)) saveAll();
    }

    /** A missing or unreadable file keeps the current values, and so does a line whose value doesn't parse. */
    @SuppressWarnings("unchecked")
    public static void load() {
        try {
            if (!Files.isRegularFile(PATH)) return;
            for (String line : Files.readAllLines(PATH, StandardCharsets.UTF_8)) {
                // Splits at the first '=' only, so "min_y = 5" gives key "min_y" and text "5", and
                // any later '=' stays in the value.
                int delimiter = line.indexOf('=');
                if (line.trim().startsWith("#") || delimiter < 0) continue;
                // The cast holds because parse returns the current value's type; an unknown key
                // gives null and its line is skipped, and when a key repeats, the last line that
                // parses wins.
                Value<Object> value = (Value<Object>) VALUES.get(line.substring(0, delimiter).trim());
                if (value == null) continue;
                try { value.set(parse(value.get(), line.substring(delimiter + 1).trim())); }
                catch (IllegalArgumentException ignored) { }
            }
        } catch (IOException ignored) {
        }
    }

    public static void saveAll() {
        StringBuilder text = new StringBuilder("# Fast Travel Waypoints common settings\n");
        VALUES.forEach((key, value) -> text.append(key).append(" = ").append(format(value.get())).append('\n'));
        try {
            Files.createDirectories(PATH.getParent());
            Files.writeString(PATH, text, StandardCharsets.UTF_8);
        } catch (IOException ignored) {
        }
    }

    /** Reads a value of the same type as the current one; throws IllegalArgumentException when it doesn't parse. */
    private static Object parse(Object current, String raw) {
        // NumberFormatException extends IllegalArgumentException, so "level_cost = many" is caught
        // in load and the old number stays.
        if (current instanceof Integer) return Integer.valueOf(raw);
        if (current instanceof Boolean) {
            // Only lowercase true or false pass; Boolean.valueOf alone would turn "yes" into
            // false.
            if (!raw.equals("true") && !raw.equals("false")) throw new IllegalArgumentException(raw);
            return Boolean.valueOf(raw);
        }
        // Any setting that is neither Integer nor Boolean is read as a list of quoted strings.
        if (!raw.startsWith("[") || !raw.endsWith("]")) throw new IllegalArgumentException(raw);
        List<String> list = new ArrayList<>();
        // Parts are trimmed and empty ones skipped, so [ "a:b", , "c:d" ] gives a:b and c:d; the
        // length check rejects a lone quote, which both starts and ends with a quote.
        for (String part : raw.substring(1, raw.length() - 1).split(",")) {
            String trimmed = part.trim();
            if (trimmed.isEmpty()) continue;
            if (trimmed.length() < 2 || !trimmed.startsWith("\"") || !trimmed.endsWith("\"")) throw new IllegalArgumentException(raw);
            list.add(trimmed.substring(1, trimmed.length() - 1));
        }
        return List.copyOf(list);
    }

    private static String format(Object value) {
        // Entries are written between quotes with no escaping, and parse splits on every comma, so
        // an entry reads back whole only if it holds no comma.
        if (!(value instanceof List<?> list)) return value.toString();
        List<String> quoted = new ArrayList<>();
        // [minecraft:overworld, mod:sky] becomes ["minecraft:overworld", "mod:sky"].
        for (Object entry : list) quoted.add("\"" + entry + "\"");
        return "[" + String.join(", ", quoted) + "]";
    }

    /**
     * These keys are the names used in the file, in the order saveAll writes them; a setting left
     * out here is neither loaded nor saved.
     */
    private static Map<String, Value<?>> buildValues() {
        Map<String, Value<?>> map = new LinkedHashMap<>();
        map.put("use_waystones_xp_cost_scaling", USE_WAYSTONES_XP_COST_SCALING);
        map.put("enable_cross_dimensional_travel", ENABLE_CROSS_DIMENSIONAL_TRAVEL);
        map.put("level_cost", LEVEL_COST);
        map.put("additional_level_cost_dimensional_travel", ADDITIONAL_LEVEL_COST_DIMENSIONAL_TRAVEL);
        map.put("require_nearby_waystone_for_use", REQUIRE_NEARBY_WAYSTONE_FOR_USE);
        map.put("nearby_waystone_use_radius", NEARBY_WAYSTONE_USE_RADIUS);
        map.put("disable_countdown_when_near_a_waystone", DISABLE_COUNTDOWN_WHEN_NEAR_A_WAYSTONE);
        map.put("disable_countdown_for_teleporting_from_anywhere", DISABLE_COUNTDOWN_FOR_TELEPORTING_FROM_ANYWHERE);
        map.put("require_open_sky_player", REQUIRE_OPEN_SKY_PLAYER);
        map.put("require_open_sky_destination", REQUIRE_OPEN_SKY_DESTINATION);
        map.put("open_sky_dimension_whitelist", OPEN_SKY_DIMENSION_WHITELIST);
        map.put("enable_min_y_check", ENABLE_MIN_Y_CHECK);
        map.put("min_y", MIN_Y);
        return map;
    }
}
