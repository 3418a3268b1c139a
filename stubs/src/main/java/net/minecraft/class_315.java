package net.minecraft;

/** Stand-in for Minecraft's options (class_315): the key mappings. */
public class class_315 {
    public class_304[] field_1839 = {};
}
