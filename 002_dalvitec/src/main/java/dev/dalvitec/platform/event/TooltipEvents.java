package dev.dalvitec.platform.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_1799;
import net.minecraft.class_5632;

/**
 * Tooltip panel hook: {@link #panel} gives each registered provider a chance to supply tooltip
 * data when none is present yet.
 */
public final class TooltipEvents {
    private static final List<PanelProvider> PROVIDERS = new ArrayList<>();

    private TooltipEvents() {
    }

    @FunctionalInterface
    public interface PanelProvider {
        /** Returns a panel to use for this stack's tooltip, or {@code null} to decline. */
        class_5632 panelFor(class_1799 stack);
    }

    public static void register(PanelProvider provider) {
        PROVIDERS.add(provider);
    }

    /**
     * Returns {@code original} unchanged when it's already present, the stack is empty, or no
     * provider supplies a panel; otherwise returns the first provider-supplied panel.
     */
    public static Optional<class_5632> panel(class_1799 stack, Optional<class_5632> original) {
        // An existing panel is never replaced; providers are only asked to fill an absent one, and
        // skipped entirely for a stack where method_7960 holds.
        if (original.isPresent() || PROVIDERS.isEmpty() || stack.method_7960()) {
            return original;
        }
        for (PanelProvider provider : PROVIDERS) {
            // The first non-null panel wins; providers after it are not asked.
            class_5632 panel = provider.panelFor(stack);
            if (panel != null) {
                return Optional.of(panel);
            }
        }
        // Reached only when original is empty, since a present one returned above.
        return original;
    }
}
