// Stand-in for Minecraft 1.21.11's Minecraft client (class_310): plain; one client in this JVM, its screen, level, player, window and HUD; tasks handed to it (arriving payloads) run at its next tick.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;

public class class_310 implements Executor {
    private static class_310 instance;

    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041();
    public final class_329 field_1705 = new class_329();
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    /**
     * Made on first call in this stub; the game's client sets its instance when it is constructed.
     */
    public static class_310 method_1551() {
        if (instance == null) {
            instance = new class_310();
        }
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** Shows a screen (null closes it); a new screen is initialised at the window's size. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }

    public boolean method_74187() {
        return window.isKeyDown(340) || window.isKeyDown(344);
    }

    public boolean method_1493() {
        return field_1755 != null && field_1755.method_25421();
    }

    /** One client tick: the tasks handed in run, then Fabric's end-of-tick listeners. */
    public void method_1574() {
        while (!tasks.isEmpty()) {
            tasks.poll().run();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** A mouse button pressed over the open screen (MouseHandler's part): Fabric's allow-click listeners may stop it. */
    public boolean click(double x, double y, int button) {
        class_11909 click = new class_11909(x, y, button);
        return field_1755 != null && ScreenMouseEvents.allowMouseClick(field_1755).invoker().allowMouseClick(field_1755, click)
                && field_1755.method_25402(click, false);
    }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }
}
