package com.obririo.waystonemap;

import com.obririo.waystonemap.mixin.AbstractContainerScreenAccessor;

import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.class_2561;
import net.minecraft.class_339;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Adds a "World Map" button to the Waystones selection screen, matched by class name so that
 * Waystones stays optional. Every other screen is left alone.
 */
public final class WaystoneSelectionScreenHook {
    private static final String WAYSTONE_SCREEN = "net.blay09.mods.waystones.client.gui.screen.WaystoneSelectionScreen";
    private static final String LABEL = "World Map";
    private static final int WIDTH = 70;
    private static final int HEIGHT = 20;

    private WaystoneSelectionScreenHook() {
    }

    /** Safe to call repeatedly: a screen that already has the button keeps just that one. */
    public static void tryAddButton(class_437 screen) {
        if (!screen.getClass().getName().equals(WAYSTONE_SCREEN)) return;
        List<class_339> buttons = Screens.getButtons(screen);
        for (class_339 button : buttons) {
            if (button.method_25369().method_10851().equals(LABEL)) return;
        }
        // Just above the panel's top-right corner.
        AbstractContainerScreenAccessor panel = (AbstractContainerScreenAccessor) screen;
        int x = panel.fastTravelWaypoints$getLeftPos() + panel.fastTravelWaypoints$getImageWidth() - WIDTH;
        int y = panel.fastTravelWaypoints$getTopPos() - HEIGHT - 2;
        buttons.add(class_4185.method_46430(class_2561.method_43470(LABEL), b -> ClientHooks.openWorldMap())
                .method_46434(x, y, WIDTH, HEIGHT).method_46431());
    }
}
