// Stand-in for Minecraft 1.21.11's MenuScreens (class_3929): plain, the screen made for each menu type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> SCREENS = new HashMap<>();

    private class_3929() {
    }

    public static <M extends class_1703, U extends class_437 & class_3936<M>> void method_17542(class_3917<? extends M> type,
            class_3930<M, U> constructor) {
        if (SCREENS.put(type, constructor) != null) {
            throw new IllegalStateException("Duplicate registration for " + class_7923.field_41187.method_10221(type));
        }
    }

    /** The client opens the screen for a menu the server opened. */
    @SuppressWarnings("unchecked")
    public static <T extends class_1703> void method_17541(class_3917<T> type, class_310 minecraft, int containerId,
            class_2561 title) {
        class_3930<T, ?> constructor = (class_3930<T, ?>) SCREENS.get(type);
        // A menu type with no registered screen is skipped silently; Minecraft's MenuScreens logs
        // a warning for it.
        if (constructor != null) {
            class_1661 inventory = minecraft.field_1724.method_31548();
            minecraft.method_1507(constructor.create(type.create(containerId, inventory), inventory, title));
        }
    }

    @FunctionalInterface
    public interface class_3930<T extends class_1703, U extends class_437 & class_3936<T>> {
        U create(T menu, class_1661 inventory, class_2561 title);
    }
}
