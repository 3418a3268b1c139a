package net.minecraft;

/** Stand-in for Minecraft's client packet listener (class_634); the sound engine's part is to print what it plays. */
public class class_634 {
    public void method_11146(class_2767 packet) {
        class_6880<class_3414> sound = packet.method_11894();
        System.out.println("plays " + sound.comp_349().method_14833());
    }
}
