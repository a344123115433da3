// Stand-in for Minecraft 1.21.11's AbstractContainerMenu (class_1703): plain, slots and a count of broadcasts.
package net.minecraft;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.method_10211();
    public final int field_7763;
    private final class_3917<?> menuType;
    /** How many times the menu sent its contents to the client. */
    public int broadcasts;

    protected class_1703(class_3917<?> menuType, int containerId) {
        this.menuType = menuType;
        this.field_7763 = containerId;
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    public class_1735 method_7611(int index) {
        return field_7761.get(index);
    }

    public boolean method_7613(class_1799 carried, class_1735 slot) {
        return true;
    }

    /**
     * Only counts calls here; Minecraft compares each slot and sends what changed.
     */
    public void method_7623() {
        broadcasts++;
    }

    public abstract boolean method_7597(class_1657 player);

    /** Adds the player's 27 storage slots and 9 hotbar slots. */
    protected void addInventorySlots(class_1661 inventory, int left, int top) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                method_7621(new class_1735(inventory, 9 + row * 9 + column, left + column * 18, top + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            method_7621(new class_1735(inventory, column, left + column * 18, top + 58));
        }
    }
}
