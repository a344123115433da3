// Stand-in for Minecraft 1.21.1's SimpleContainer: slots in a list that report changes to a listener.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final NonNullList<ItemStack> items;
    private Runnable listener = () -> {
    };

    public SimpleContainer(int size) {
        this.items = NonNullList.withSize(size, ItemStack.EMPTY);
    }

    /**
     * Keeps one listener, replaced on each call; Minecraft's SimpleContainer keeps a list through
     * addListener.
     */
    public void setListener(Runnable listener) {
        this.listener = listener;
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        setChanged();
    }

    @Override
    public void setChanged() {
        listener.run();
    }
}
