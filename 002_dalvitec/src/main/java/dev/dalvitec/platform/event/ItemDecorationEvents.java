/*
 * Keeps a static list of decorators and calls each one, in registration order, with the same
 * graphics, font, stack and position. A stack for which method_7960 returns true skips every
 * decorator.
 */
package dev.dalvitec.platform.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Item decoration hook: registered decorators draw over a non-empty item stack at the given
 * position.
 */
public final class ItemDecorationEvents {
    private static final List<Decorator> DECORATORS = new ArrayList<>();

    private ItemDecorationEvents() {
    }

    @FunctionalInterface
    public interface Decorator {
        void render(class_332 graphics, class_327 font, class_1799 stack, int x, int y);
    }

    public static void register(Decorator decorator) {
        DECORATORS.add(decorator);
    }

    public static void render(class_332 graphics, class_327 font, class_1799 stack, int x, int y) {
        if (stack.method_7960()) {
            return;
        }
        for (Decorator decorator : DECORATORS) {
            decorator.render(graphics, font, stack, x, y);
        }
    }
}
