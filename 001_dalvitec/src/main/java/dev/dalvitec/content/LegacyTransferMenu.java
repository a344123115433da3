/*
 * Smithing-style menu with template, source and target inputs feeding one result slot.
 * createResult asks ExperienceTransferService.preview for a result and keeps either the Success,
 * which alone allows pickup, or the FailureReason, which the screen reads. Taking the result uses
 * up one template and one target. It also drops the source from the weapon leaderboard and resets
 * its progress and chronicle, so the source item stays in its slot stripped of its levels.
 */
package dev.dalvitec.content;

import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.integration.LevelableItemEligibility;
import dev.dalvitec.integration.WeaponComponents;
import dev.dalvitec.server.WeaponLeaderboard;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.inventory.ItemCombinerMenuSlotDefinition;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.LevelEvent;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public final class LegacyTransferMenu extends ItemCombinerMenu {
    /**
     * These indices are shared with the screen's hint switch and quick-move, so they must stay in
     * line with the slot definitions.
     */
    public static final int TEMPLATE_SLOT = 0;
    public static final int SOURCE_SLOT = 1;
    public static final int TARGET_SLOT = 2;
    public static final int RESULT_SLOT = 3;

    private static final int INPUT_Y = 40;

    @Nullable
    private ExperienceTransferService.TransferResult.Success selectedTransfer;
    @Nullable
    private ExperienceTransferService.FailureReason failureReason;

    /**
     * Used by the registered MenuType. The NULL access never runs callbacks, so this instance
     * plays no table sound in onTake.
     */
    public LegacyTransferMenu(int containerId, Inventory playerInventory) {
        this(containerId, playerInventory, ContainerLevelAccess.NULL);
    }

    public LegacyTransferMenu(int containerId, Inventory playerInventory, ContainerLevelAccess access) {
        super(ModContent.LEGACY_TRANSFER_MENU.get(), containerId, playerInventory, access);
    }

    @Override
    protected ItemCombinerMenuSlotDefinition createInputSlotDefinitions() {
        // The source and target filters use the plain eligibility check, while preview applies the
        // stricter server check, so an item can sit in a slot and still fail. Positions are GUI
        // pixels on the shared input row.
        return ItemCombinerMenuSlotDefinition.create()
                .withSlot(TEMPLATE_SLOT, 24, INPUT_Y, stack -> stack.is(ModContent.LEGACY_TRANSFER_TEMPLATE.get()))
                .withSlot(SOURCE_SLOT, 42, INPUT_Y, LevelableItemEligibility::isEligible)
                .withSlot(TARGET_SLOT, 85, INPUT_Y, LevelableItemEligibility::isEligible)
                .withResultSlot(RESULT_SLOT, 136, INPUT_Y)
                .build();
    }

    @Override
    protected boolean isValidBlock(BlockState state) {
        return state.is(ModContent.LEGACY_TRANSFER_TABLE.get());
    }

    @Override
    protected boolean mayPickup(Player player, boolean hasStack) {
        // Pickup needs a stored Success as well as a stack, so a result left over from an earlier
        // state cannot be taken.
        return hasStack && selectedTransfer != null;
    }

    @Override
    protected void onTake(Player player, ItemStack stack) {
        // The source is read for its leaderboard id before its progress is reset, because
        // forgetSourceStanding needs the old progress.
        stack.onCraftedBy(player.level(), player, stack.getCount());
        shrinkInput(TEMPLATE_SLOT);
        shrinkInput(TARGET_SLOT);
        forgetSourceStanding(player);
        resetSourceProgress();
        // Clearing the stored Success blocks a second pickup until createResult runs again.
        selectedTransfer = null;
        access.execute((level, pos) -> level.levelEvent(LevelEvent.SOUND_SMITHING_TABLE_USED, pos, 0));
    }

    @Override
    public void createResult() {
        // Both fields are reset first, so neither a stale success nor a stale error outlives a
        // change of inputs.
        selectedTransfer = null;
        failureReason = null;
        // Without a template, no failure reason is stored, so the screen shows no error marker.
        if (!inputSlots.getItem(TEMPLATE_SLOT).is(ModContent.LEGACY_TRANSFER_TEMPLATE.get())) {
            resultSlots.setItem(0, ItemStack.EMPTY);
            return;
        }

        ExperienceTransferService.TransferResult result = ExperienceTransferService.preview(
                inputSlots.getItem(SOURCE_SLOT),
                inputSlots.getItem(TARGET_SLOT)
        );
        if (result instanceof ExperienceTransferService.TransferResult.Success success) {
            selectedTransfer = success;
            resultSlots.setItem(0, success.output());
        } else if (result instanceof ExperienceTransferService.TransferResult.Failure failure) {
            failureReason = failure.reason();
            resultSlots.setItem(0, ItemStack.EMPTY);
        }
    }

    @Nullable
    public ExperienceTransferService.FailureReason failureReason() {
        return failureReason;
    }

    @Override
    public int getSlotToQuickMoveTo(ItemStack stack) {
        // Shift-click sends templates to their slot and other items to the source first, then to
        // the target once the source is filled.
        if (stack.is(ModContent.LEGACY_TRANSFER_TEMPLATE.get())) {
            return TEMPLATE_SLOT;
        }
        return getSlot(SOURCE_SLOT).hasItem() ? TARGET_SLOT : SOURCE_SLOT;
    }

    @Override
    protected boolean canMoveIntoInputSlots(ItemStack stack) {
        return stack.is(ModContent.LEGACY_TRANSFER_TEMPLATE.get()) || LevelableItemEligibility.isEligible(stack);
    }

    @Override
    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
        // The result slot is excluded from double-click gathering, so the output is only taken
        // through a normal click that goes through onTake.
        return slot.container != resultSlots && super.canTakeItemForPickAll(stack, slot);
    }

    /**
     * The shrunken stack is written back through setItem so the input container registers the
     * change.
     */
    private void shrinkInput(int slotIndex) {
        ItemStack stack = inputSlots.getItem(slotIndex);
        if (!stack.isEmpty()) {
            stack.shrink(1);
            inputSlots.setItem(slotIndex, stack);
        }
    }

    private void forgetSourceStanding(Player player) {
        WeaponProgress progress = inputSlots.getItem(SOURCE_SLOT).get(WeaponComponents.PROGRESS.get());
        // The leaderboard lives on the server, so the client side skips this step.
        if (progress != null && player instanceof ServerPlayer serverPlayer) {
            WeaponLeaderboard.forget(serverPlayer.server, progress.instanceId());
        }
    }

    /**
     * Replaces the progress with its reset form and removes the chronicle component, then writes
     * the stack back into the slot.
     */
    private void resetSourceProgress() {
        ItemStack source = inputSlots.getItem(SOURCE_SLOT);
        WeaponProgress progress = source.get(WeaponComponents.PROGRESS.get());
        if (progress != null) {
            source.set(WeaponComponents.PROGRESS.get(), progress.reset());
            source.remove(WeaponComponents.CHRONICLE.get());
            inputSlots.setItem(SOURCE_SLOT, source);
        }
    }
}
