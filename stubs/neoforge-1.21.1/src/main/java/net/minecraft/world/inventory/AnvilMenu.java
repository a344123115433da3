// Stand-in for Minecraft 1.21.1's AnvilMenu: its result comes from NeoForge's AnvilUpdateEvent (vanilla recipes are not rebuilt).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AnvilUpdateEvent;

public class AnvilMenu extends ItemCombinerMenu {
    private long cost;
    private int repairItemCountCost;

    public AnvilMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(null, containerId, inventory, access);
    }

    @Override
    protected ItemCombinerMenuSlotDefinition createInputSlotDefinitions() {
        return ItemCombinerMenuSlotDefinition.create()
                .withSlot(0, 27, 47, stack -> true)
                .withSlot(1, 76, 47, stack -> true)
                .withResultSlot(2, 134, 47)
                .build();
    }

    @Override
    public void createResult() {
        ItemStack left = inputSlots.getItem(0);
        AnvilUpdateEvent event = left.isEmpty() ? null
                : NeoForge.EVENT_BUS.post(new AnvilUpdateEvent(left, inputSlots.getItem(1), "", 0L, player));
        boolean result = event != null && !event.isCanceled() && !event.getOutput().isEmpty();
        resultSlots.setItem(0, result ? event.getOutput() : ItemStack.EMPTY);
        cost = result ? event.getCost() : 0L;
        repairItemCountCost = result ? event.getMaterialCost() : 0;
    }

    public long getCost() {
        return cost;
    }

    @Override
    protected boolean mayPickup(Player player, boolean hasStack) {
        // Only the cost is checked; vanilla also needs that many experience levels unless in
        // creative.
        return hasStack && cost > 0L;
    }

    @Override
    protected void onTake(Player player, ItemStack stack) {
        // Takes no experience levels and leaves the anvil undamaged, unlike vanilla's onTake.
        ItemStack material = inputSlots.getItem(1);
        if (repairItemCountCost > 0 && material.getCount() > repairItemCountCost) {
            material.shrink(repairItemCountCost);
            inputSlots.setItem(1, material);
        } else {
            inputSlots.setItem(1, ItemStack.EMPTY);
        }
        inputSlots.setItem(0, ItemStack.EMPTY);
    }

    @Override
    protected boolean isValidBlock(BlockState state) {
        // Any block passes; vanilla accepts only blocks tagged as anvils.
        return true;
    }
}
