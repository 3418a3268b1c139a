package com.obririo.waystonemap;

/**
 * Rewrites commands only when they come from Xaero's teleport code. It first checks
 * that a command is teleport-shaped, then walks a short stack to require a known
 * Xaero teleport caller. Teleport commands from anywhere else stay untouched.
 */
public final class XaeroScopedCommandRewrite {

    private static final StackWalker WALKER = StackWalker.getInstance();

    private XaeroScopedCommandRewrite() {
    }

    public static String rewriteIfXaero(String command) {
        // The string check runs first, so the stack walk only happens for teleport-shaped
        // commands.
        if (!looksLikeTeleport(command)) return command;
        if (!fromXaeroTeleporter()) return command;
        return XaeroCommandRewriter.rewrite(command);
    }

    private static boolean fromXaeroTeleporter() {
        // Only the 24 innermost frames are checked, against exact class names; a caller deeper in
        // the stack is not recognised.
        return WALKER.walk(frames -> frames.limit(24L).anyMatch(frame -> {
            String type = frame.getClassName();
            return type.equals("xaero.map.teleport.MapTeleporter")
                    || type.equals("xaero.map.radar.tracker.PlayerTeleporter")
                    || type.equals("xaero.hud.minimap.waypoint.WaypointTeleport");
        }));
    }

    static boolean looksLikeTeleport(String command) {
        if (command == null) return false;
        int offset = 0;
        int length = command.length();
        while (offset < length && Character.isWhitespace(command.charAt(offset))) offset++;
        if (offset < length && command.charAt(offset) == '/') offset++;
        while (offset < length && Character.isWhitespace(command.charAt(offset))) offset++;
        return wordAt(command, offset, "tp")
                || wordAt(command, offset, "teleport")
                || wordAt(command, offset, "execute")
                // Legacy Xaero templates use /wstp.
                || wordAt(command, offset, "wstp");
    }

    private static boolean wordAt(String str, int offset, String word) {
        // A whitespace character must follow the word, so a bare "tp" with nothing after it is not
        // matched.
        int end = offset + word.length();
        return end < str.length()
                && str.regionMatches(true, offset, word, 0, word.length())
                // Prefix-only lookalikes such as /tpsomething or /teleporter are not matched.
                && Character.isWhitespace(str.charAt(end));
    }
}
