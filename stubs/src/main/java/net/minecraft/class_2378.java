package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's registry (class_2378): values by id. */
public class class_2378<T> {
    private final Map<class_2960, T> entries = new HashMap<>();

    /**
     * A repeated id overwrites here; Minecraft's registry throws.
     */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        registry.entries.put(id, value);
        return value;
    }

    public T method_10223(class_2960 id) { return entries.get(id); }
}
