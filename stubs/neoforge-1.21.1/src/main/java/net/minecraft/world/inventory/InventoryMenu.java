// Stand-in for Minecraft 1.21.1's InventoryMenu: the player's own inventory screen (armor, main, hotbar, offhand).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        ResultContainer craftResult = new ResultContainer();
        addSlot(new Slot(craftResult, 0, 154, 28));
        for (int index = 0; index < 4; index++) {
            // The four grid slots share the result slot, not vanilla's 2×2 crafting grid.
            addSlot(new Slot(craftResult, 0, 98 + index % 2 * 18, 18 + index / 2 * 18));
        }
        for (int index = 0; index < 4; index++) {
            addSlot(new Slot(inventory, 39 - index, 8, 8 + index * 18));
        }
        addPlayerInventory(inventory, 8, 84);
        addSlot(new Slot(inventory, 40, 77, 62));
    }
}
