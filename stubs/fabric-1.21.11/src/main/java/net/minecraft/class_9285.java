// Stand-in for Minecraft 1.21.11's ItemAttributeModifiers (class_9285): plain, for running the mod here.
package net.minecraft;

import java.util.List;
import java.util.function.BiConsumer;

public record class_9285(List<class_9287> comp_2393) {
    public static final class_9285 field_49326 = new class_9285(List.of());

    public void method_57482(class_1304 slot, BiConsumer<class_6880<class_1320>, class_1322> action) {
        for (class_9287 entry : comp_2393) {
            if (entry.comp_2397().method_57286(slot)) {
                action.accept(entry.comp_2395(), entry.comp_2396());
            }
        }
    }

    public record class_9287(class_6880<class_1320> comp_2395, class_1322 comp_2396, class_9274 comp_2397) {
    }

    /** Stand-in for ItemAttributeModifiers.Display (class_11193): how a modifier shows in the tooltip. */
    public static final class class_11193 {
        private static final class_11193 DEFAULT = new class_11193();

        public static class_11193 method_70729() {
            return DEFAULT;
        }
    }
}
