package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

/** Stand-in for Minecraft's client: the open screen, a window of 427 x 480 GUI pixels, and a task queue. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Screen screen;
    public final Font font = new Font();
    private final List<Runnable> tasks = new ArrayList<>();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        // Unlike Minecraft, this never calls removed() on the screen being replaced.
        this.screen = screen;
        if (screen != null) {
            screen.init(this, 427, 480);
        }
    }

    /** Queued for the client's thread; the example host runs the queue after each action. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        List<Runnable> pending = new ArrayList<>(tasks);
        tasks.clear();
        pending.forEach(Runnable::run);
    }
}
