package dev.dalvitec.platform.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_1799;

/**
 * Registry for item-use release: listeners are told which entity released which stack.
 */
public final class ItemUseEvents {
    private static final List<ReleaseUsing> LISTENERS = new ArrayList<>();

    private ItemUseEvents() {
    }

    @FunctionalInterface
    public interface ReleaseUsing {
        void onRelease(class_1309 user, class_1799 stack);
    }

    public static void registerReleaseUsing(ReleaseUsing listener) {
        LISTENERS.add(listener);
    }

    /** Invokes every registered listener, in registration order. */
    public static void fireReleaseUsing(class_1309 user, class_1799 stack) {
        // Every listener runs for each release; none can stop the others, but an exception from
        // one skips those after it.
        for (ReleaseUsing listener : LISTENERS) {
            listener.onRelease(user, stack);
        }
    }
}
