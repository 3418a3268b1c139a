package net.minecraft;

/** Stand-in for Minecraft's font (class_327). */
public class class_327 {
}
