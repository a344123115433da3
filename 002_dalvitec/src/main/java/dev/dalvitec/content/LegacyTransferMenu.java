/*
 * Container for the transfer table, where template, source and target input slots feed one result
 * slot. method_24928 asks ExperienceTransferService.preview for a result and caches either the
 * success or the failure reason; the screen reads the failure reason. Taking the result consumes
 * one template and one target and drops the source from the leaderboard. The source itself is not
 * consumed: its progress is reset and its chronicle removed.
 */
package dev.dalvitec.content;

import dev.dalvitec.integration.LevelableItemEligibility;
import dev.dalvitec.integration.WeaponComponents;
import dev.dalvitec.server.WeaponLeaderboard;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3914;
import net.minecraft.class_4861;
import net.minecraft.class_8047;

import org.jetbrains.annotations.Nullable;

public final class LegacyTransferMenu extends class_4861 {
	public static final int TEMPLATE_SLOT = 0;
	public static final int SOURCE_SLOT = 1;
	public static final int TARGET_SLOT = 2;
	public static final int RESULT_SLOT = 3;

	private static final int INPUT_Y = 40;

	@Nullable private ExperienceTransferService.TransferResult.Success selectedTransfer;
	@Nullable private ExperienceTransferService.FailureReason failureReason;

	/**
	 * The form registered as the menu factory in ModContent; it uses an empty access, so no block
	 * position is attached.
	 */
	public LegacyTransferMenu(int containerId, class_1661 playerInventory) {
		this(containerId, playerInventory, class_3914.field_17304);
	}

	public LegacyTransferMenu(int containerId, class_1661 playerInventory, class_3914 access) {
		super(ModContent.LEGACY_TRANSFER_MENU.get(), containerId, playerInventory, access, createInputSlotDefinitions());
	}

	/**
	 * The template slot takes only the template item. Source and target take whatever
	 * LevelableItemEligibility.isEligible accepts, while preview applies the server-side
	 * eligibility check.
	 */
	private static class_8047 createInputSlotDefinitions() {
		return class_8047.method_48364()
			.method_48374(TEMPLATE_SLOT, 24, INPUT_Y, item -> item.method_31574(ModContent.LEGACY_TRANSFER_TEMPLATE.get()))
			.method_48374(SOURCE_SLOT, 42, INPUT_Y, LevelableItemEligibility::isEligible)
			.method_48374(TARGET_SLOT, 85, INPUT_Y, LevelableItemEligibility::isEligible)
			.method_48373(RESULT_SLOT, 136, INPUT_Y)
			.method_48372();
	}

	@Override
	protected boolean method_24925(class_2680 state) {
		return state.method_27852(ModContent.LEGACY_TRANSFER_TABLE.get());
	}

	@Override
	protected boolean method_24927(class_1657 player, boolean hasStack) {
		// The output can be taken only while a successful preview is cached.
		return hasStack && selectedTransfer != null;
	}

	@Override
	protected void method_24923(class_1657 player, class_1799 carried) {
		// Order matters here: forgetSourceStanding reads the source's progress, so it must run
		// before resetSourceProgress replaces it. Clearing selectedTransfer afterwards blocks
		// another take until the result is rebuilt.
		carried.method_7982(player, carried.method_7947());
		shrinkInput(TEMPLATE_SLOT);
		shrinkInput(TARGET_SLOT);
		forgetSourceStanding(player);
		resetSourceProgress();
		selectedTransfer = null;
		// Plays a world event at the table's position when the access carries one.
		field_22481.method_17393((level, pos) -> level.method_20290(1044, pos, 0));
	}

	@Override
	public void method_24928() {
		// Both cached fields are cleared first, so a stale success or error never outlives the
		// inputs that produced it.
		selectedTransfer = null;
		failureReason = null;
		// Without the template the result slot is emptied and no failure reason is recorded.
		if (!field_22480.method_5438(TEMPLATE_SLOT).method_31574(ModContent.LEGACY_TRANSFER_TEMPLATE.get())) {
			field_22479.method_5447(0, class_1799.field_8037);
			return;
		}
		var result = ExperienceTransferService.preview(
			field_22480.method_5438(SOURCE_SLOT),
			field_22480.method_5438(TARGET_SLOT)
		);
		if (result instanceof ExperienceTransferService.TransferResult.Success success) {
			selectedTransfer = success;
			field_22479.method_5447(0, success.output());
		} else if (result instanceof ExperienceTransferService.TransferResult.Failure failure) {
			failureReason = failure.reason();
			field_22479.method_5447(0, class_1799.field_8037);
		}
	}

	@Nullable
	public ExperienceTransferService.FailureReason failureReason() {
		return failureReason;
	}

	@Override
	protected boolean method_48356(class_1799 stack) {
		return stack.method_31574(ModContent.LEGACY_TRANSFER_TEMPLATE.get()) || LevelableItemEligibility.isEligible(stack);
	}

	@Override
	public boolean method_7613(class_1799 carried, class_1735 slot) {
		// Always false for slots of the result container; any other slot defers to the superclass.
		return slot.field_7871 != field_22479 && super.method_7613(carried, slot);
	}

	/**
	 * Removes one item from the slot and writes the stack back; an empty slot is left alone.
	 */
	private void shrinkInput(int slot) {
		var input = field_22480.method_5438(slot);
		if (!input.method_7960()) {
			input.method_7934(1);
			field_22480.method_5447(slot, input);
		}
	}

	private void forgetSourceStanding(class_1657 player) {
		var progress = field_22480.method_5438(SOURCE_SLOT).method_58694(WeaponComponents.PROGRESS.get());
		// Only a server player gives access to the server for the leaderboard; for any other
		// player, or a source without progress, nothing is forgotten.
		if (progress != null && player instanceof class_3222 serverPlayer) {
			WeaponLeaderboard.forget(
				serverPlayer.method_51469().method_8503(),
				progress.instanceId()
			);
		}
	}

	private void resetSourceProgress() {
		var source = field_22480.method_5438(SOURCE_SLOT);
		var progress = source.method_58694(WeaponComponents.PROGRESS.get());
		if (progress != null) {
			source.method_57379(WeaponComponents.PROGRESS.get(), progress.reset());
			source.method_57381(WeaponComponents.CHRONICLE.get());
			field_22480.method_5447(SOURCE_SLOT, source);
		}
	}
}
