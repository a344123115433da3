// Stand-in for Minecraft 1.21.11's ItemCombinerMenuSlotDefinition (class_8047): plain, which inputs go where.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public record class_8047(List<Input> inputs, int resultX, int resultY) {
    public record Input(int slot, int x, int y, Predicate<class_1799> mayPlace) {
    }

    public static class_8048 method_48364() {
        return new class_8048();
    }

    public static final class class_8048 {
        private final List<Input> inputs = new ArrayList<>();
        private int resultX;
        private int resultY;

        public class_8048 method_48374(int slot, int x, int y, Predicate<class_1799> mayPlace) {
            inputs.add(new Input(slot, x, y, mayPlace));
            return this;
        }

        /**
         * Ignores the slot index and keeps only x and y; Minecraft's builder also records the
         * result slot.
         */
        public class_8048 method_48373(int slot, int x, int y) {
            this.resultX = x;
            this.resultY = y;
            return this;
        }

        public class_8047 method_48372() {
            return new class_8047(List.copyOf(inputs), resultX, resultY);
        }
    }
}
