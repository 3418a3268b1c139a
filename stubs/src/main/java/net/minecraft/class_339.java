package net.minecraft;

/** Stand-in for Minecraft's widget (class_339); it draws itself as its number and its message. */
public abstract class class_339 {
    public boolean field_22764 = true;
    private int x, y, width;
    private final int height;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_46421(int x) { this.x = x; }
    public void method_46419(int y) { this.y = y; }
    public void method_25358(int width) { this.width = width; }
    public void method_25355(class_2561 message) { this.message = message; }
    public class_2561 method_25369() { return message; }
    /**
     * The tooltip is dropped here; Minecraft's widget keeps and shows it.
     */
    public void method_47400(class_7919 tooltip) {}

    /** A click on the widget. */
    public void method_25348(double mouseX, double mouseY) {}

    protected String text() { return message.method_10851(); }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        if (field_22764) graphics.method_51433(null, "[" + ++graphics.widgets + "] " + text(), x, y + height / 2 - 4, 0xFFFFFF, true);
    }
}
