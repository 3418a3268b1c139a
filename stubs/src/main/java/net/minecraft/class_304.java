package net.minecraft;

/** Stand-in for Minecraft's key mapping (class_304). */
public class class_304 {
    private final String name;
    private boolean down;

    /**
     * The key and category are ignored here, unlike Minecraft.
     */
    public class_304(String name, int key, String category) { this.name = name; }

    public String method_1431() { return name; }
    public void method_23481(boolean down) { this.down = down; }
    public boolean method_1434() { return down; }
}
