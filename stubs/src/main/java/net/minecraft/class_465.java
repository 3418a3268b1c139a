package net.minecraft;

/** Stand-in for Minecraft's container screen (class_465): a panel centred on the screen. */
public abstract class class_465 extends class_437 {
    protected int field_2776, field_2800, field_2792 = 176, field_2779 = 166;

    protected class_465(class_2561 title) { super(title); }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }
}
