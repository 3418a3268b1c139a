package net.minecraft;

/** Stand-in for Minecraft's command build context (class_7157). */
public interface class_7157 {
}
