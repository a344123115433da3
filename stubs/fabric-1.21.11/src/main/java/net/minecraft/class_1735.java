// Stand-in for Minecraft 1.21.11's Slot (class_1735): plain, one container slot at a place in a menu.
package net.minecraft;

public class class_1735 {
    public final class_1263 field_7871;
    private final int slot;
    /** The slot's index in its menu. */
    public int field_7874;
    public final int field_7873;
    public final int field_7872;

    public class_1735(class_1263 container, int slot, int x, int y) {
        this.field_7871 = container;
        this.slot = slot;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    public class_1799 method_7677() {
        return field_7871.method_5438(slot);
    }

    public boolean method_7681() {
        return !method_7677().method_7960();
    }

    public void method_7673(class_1799 stack) {
        field_7871.method_5447(slot, stack);
    }

    public boolean method_7680(class_1799 stack) {
        return true;
    }

    public boolean method_7674(class_1657 player) {
        return true;
    }

    /**
     * Empty here; Minecraft's Slot.onTake marks the slot changed.
     */
    public void method_7667(class_1657 player, class_1799 stack) {
    }
}
