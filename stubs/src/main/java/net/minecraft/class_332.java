package net.minecraft;

import java.util.TreeMap;

/** Stand-in for Minecraft's draw context (class_332): it keeps the drawn text by line (centre y) and x. */
public class class_332 {
    public final TreeMap<Integer, TreeMap<Integer, String>> lines = new TreeMap<>();
    /** Widgets drawn so far; each is numbered with the next. */
    public int widgets;

    public void method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        lines.computeIfAbsent(y + 4, line -> new TreeMap<>()).put(x, text);
    }

    public void method_27534(class_327 font, class_2561 text, int centreX, int y, int color) {
        String plain = text.method_10851();
        method_51433(font, plain, centreX - plain.length() * 3, y, color, true);
    }
}
