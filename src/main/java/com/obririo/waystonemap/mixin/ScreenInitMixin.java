/*
 * Runs WaystoneSelectionScreenHook.tryAddButton on the client after each return from class_437's
 * method_25423, passing the screen that just ran it.
 */
package com.obririo.waystonemap.mixin;

import com.obririo.waystonemap.WaystoneSelectionScreenHook;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_437.class)
@Environment(EnvType.CLIENT)
public abstract class ScreenInitMixin {

    /**
     * With require = 1, Mixin fails at load time if this injection matches no target.
     */
    @Inject(method = "method_25423(Lnet/minecraft/class_310;II)V", at = @At("RETURN"), require = 1)
    private void fastTravelWaypoints$afterScreenInit(class_310 minecraft, int width, int height, CallbackInfo ci) {
        // The cast through Object is needed because this mixin class only becomes a class_437 once
        // applied.
        WaystoneSelectionScreenHook.tryAddButton((class_437)(Object) this);
    }
}
