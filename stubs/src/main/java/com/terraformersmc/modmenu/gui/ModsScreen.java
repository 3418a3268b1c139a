package com.terraformersmc.modmenu.gui;

import com.google.gson.JsonObject;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** Stand-in for Mod Menu's Mods list: one config button per mod whose modmenu entrypoint gives a factory. */
public class ModsScreen extends class_437 {
    private final class_437 parent;

    public ModsScreen(class_437 parent) {
        super(class_2561.method_43470("Mods"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int y = 40;
        // Mod Menu configures the selected mod in its list; this stub instead stacks one Configure
        // button per factory.
        for (JsonObject mod : KnotClient.MODS) {
            for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints(mod, "modmenu", ModMenuApi.class)) {
                var factory = api.getModConfigScreenFactory();
                if (factory == null) continue;
                method_37063(class_4185.method_46430(class_2561.method_43470("Configure " + mod.get("name").getAsString()),
                        b -> field_22787.method_1507(factory.create(this))).method_46434(field_22789 / 2 - 100, y, 200, 20).method_46431());
                y += 24;
            }
        }
    }

    @Override
    public void method_25419() { field_22787.method_1507(parent); }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        drawTitle(graphics, 14);
    }
}
