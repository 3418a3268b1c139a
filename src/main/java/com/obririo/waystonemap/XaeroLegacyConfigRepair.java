/*
 * Rewrites legacy teleport command templates in map-mod text configs to plain /tp defaults, once
 * per install. runOnceAsync starts a daemon thread that scans two folder trees, counts repaired
 * files and then writes a marker file whose presence skips later runs; an IOException stops the
 * run before the marker is written, so it is retried next launch. Each candidate file is read
 * whole, rewritten line by line through repairText and repairEntry using the DEFAULTS key table,
 * backed up once, and replaced via a temp file.
 */
package com.obririo.waystonemap;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Stream;

/**
 * One-time repair of legacy Xaero teleport templates that use {@code /wstp} or
 * {@code /wstpxd}. Runs at most once (guarded by a marker file) and only rewrites
 * field values that exactly match the legacy templates, replacing them with plain
 * {@code /tp} defaults. Any other value is left untouched.
 */
public final class XaeroLegacyConfigRepair {

    private static final String MARKER = "xaero_v1.4.0_teleport_repair_v1.completed";
    private static final String OLD_POSITION = "/wstp {x} {y} {z} {name}";
    private static final String OLD_DIMENSION = "/wstpxd {d} {x} {y} {z} {name}";

    private static final String DEFAULT_POSITION = "/tp @s {x} {y} {z}";
    private static final String DEFAULT_ROTATION = "/tp @s {x} {y} {z} {yaw} ~";
    private static final String DEFAULT_DIMENSION = "/execute as @s in {d} run tp {x} {y} {z}";
    private static final String DEFAULT_PLAYER = "/tp @s {name}";

    /**
     * Process-wide guard so repeated or concurrent calls start at most one thread.
     */
    private static final AtomicBoolean STARTED = new AtomicBoolean(false);
    /**
     * Maps each known template key to its replacement; repairText also uses its key set to decide
     * which lines are template entries.
     */
    private static final Map<String, String> DEFAULTS = buildDefaults();

    private XaeroLegacyConfigRepair() {
    }

    public static void runOnceAsync(Path gameDir, Path configDir) {
        if (!STARTED.compareAndSet(false, true)) return;
        Thread thread = new Thread(() -> {
            Path marker = configDir.resolve("fast_travel_waypoints").resolve(MARKER);
            // The marker check runs on the worker thread, so a marker from a previous launch skips
            // both scans.
            if (Files.isRegularFile(marker)) return;
            try {
                int changed = scan(gameDir.resolve("xaero"));
                changed += scan(configDir.resolve("xaero"));
                Files.createDirectories(marker.getParent());
                // CREATE_NEW fails if the marker already exists by now; that failure is reported
                // like any other IOException.
                Files.writeString(marker, "One-time v1.4.0 Xaero teleport template repair.\n"
                                + "Changed files: " + changed + "\n"
                                + "Original files have .ftw-v1.4.0.backup copies next to them.\n"
                                + "Delete this marker to repeat the repair if you restore old worlds.\n",
                        StandardCharsets.UTF_8, StandardOpenOption.CREATE_NEW);
            } catch (IOException ex) {
                System.err.println("[Fast Travel Waypoints] Could not finish one-time Xaero legacy repair: " + ex);
            }
        }, "FTW-Xaero-Legacy-Migration");
        // Daemon so an unfinished scan does not keep the JVM alive at exit; the marker is then not
        // written and the run repeats next launch.
        thread.setDaemon(true);
        thread.start();
    }

    private static int scan(Path root) throws IOException {
        // NOFOLLOW_LINKS makes a symlinked root count as absent, returning 0.
        if (!Files.isDirectory(root, LinkOption.NOFOLLOW_LINKS)) return 0;
        int changed = 0;
        // Depth is capped at 8 levels below root; only regular .txt and .cfg files, matched
        // case-insensitively, are repaired.
        try (Stream<Path> files = Files.walk(root, 8)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                if (!Files.isRegularFile(file, LinkOption.NOFOLLOW_LINKS)) continue;
                String filename = file.getFileName().toString().toLowerCase(Locale.ROOT);
                if (!filename.endsWith(".txt") && !filename.endsWith(".cfg")) continue;
                if (repairFile(file)) changed++;
            }
        }
        return changed;
    }

    private static boolean repairFile(Path file) throws IOException {
        String original = Files.readString(file, StandardCharsets.UTF_8);
        // Both substrings are needed because "/wstpxd " does not contain "/wstp "; files with
        // neither skip line parsing.
        if (!original.contains("/wstp ") && !original.contains("/wstpxd ")) return false;
        String repaired = repairText(original);
        // A file can mention a legacy command outside a known key, in which case nothing changes
        // and it is not counted.
        if (repaired.equals(original)) return false;

        Path backup = file.resolveSibling(file.getFileName() + ".ftw-v1.4.0.backup");
        // An existing backup is never overwritten, so the first pre-repair copy survives a rerun
        // after the marker is deleted.
        if (!Files.exists(backup)) Files.copy(file, backup);

        // The temp file sits in the same directory so the move stays on one filesystem;
        // ATOMIC_MOVE is tried first, and a plain replacing move is used if atomic moves are
        // unsupported.
        Path temp = Files.createTempFile(file.getParent(), ".ftw-xaero-", ".tmp");
        try {
            Files.writeString(temp, repaired, StandardCharsets.UTF_8);
            try {
                Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException ex) {
                Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING);
            }
        } finally {
            // After a successful move the temp path is gone, so this only removes leftovers from a
            // failed write or move.
            Files.deleteIfExists(temp);
        }
        return true;
    }

    /** Preserves comments, order, line endings and unknown or custom content. */
    static String repairText(String original) {
        StringBuilder out = new StringBuilder(original.length());
        for (int position = 0; position < original.length(); ) {
            // Splits on '\n' only; a trailing '\r' is detected per line and re-appended, and '\n'
            // is re-added only where one existed, so "a:b\r\nc" keeps its CRLF and its missing
            // final newline.
            int end = original.indexOf('\n', position);
            if (end < 0) end = original.length();
            String line = original.substring(position, end);
            boolean hasCr = line.endsWith("\r");
            String plain = hasCr ? line.substring(0, line.length() - 1) : line;

            // The first ':' is tried, then the first " = "; a line matches only when the text
            // before the delimiter is exactly a DEFAULTS key, so indented keys are left alone.
            int delimiter = plain.indexOf(':');
            if (delimiter >= 0 && DEFAULTS.containsKey(plain.substring(0, delimiter))) {
                out.append(repairEntry(plain.substring(0, delimiter), ":", plain.substring(delimiter + 1)));
            } else {
                delimiter = plain.indexOf(" = ");
                if (delimiter >= 0 && DEFAULTS.containsKey(plain.substring(0, delimiter))) {
                    out.append(repairEntry(plain.substring(0, delimiter), " = ", plain.substring(delimiter + 3)));
                } else {
                    out.append(plain);
                }
            }
            if (hasCr) out.append('\r');
            if (end < original.length()) out.append('\n');
            position = end + 1;
        }
        return out.toString();
    }

    private static String repairEntry(String key, String delimiter, String value) {
        // The value must equal a legacy template exactly: "normalTeleportCommandFormat: /wstp {x}
        // {y} {z} {name}" keeps its space after the colon and is not replaced, while the " = "
        // form consumes both spaces and matches.
        if (!OLD_POSITION.equals(value) && !OLD_DIMENSION.equals(value)) return key + delimiter + value;
        String replacement = DEFAULTS.get(key);
        if (replacement == null) return key + delimiter + value;
        // The legacy dimensional template is only replaced for keys whose default is dimensional.
        if (value.equals(OLD_DIMENSION) && !replacement.equals(DEFAULT_DIMENSION)) return key + delimiter + value;
        // Otherwise the key's own default is used even for the position template, so an old /wstp
        // value under dimensionTeleportCommandFormat becomes the execute-in-dimension default, and
        // under a rotation key the rotation default.
        return key + delimiter + replacement;
    }

    private static Map<String, String> buildDefaults() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("playerTeleportCommandFormat", DEFAULT_PLAYER);
        map.put("normalTeleportCommandFormat", DEFAULT_POSITION);
        map.put("dimensionTeleportCommandFormat", DEFAULT_DIMENSION);
        map.put("default_map_teleport_command_format", DEFAULT_POSITION);
        map.put("default_map_teleport_command_dimension_format", DEFAULT_DIMENSION);
        map.put("default_player_teleport_command_format", DEFAULT_PLAYER);
        map.put("serverTeleportCommandFormat", DEFAULT_POSITION);
        map.put("serverTeleportCommandRotationFormat", DEFAULT_ROTATION);
        map.put("default_waypoint_teleport_format", DEFAULT_POSITION);
        map.put("default_waypoint_teleport_rotation_format", DEFAULT_ROTATION);
        map.put("defaultWaypointTPCommandFormat", DEFAULT_POSITION);
        map.put("defaultWaypointTPCommandRotationFormat", DEFAULT_ROTATION);
        map.put("opWaypointTPCommandFormat", DEFAULT_POSITION);
        map.put("opWaypointTPCommandRotationFormat", DEFAULT_ROTATION);
        // Map.copyOf does not keep the insertion order, which is fine because only key lookups are
        // made.
        return Map.copyOf(map);
    }
}
