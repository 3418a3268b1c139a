package net.blay09.mods.waystones.client.gui.screen;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_465;

/** Stand-in for Waystones' selection screen: its panel, titled. */
public class WaystoneSelectionScreen extends class_465 {
    /**
     * Title only; Waystones' screen also lists its waystones.
     */
    public WaystoneSelectionScreen() { super(class_2561.method_43470("Select Destination")); }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        drawTitle(graphics, field_2800 + 6);
    }
}
