/*
 * Builds a paged, scrollable settings screen in which each page is a fixed list of labelled rows.
 * Each row's widget reads and writes a setting through ConfigUiBridge, keyed by a string id. The
 * page key chooses both the title and which rows the setup override adds. Navigation rows open a
 * new instance for a child page with this screen as parent, and the bottom button returns to the
 * parent. ConfigUiBridge.saveAll runs after every accepted change, page switch and return. The
 * entries list and scroll offset are shared by setup, positioning, scrolling and drawing, which
 * all derive row y from TOP, ROW and scroll.
 */
package com.obririo.waystonemap.client.gui;

import com.obririo.waystonemap.ConfigUiBridge;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7919;

@Environment(EnvType.CLIENT)
public final class FastTravelConfigScreen extends class_437 {
    /**
     * Pixels kept above the first row, leaving room for the title drawn at y 14.
     */
    private static final int TOP = 38;
    /**
     * Pixels kept free below the list for the Done/Back button, which sits 29 pixels above the
     * bottom edge.
     */
    private static final int BOTTOM = 40;
    private static final int ROW = 28;
    private final class_437 parent;
    /**
     * Page key; an unknown key gets the generic title and no rows, only the Back button.
     */
    private final String page;
    private final List<Entry> entries = new ArrayList<>();
    /**
     * Pixel offset of the list, held between 0 and maxScroll by the scroll override and reset to 0
     * on each rebuild.
     */
    private double scroll;

    public FastTravelConfigScreen(class_437 parent) { this(parent, "main"); }

    private FastTravelConfigScreen(class_437 parent, String page) {
        // The title depends only on the page, so it is computed statically before any field is
        // set.
        super(class_2561.method_43470(title(page)));
        this.parent = parent;
        this.page = page;
    }

    private static String title(String page) {
        return switch (page) {
            case "main" -> "Fast Travel Waypoints Configuration";
            case "common" -> "Fast Travel Waypoints - Common";
            case "client" -> "Fast Travel Waypoints - Client";
            case "costs" -> "XP Costs";
            case "waystones" -> "Waystone Access";
            case "countdown" -> "Teleport Countdown";
            case "environment" -> "Environment Restrictions";
            default -> "Fast Travel Waypoints";
        };
    }

    /**
     * Clearing entries first keeps repeated runs from duplicating rows. position() runs last so
     * every row widget has real coordinates before drawing, since rows are created at 0,0.
     */
    @Override
    protected void method_25426() {
        entries.clear();
        scroll = 0;
        switch (page) {
            case "main" -> {
                nav("Common Options", "Costs, access, countdown and environment", "common");
                nav("Client Options", "Local sound selection", "client");
            }
            case "common" -> {
                nav("XP Costs", "XP costs and dimension travel", "costs");
                nav("Waystone Access", "Waystone proximity and range", "waystones");
                nav("Teleport Countdown", "Countdown skip options", "countdown");
                nav("Environment Restrictions", "Open sky and minimum height", "environment");
            }
            case "costs" -> {
                integer("XP Level Cost", "levelCost", "Levels consumed per successful teleport. Zero is free; ignored when Waystones scaling is enabled.");
                bool("Use Waystones XP Scaling", "xpScaling", "Use the Waystones mod's configured distance and dimension XP calculations.");
                bool("Cross-Dimensional Travel", "crossDimension", "Permit travel to Waystones in other dimensions.");
                integer("Extra Dimension XP Cost", "dimensionCost", "Added to level cost on cross-dimensional travel; ignored with Waystones scaling.");
            }
            case "waystones" -> {
                bool("Require Nearby Waystone", "nearby", "Require the player to stand near a Waystone to travel from Xaero's World Map.");
                integer("Nearby Waystone Radius", "nearbyRadius", "Allowed range in blocks (1 to 64). Also used by countdown skip checks.");
            }
            case "countdown" -> {
                bool("Skip Countdown Near Waystone", "skipNearby", "Skip the three-second countdown when standing close to a Waystone.");
                bool("Skip Countdown From Anywhere", "skipAnywhere", "Skip countdown when starting a teleport away from a Waystone.");
            }
            case "environment" -> {
                bool("Require Open Sky At Player", "openSkyPlayer", "Require clear sky at the starting position.");
                bool("Require Open Sky At Destination", "openSkyDestination", "Require clear sky above the destination Waystone.");
                dimensions();
                bool("Enable Minimum Y Check", "minYEnabled", "Prevent starting fast travel below a set world height.");
                integer("Minimum Y Level", "minY", "The minimum required starting height when enabled.");
            }
            case "client" -> {
                // Flips the flag, then relabels from the new value before saving, so the label
                // always names the current sound.
                class_4185 button = class_4185.method_46430(soundLabel(), b -> {
                    ConfigUiBridge.setEnderman(!ConfigUiBridge.useEnderman());
                    b.method_25355(soundLabel());
                    ConfigUiBridge.saveAll();
                }).method_46434(0, 0, 150, 20)
                        .method_46436(class_7919.method_47407(class_2561.method_43470("Hybrid A (default) or original Enderman sound. Changes what this client hears, including on servers.")))
                        .method_46431();
                add("Teleport Arrival Sound", button);
            }
            default -> {}
        }
        // Registered directly rather than through add, so it stays out of entries and is never
        // scrolled or hidden. It is centred: at width 400, x = 200 - 77 = 123 for the 154-wide
        // button.
        method_37063(class_4185.method_46430(class_2561.method_43470(page.equals("main") ? "Done" : "Back"),
                b -> goBack()).method_46434(field_22789 / 2 - 77, field_22790 - 29, 154, 20).method_46431());
        position();
    }

    private static class_2561 soundLabel() {
        return class_2561.method_43470(ConfigUiBridge.useEnderman() ? "Enderman (Original)" : "Hybrid A (New)");
    }

    /**
     * Row order on screen is call order. The widget is both registered with the screen and
     * recorded here, so position() and the drawing override can place it and draw its label.
     */
    private void add(String label, class_339 widget) {
        entries.add(new Entry(label, widget));
        method_37063(widget);
    }

    /**
     * Saves before leaving and passes this screen as the parent, so the child page's Back returns
     * here.
     */
    private void nav(String label, String description, String next) {
        class_4185 b = class_4185.method_46430(class_2561.method_43470("Configure"), widget -> {
            ConfigUiBridge.saveAll();
            field_22787.method_1507(new FastTravelConfigScreen(this, next));
        }).method_46434(0, 0, 150, 20).method_46436(class_7919.method_47407(class_2561.method_43470(description))).method_46431();
        add(label, b);
    }

    /**
     * The click rereads the stored value instead of trusting the label, flips it, shows the
     * standard on/off translation and saves.
     */
    private void bool(String label, String id, String description) {
        var b = class_4185.method_46430(class_2561.method_43471(ConfigUiBridge.bool(id) ? "options.on" : "options.off"), widget -> {
            boolean next = !ConfigUiBridge.bool(id);
            ConfigUiBridge.setBool(id, next);
            widget.method_25355(class_2561.method_43471(next ? "options.on" : "options.off"));
            ConfigUiBridge.saveAll();
        }).method_46434(0, 0, 150, 20)
                .method_46436(class_7919.method_47407(class_2561.method_43470(description))).method_46431();
        add(label, b);
    }

    /**
     * Text that fails to parse, such as empty or a lone minus, is ignored, as is any value outside
     * ConfigUiBridge's min..max; the stored value then keeps its last accepted number. Each text
     * change is checked on its own: typing 100 into a 1..64 field passes through 1 and 10, both in
     * range and saved, before 100 is rejected.
     */
    private void integer(String label, String id, String description) {
        class_342 edit = new class_342(field_22793, 0, 0, 150, 20, class_2561.method_43470(label));
        // Eight characters fit a minus sign plus the seven digits the filter allows.
        edit.method_1880(8);
        // Text is filled in before the responder is attached, so loading the current value does
        // not trigger a save.
        edit.method_1852(Integer.toString(ConfigUiBridge.integer(id)));
        // At most seven digits keeps Integer.parseInt from overflowing; a lone "-" is allowed so
        // negative numbers can be typed.
        edit.method_1890(s -> s.isEmpty() || s.equals("-") || s.matches("-?\\d{1,7}"));
        edit.method_1863(s -> {
            try {
                int v = Integer.parseInt(s);
                if (v >= ConfigUiBridge.min(id) && v <= ConfigUiBridge.max(id)) {
                    ConfigUiBridge.setInteger(id, v);
                    ConfigUiBridge.saveAll();
                }
            } catch (NumberFormatException ignored) {}
        });
        edit.method_47400(class_7919.method_47407(class_2561.method_43470(description + " [" + ConfigUiBridge.min(id) + " .. " + ConfigUiBridge.max(id) + "]")));
        add(label, edit);
    }

    /**
     * Any text is stored as typed, with no parsing or range check here.
     */
    private void dimensions() {
        class_342 edit = new class_342(field_22793, 0, 0, 150, 20, class_2561.method_43470("Open Sky Dimensions"));
        edit.method_1880(1024);
        edit.method_1852(ConfigUiBridge.whitelist());
        edit.method_1863(s -> {
            ConfigUiBridge.setWhitelist(s);
            ConfigUiBridge.saveAll();
        });
        edit.method_47400(class_7919.method_47407(class_2561.method_43470("Comma-separated dimension IDs, e.g. minecraft:overworld, minecraft:the_end. Empty means no restrictions.")));
        add("Open Sky Dimensions", edit);
    }

    /**
     * Every exit path, whether the button or the close override below, saves before showing the
     * parent.
     */
    private void goBack() { ConfigUiBridge.saveAll(); field_22787.method_1507(parent); }
    @Override public void method_25419() { goBack(); }
    /**
     * With height 240 the viewport is 240 - 38 - 40 = 162. Seven rows need 196, so max is 34; four
     * rows need 112, so max is 0.
     */
    private int maxScroll() { return Math.max(0, entries.size() * ROW - (field_22790 - TOP - BOTTOM)); }

    /**
     * Widgets go in the right half at width/2 + 8, and their width is clamped to 75..150. Width
     * 400 gives 150; width 300 gives 133. A row is shown only if it lies wholly inside the
     * viewport, so partly scrolled rows are hidden.
     */
    private void position() {
        int y = TOP - (int) scroll;
        int rightX = field_22789 / 2 + 8;
        for (Entry e : entries) {
            e.widget.method_46421(rightX);
            e.widget.method_46419(y + 3);
            e.widget.method_25358(Math.min(150, Math.max(75, field_22789 / 2 - 17)));
            e.widget.field_22764 = y >= TOP && y + ROW <= field_22790 - BOTTOM;
            y += ROW;
        }
    }

    @Override
    public boolean method_25401(double mx, double my, double horizontal, double amount) {
        // Scrolls only while the cursor is over the list and there is overflow, by amount × ROW
        // pixels, clamped. With max 34: amount -1 from 0 gives 28, and another -1 gives 34.
        if (my >= TOP && my < field_22790 - BOTTOM && maxScroll() > 0) {
            scroll = Math.min(maxScroll(), Math.max(0, scroll - amount * ROW));
            position();
            return true;
        }
        return super.method_25401(mx, my, horizontal, amount);
    }

    @Override
    public void method_25394(class_332 g, int mx, int my, float partial) {
        // Labels are drawn after the base pass and use the same visibility test as position(), so
        // a label appears only with its widget; the label x is kept at least 7 px from the left
        // edge.
        super.method_25394(g, mx, my, partial);
        for (int i = 0; i < entries.size(); i++) {
            int y = TOP + i * ROW - (int) scroll;
            if (y >= TOP && y + ROW <= field_22790 - BOTTOM) {
                g.method_51433(field_22793, entries.get(i).label, Math.max(7, field_22789 / 2 - 171), y + 9, 0xFFFFFF, false);
            }
        }
        g.method_27534(field_22793, field_22785, field_22789 / 2, 14, 0xFFFFFF);
    }

    /**
     * Pairs a label string with its widget so drawing can find the label for each positioned row.
     */
    @Environment(EnvType.CLIENT)
    private record Entry(String label, class_339 widget) {}
}
