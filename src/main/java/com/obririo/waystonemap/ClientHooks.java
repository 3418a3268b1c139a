package com.obririo.waystonemap;

import net.minecraft.class_304;
import net.minecraft.class_310;

/**
 * Opens Xaero's World Map by holding its open-map key for one tick.
 */
public final class ClientHooks {
    private static final String XAERO_OPEN_MAP_KEY = "gui.xaero_open_map";
    private static class_304 pendingWorldMapKey;

    private ClientHooks() {
    }

    /** Closes the open screen and holds Xaero's key down; without Xaero's key mapping nothing is pressed. */
    public static void openWorldMap() {
        class_310 client = class_310.method_1551();
        if (client.field_1755 != null) client.field_1755.method_25419();
        for (class_304 key : client.field_1690.field_1839) {
            if (key.method_1431().equals(XAERO_OPEN_MAP_KEY)) {
                key.method_23481(true);
                pendingWorldMapKey = key;
                return;
            }
        }
    }

    /** Called every tick: lets go of a key held by openWorldMap. */
    public static void releasePendingWorldMapKey() {
        if (pendingWorldMapKey == null) return;
        pendingWorldMapKey.method_23481(false);
        pendingWorldMapKey = null;
    }
}
