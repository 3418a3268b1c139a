package xaero.map;

import java.util.Arrays;

import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

/** Stand-in for Xaero's World Map: its open-map key mapping, and its World Map screen, opened on a tick while the key is down. */
public final class WorldMap {
    private static final class_304 OPEN_MAP = new class_304("gui.xaero_open_map", 77, "Xaero's World Map");

    private WorldMap() {}

    public static void register(class_310 client) {
        class_304[] keys = client.field_1690.field_1839;
        client.field_1690.field_1839 = Arrays.copyOf(keys, keys.length + 1);
        client.field_1690.field_1839[keys.length] = OPEN_MAP;
    }

    public static void tick(class_310 client) {
        if (OPEN_MAP.method_1434()) client.method_1507(new class_437(class_2561.method_43470("World Map")) {
            @Override
            public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
                drawTitle(graphics, 14);
            }
        });
    }
}
