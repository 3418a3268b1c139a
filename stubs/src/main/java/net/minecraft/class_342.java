package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Predicate;

/** Stand-in for Minecraft's text box (class_342): a new value passes the filter, then goes to the responder. */
public class class_342 extends class_339 {
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = s -> true;
    private Consumer<String> responder;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) { this.maxLength = maxLength; }

    /**
     * Unlike Minecraft's text box, no cursor or selection is kept; only the value changes.
     */
    public void method_1852(String next) {
        if (!filter.test(next)) return;
        value = next.length() > maxLength ? next.substring(0, maxLength) : next;
        if (responder != null) responder.accept(value);
    }

    public void method_1890(Predicate<String> filter) { this.filter = filter; }
    public void method_1863(Consumer<String> responder) { this.responder = responder; }

    @Override
    protected String text() { return "\"" + value + "\""; }
}
