/*
 * Client entry point that, in order, loads both config stores, registers the teleport sound,
 * starts the one-time background template repair, adds an ftwconfig client command that opens the
 * config screen, and hooks the end of every client tick.
 */
package com.obririo.waystonemap;

import com.obririo.waystonemap.client.gui.FastTravelConfigScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class WaystoneMapTpClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ClientSoundConfig.register();
        ModConfigs.register();
        ModSounds.register();
        FabricLoader loader = FabricLoader.getInstance();
        // Returns immediately because the work runs on its own thread; any later call does
        // nothing.
        XaeroLegacyConfigRepair.runOnceAsync(loader.getGameDir(), loader.getConfigDir());
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
                dispatcher.register(ClientCommandManager.literal("ftwconfig")
                        .executes(ctx -> {
                            class_310 mc = class_310.method_1551();
                            // Queued with send so the screen opens as a separate task after the
                            // command callback returns and the chat screen has closed.
                            mc.method_18858(() -> mc.method_1507(new FastTravelConfigScreen(mc.field_1755)));
                            // Returning 1 reports the command as successful to the dispatcher.
                            return 1;
                        })));

        // Every tick polls the waypoint-display default and releases any pending world-map key;
        // the selection-screen button is attempted only while that client field is non-null.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            XaeroWaypointDisplayDefault.tick(FabricLoader.getInstance().getConfigDir());
            ClientHooks.releasePendingWorldMapKey();
            if (client.field_1755 != null) {
                WaystoneSelectionScreenHook.tryAddButton(client.field_1755);
            }
        });
    }
}
