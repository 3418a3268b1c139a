/*
 * Gives Mod Menu a factory for the mod's settings screen, which opens on its main page and returns
 * to the screen passed in as its parent.
 */
package com.obririo.waystonemap.client.compat;

import com.obririo.waystonemap.client.gui.FastTravelConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return FastTravelConfigScreen::new;
    }
}
