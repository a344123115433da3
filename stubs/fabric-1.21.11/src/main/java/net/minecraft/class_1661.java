// Stand-in for Minecraft 1.21.11's Inventory (class_1661): plain, 36 slots, then feet, legs, chest, head and off hand.
package net.minecraft;

import java.util.Arrays;

public class class_1661 implements class_1263 {
    private static final class_1304[] EQUIPMENT = {class_1304.field_6166, class_1304.field_6172, class_1304.field_6174,
            class_1304.field_6169, class_1304.field_6171};

    private final class_1657 player;
    private final class_1799[] items = new class_1799[36];
    /** The hotbar slot (0-8) held in the main hand. */
    public int field_7545;

    public class_1661(class_1657 player) {
        this.player = player;
        Arrays.fill(items, class_1799.field_8037);
    }

    public class_1657 player() {
        return player;
    }

    @Override
    public int method_5439() {
        return items.length + EQUIPMENT.length;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slot < items.length ? items[slot] : player.method_6118(EQUIPMENT[slot - items.length]);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        if (slot < items.length) {
            items[slot] = stack;
        } else {
            player.method_5673(EQUIPMENT[slot - items.length], stack);
        }
    }

    public class_1799 method_7391() {
        return items[field_7545];
    }

    /** Puts the stack in the first empty main slot; false when there is none. */
    public boolean method_7394(class_1799 stack) {
        // Never merges into partly filled stacks here, unlike Minecraft's add.
        if (stack.method_7960()) {
            return false;
        }
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot].method_7960()) {
                items[slot] = stack;
                return true;
            }
        }
        return false;
    }
}
