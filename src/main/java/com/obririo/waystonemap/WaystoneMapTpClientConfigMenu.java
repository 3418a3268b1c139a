/*
 * Registers a client-side factory that builds this mod's configuration screen when the game asks
 * for one.
 */
package com.obririo.waystonemap;

import com.obririo.waystonemap.client.gui.FastTravelConfigScreen;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * Dist.CLIENT keeps this entry point from loading on a dedicated server, where screen classes do
 * not exist.
 */
@Mod(value = "fast_travel_waypoints", dist = Dist.CLIENT)
public final class WaystoneMapTpClientConfigMenu {

    public WaystoneMapTpClientConfigMenu(final IEventBus modBus, final ModContainer container) {
        // Each request ignores the container argument and returns a new screen wrapping the given
        // parent.
        container.registerExtensionPoint(
                IConfigScreenFactory.class,
                (ignored, parent) -> new FastTravelConfigScreen(parent)
        );
    }
}
