package dev.dalvitec.platform.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;

/**
 * Anvil update hook: {@link #fire} consults listeners in registration order and returns the
 * first non-null {@link Result}, or {@code null} when no listener applies.
 */
public final class AnvilEvents {
    private static final List<Update> LISTENERS = new ArrayList<>();

    private AnvilEvents() {
    }

    public record Result(class_1799 output, int cost, int materialCost) {
    }

    @FunctionalInterface
    public interface Update {
        /** Returns the override result, or {@code null} to leave the anvil output untouched. */
        Result onUpdate(class_1799 left, class_1799 right);
    }

    public static void register(Update listener) {
        LISTENERS.add(listener);
    }

    /**
     * The first non-null result wins and later listeners are not called for this update; with no
     * listeners the result is null.
     */
    public static Result fire(class_1799 left, class_1799 right) {
        for (Update listener : LISTENERS) {
            Result result = listener.onUpdate(left, right);
            if (result != null) {
                return result;
            }
        }
        return null;
    }
}
