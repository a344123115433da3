package dev.dalvitec.platform.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1799;
import net.minecraft.class_6880;
import net.minecraft.class_9274;

/**
 * Collects extra attribute modifiers for an item stack: providers contribute modifiers into the
 * sink the caller supplies.
 */
public final class ItemAttributeEvents {
    private static final List<Provider> PROVIDERS = new ArrayList<>();

    private ItemAttributeEvents() {
    }

    public record Extra(class_6880<class_1320> attribute, class_1322 modifier, class_9274 slots) {
    }

    @FunctionalInterface
    public interface Provider {
        void provide(class_1799 stack, Consumer<Extra> sink);
    }

    public static void register(Provider provider) {
        PROVIDERS.add(provider);
    }

    /** Collects every registered provider's contributions for the given stack. */
    public static List<Extra> collect(class_1799 stack) {
        // This path returns the immutable List.of() while the path below returns a fresh mutable
        // list, so callers must not rely on adding to the result.
        if (PROVIDERS.isEmpty() || stack.method_7960()) {
            return List.of();
        }
        List<Extra> collected = new ArrayList<>(1);
        for (Provider provider : PROVIDERS) {
            // Providers add through the sink in registration order; each may add nothing or
            // several entries.
            provider.provide(stack, collected::add);
        }
        return collected;
    }
}
