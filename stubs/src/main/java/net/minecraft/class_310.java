package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

/** Stand-in for Minecraft's client (class_310): the open screen, the options, the window's GUI size and the task queue. */
public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    /** The window's size in GUI pixels. */
    public int width = 427, height = 240;

    public static class_310 method_1551() { return INSTANCE; }

    /** send: always queues the task, to run after the current one. */
    public void method_18858(Runnable task) { tasks.add(task); }

    /** Runs the queued tasks, as the game loop does each frame. */
    public void runTasks() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    /** Opens a screen, initialised at the window's size; null closes it. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, width, height);
    }
}
