// Stand-in for Minecraft 1.21.1's ItemCombinerMenu: input slots whose changes recompute the result, and a result slot whose taking calls onTake.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected final ContainerLevelAccess access;
    protected final Player player;
    protected final Container inputSlots;
    protected final ResultContainer resultSlots = new ResultContainer();

    public ItemCombinerMenu(MenuType<?> menuType, int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(menuType, containerId);
        this.access = access;
        this.player = inventory.player;
        ItemCombinerMenuSlotDefinition definition = createInputSlotDefinitions();
        SimpleContainer inputs = new SimpleContainer(definition.getSlots().size());
        inputs.setListener(() -> slotsChanged(inputs));
        this.inputSlots = inputs;
        for (ItemCombinerMenuSlotDefinition.SlotDefinition slot : definition.getSlots()) {
            addSlot(new Slot(inputSlots, slot.slotIndex(), slot.x(), slot.y()) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return slot.mayPlace().test(stack);
                }
            });
        }
        ItemCombinerMenuSlotDefinition.SlotDefinition result = definition.getResultSlot();
        addSlot(new Slot(resultSlots, 0, result.x(), result.y()) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            @Override
            public boolean mayPickup(Player player) {
                return ItemCombinerMenu.this.mayPickup(player, hasItem());
            }

            @Override
            public void onTake(Player player, ItemStack stack) {
                ItemCombinerMenu.this.onTake(player, stack);
            }
        });
        addPlayerInventory(inventory, 8, 84);
    }

    protected abstract boolean mayPickup(Player player, boolean hasStack);

    protected abstract void onTake(Player player, ItemStack stack);

    protected abstract boolean isValidBlock(BlockState state);

    public abstract void createResult();

    protected abstract ItemCombinerMenuSlotDefinition createInputSlotDefinitions();

    @Override
    public void slotsChanged(Container container) {
        if (container == inputSlots) {
            createResult();
        }
    }

    public int getSlotToQuickMoveTo(ItemStack stack) {
        return 0;
    }

    protected boolean canMoveIntoInputSlots(ItemStack stack) {
        return true;
    }

    /** Gives what is left in the inputs back to the player, as closing the screen does. */
    @Override
    public void removed(Player player) {
        // Minecraft also empties the input slots as it gives them back; this leaves them filled.
        for (int slot = 0; slot < inputSlots.getContainerSize(); slot++) {
            ItemStack left = inputSlots.getItem(slot);
            if (!left.isEmpty() && !player.getInventory().add(left)) {
                player.drop(left, false);
            }
        }
    }
}
