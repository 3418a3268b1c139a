package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's Screen (class_437). */
public abstract class class_437 {
    public final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789, field_22790;
    protected class_327 field_22793;
    /** The screen's widgets, in the order they were added. */
    public final List<class_339> widgets = new ArrayList<>();

    protected class_437(class_2561 title) { field_22785 = title; }

    /** Initialises the screen at a size, from a clean widget list. */
    public void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        widgets.clear();
        method_25426();
    }

    protected void method_25426() {}

    public void method_25419() { field_22787.method_1507(null); }

    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) { return false; }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        for (class_339 widget : widgets) widget.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    protected <T extends class_339> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    /** Draws the title centred at the top, as the stand-in screens do. */
    protected void drawTitle(class_332 graphics, int y) {
        graphics.method_27534(field_22793, field_22785, field_22789 / 2, y, 0xFFFFFF);
    }
}
