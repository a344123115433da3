// Stand-in for Fabric API's ScreenMouseEvents: plain; each screen has its own events, a click goes on only if all allow it.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_11909;
import net.minecraft.class_437;

public final class ScreenMouseEvents {
    private static final Map<class_437, Event<AllowMouseClick>> ALLOW_MOUSE_CLICK = new WeakHashMap<>();

    private ScreenMouseEvents() {
    }

    public static Event<AllowMouseClick> allowMouseClick(class_437 screen) {
        // Fabric API resets a screen's events whenever the screen initializes; this stub keeps one
        // event per screen object.
        return ALLOW_MOUSE_CLICK.computeIfAbsent(screen, ignored -> EventFactory.createArrayBacked(AllowMouseClick.class,
                listeners -> (clicked, click) -> {
                    for (AllowMouseClick listener : listeners) {
                        if (!listener.allowMouseClick(clicked, click)) {
                            return false;
                        }
                    }
                    return true;
                }));
    }

    @FunctionalInterface
    public interface AllowMouseClick {
        boolean allowMouseClick(class_437 screen, class_11909 click);
    }
}
