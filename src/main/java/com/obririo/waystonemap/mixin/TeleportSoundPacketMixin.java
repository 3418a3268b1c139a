/*
 * On the client, replaces the handler's read of a sound packet's sound. When ClientSoundConfig
 * selects the Enderman option and the packet carries this mod's waystone teleport sound, the sound
 * held in class_3417.field_14879 is returned instead. Every other sound passes through unchanged.
 * require = 1 makes Mixin fail if the target call is not found.
 */
package com.obririo.waystonemap.mixin;

import com.obririo.waystonemap.ClientSoundConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2767;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_634;
import net.minecraft.class_6880;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Environment(EnvType.CLIENT)
@Mixin(class_634.class)
public abstract class TeleportSoundPacketMixin {
    @Redirect(
            method = "method_11146",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/class_2767;method_11894()Lnet/minecraft/class_6880;"),
            require = 1
    )
    private class_6880<class_3414> ftw$chooseTeleportSound(class_2767 packet) {
        // The packet's own value is read first, so the redirect can return it untouched.
        class_6880<class_3414> incoming = packet.method_11894();
        // Matches on the identifier string of the held sound, so only the exact
        // fast_travel_waypoints:waystone_teleport id is swapped.
        if (ClientSoundConfig.useEnderman()
                && incoming.comp_349().method_14833().toString().equals("fast_travel_waypoints:waystone_teleport")) {
            return class_6880.method_40223(class_3417.field_14879);
        }
        return incoming;
    }
}
