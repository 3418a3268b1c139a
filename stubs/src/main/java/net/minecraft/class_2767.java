package net.minecraft;

/** Stand-in for Minecraft's play-sound packet (class_2767). */
public class class_2767 {
    private final class_6880<class_3414> sound;

    public class_2767(class_6880<class_3414> sound) { this.sound = sound; }

    public class_6880<class_3414> method_11894() { return sound; }
}
