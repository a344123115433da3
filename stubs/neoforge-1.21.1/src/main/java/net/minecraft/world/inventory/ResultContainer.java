// Stand-in for Minecraft 1.21.1's ResultContainer: the one result slot of a crafting menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class ResultContainer implements Container {
    private ItemStack result = ItemStack.EMPTY;

    @Override
    public int getContainerSize() {
        return 1;
    }

    @Override
    public ItemStack getItem(int slot) {
        return result;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        result = stack;
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack taken = result;
        result = ItemStack.EMPTY;
        return taken;
    }
}
