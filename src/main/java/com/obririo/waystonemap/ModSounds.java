/*
 * Builds one sound event from a namespaced id at class load and adds it to the registry under that
 * same id when register is called.
 */
package com.obririo.waystonemap;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

/**
 * Custom teleport sound.
 */
public final class ModSounds {
    private static final class_2960 TELEPORT_ID = class_2960.method_60655("fast_travel_waypoints", "waystone_teleport");
    public static final class_3414 WAYSTONE_TELEPORT = class_3414.method_47908(TELEPORT_ID);

    private ModSounds() {
    }

    public static void register() {
        class_2378.method_10230(class_7923.field_41172, TELEPORT_ID, WAYSTONE_TELEPORT);
    }
}
