package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.terraformersmc.modmenu.gui.ModsScreen;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.blay09.mods.waystones.client.gui.screen.WaystoneSelectionScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2767;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_437;
import net.minecraft.class_634;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import xaero.map.WorldMap;

/**
 * Stand-in for the game's main class, with Fabric's hooks into it, played in text: it starts the
 * client entrypoints and registers the client commands, then reads one action a line from standard
 * input until quit. After each action it runs the queued tasks and one tick, and prints the open
 * screen as its render draws it. The actions are listed in README.
 */
public final class Main {
    private static final class_310 CLIENT = class_310.method_1551();
    private static final CommandDispatcher<FabricClientCommandSource> COMMANDS = new CommandDispatcher<>();
    private static final FabricClientCommandSource SOURCE = new FabricClientCommandSource() {};
    private static final class_634 CONNECTION = new class_634();

    private Main() {}

    public static void main(String[] args) throws IOException, InterruptedException {
        // The game's bootstrap: the vanilla sounds are registered before the mods start.
        class_3417.field_14879.method_14833();
        WorldMap.register(CLIENT);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        ClientCommandRegistrationCallback.EVENT.invoker().register(COMMANDS, null);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null && !line.trim().equals("quit"); ) {
            System.out.println("> " + line);
            try {
                act(line.trim().split(" ", 3));
            } catch (RuntimeException ex) {
                System.out.println("error: " + ex.getMessage());
            }
            CLIENT.runTasks();
            tick();
            print();
        }
    }

    private static void act(String[] words) throws InterruptedException {
        class_437 screen = CLIENT.field_1755;
        switch (words[0]) {
            case "click" -> widget(words[1]).method_25348(0, 0);
            case "type" -> ((class_342) widget(words[1])).method_1852(words.length > 2 ? words[2] : "");
            case "scroll" -> screen.method_25401(screen.field_22789 / 2.0, screen.field_22790 / 2.0, 0, words[1].equals("up") ? 1 : -1);
            case "esc" -> screen.method_25419();
            case "resize" -> {
                CLIENT.width = Integer.parseInt(words[1]);
                CLIENT.height = Integer.parseInt(words[2]);
                if (screen != null) screen.method_25423(CLIENT, CLIENT.width, CLIENT.height);
            }
            case "mods" -> CLIENT.method_1507(new ModsScreen(screen));
            case "waystone" -> CLIENT.method_1507(new WaystoneSelectionScreen());
            case "sound" -> {
                String[] id = words[1].split(":", 2);
                class_3414 sound = class_7923.field_41172.method_10223(class_2960.method_60655(id[0], id[1]));
                if (sound == null) throw new IllegalArgumentException("Unknown sound: " + words[1]);
                CONNECTION.method_11146(new class_2767(class_6880.method_40223(sound)));
            }
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) tick();
            }
            default -> {
                if (!words[0].startsWith("/")) throw new IllegalArgumentException("Unknown action: " + words[0]);
                COMMANDS.execute(String.join(" ", words).substring(1), SOURCE);
                CLIENT.method_1507(null); // the chat screen closes once the command is sent
            }
        }
    }

    /** The n-th visible widget of the open screen, counted from 1 as they are drawn. */
    private static class_339 widget(String number) {
        List<class_339> visible = CLIENT.field_1755.widgets.stream().filter(widget -> widget.field_22764).toList();
        return visible.get(Integer.parseInt(number) - 1);
    }

    /** One client tick, at the game's pace of 20 a second: Xaero's key check, then the end-of-tick listeners. */
    private static void tick() throws InterruptedException {
        Thread.sleep(50);
        WorldMap.tick(CLIENT);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(CLIENT);
    }

    private static void print() {
        if (CLIENT.field_1755 == null) {
            System.out.println("(no screen)");
            return;
        }
        class_332 graphics = new class_332();
        CLIENT.field_1755.method_25394(graphics, 0, 0, 0);
        graphics.lines.values().forEach(line -> System.out.println(String.join("  ", line.values())));
    }
}
