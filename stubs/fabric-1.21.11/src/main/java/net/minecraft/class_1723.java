// Stand-in for Minecraft 1.21.11's InventoryMenu (class_1723): plain, result, crafting grid, armour, inventory, hotbar, off hand.
package net.minecraft;

public class class_1723 extends class_1703 {
    public class_1723(class_1661 inventory, class_1657 owner) {
        super(null, 0);
        method_7621(new class_1735(new class_1731(), 0, 154, 28));
        class_1277 crafting = new class_1277(4);
        for (int slot = 0; slot < 4; slot++) {
            method_7621(new class_1735(crafting, slot, 98 + slot % 2 * 18, 18 + slot / 2 * 18));
        }
        for (int slot = 0; slot < 4; slot++) {
            // Plain slots accept any stack here; vanilla armour slots accept only matching
            // equipment.
            method_7621(new class_1735(inventory, 39 - slot, 8, 8 + slot * 18));
        }
        addInventorySlots(inventory, 8, 84);
        method_7621(new class_1735(inventory, 40, 77, 62));
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }
}
