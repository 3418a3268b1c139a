/*
 * Keeps the single client teleport-sound choice in memory as a Value and mirrors it to a small
 * TOML-style file in the loader's config directory. register loads the file if it exists and
 * writes one only when it is missing. load scans lines for a teleport_sound key and parses its
 * value case-insensitively into the enum, keeping the current value on unknown text or read
 * errors. save rewrites the whole file from the current value.
 */
package com.obririo.waystonemap;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Client-only cosmetic sound options, stored in their own client config file.
 */
public final class ClientSoundConfig {

    public enum TeleportSound { CUSTOM, ENDERMAN }

    public static final Value<TeleportSound> TELEPORT_SOUND = new Value<>(TeleportSound.CUSTOM);

    private static final Path PATH = FabricLoader.getInstance()
            .getConfigDir()
            .resolve("fast_travel_waypoints-client.toml");

    private ClientSoundConfig() {
    }

    public static void register() {
        load();
        // Saving only when the file is missing means an existing file, even one with an
        // unparseable value, is not overwritten at startup.
        if (!Files.exists(PATH)) save();
    }

    public static boolean useEnderman() {
        return TELEPORT_SOUND.get() == TeleportSound.ENDERMAN;
    }

    public static void load() {
        try {
            if (!Files.isRegularFile(PATH)) return;
            for (String line : Files.readAllLines(PATH, StandardCharsets.UTF_8)) {
                String trimmed = line.trim();
                if (!trimmed.startsWith("teleport_sound") || !trimmed.contains("=")) continue;
                // Takes everything after the first '=' and strips both quote kinds, so
                // teleport_sound = "enderman" becomes ENDERMAN after upper-casing; a later
                // matching line overrides an earlier one.
                String value = trimmed.substring(trimmed.indexOf('=') + 1).trim().replace("\"", "").replace("'", "");
                try { TELEPORT_SOUND.set(TeleportSound.valueOf(value.toUpperCase(Locale.ROOT))); }
                catch (IllegalArgumentException ignored) { }
            }
        } catch (IOException ignored) {
        }
    }

    public static void saveAll() { save(); }

    public static void save() {
        try {
            Files.createDirectories(PATH.getParent());
            Files.writeString(PATH,
                    "# Fast Travel Waypoints client settings\n" +
                            "# CUSTOM = Hybrid A; ENDERMAN = vanilla Enderman sound.\n" +
                            "teleport_sound = \"" + TELEPORT_SOUND.get().name().toLowerCase(Locale.ROOT) + "\"\n",
                    StandardCharsets.UTF_8);
        } catch (IOException ignored) {
        }
    }

    /**
     * Plain mutable holder with no synchronization; get returns whatever set last stored.
     */
    public static final class Value<T> {
        private T value;
        public Value(T initial) { this.value = initial; }
        public T get() { return value; }
        public void set(T next) { value = next; }
    }
}
