package net.minecraft;

/** Stand-in for Minecraft's sound events (class_3417): the one the mod plays, registered as the game does. */
public final class class_3417 {
    private static final class_2960 ENDERMAN_TELEPORT = class_2960.method_60655("minecraft", "entity.enderman.teleport");
    public static final class_3414 field_14879 = class_2378.method_10230(class_7923.field_41172,
            ENDERMAN_TELEPORT, class_3414.method_47908(ENDERMAN_TELEPORT));

    private class_3417() {}
}
