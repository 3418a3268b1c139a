package net.minecraft;

import java.util.Map;

/** Stand-in for Minecraft's text (class_2561): literal or translated from the few keys the game shows. */
public final class class_2561 {
    private static final Map<String, String> LANGUAGE = Map.of("options.on", "ON", "options.off", "OFF");
    private final String text;

    private class_2561(String text) { this.text = text; }

    public static class_2561 method_43470(String text) { return new class_2561(text); }
    public static class_2561 method_43471(String key) { return new class_2561(LANGUAGE.getOrDefault(key, key)); }

    public String method_10851() { return text; }
}
