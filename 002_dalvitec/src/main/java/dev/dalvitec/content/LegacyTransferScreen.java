/*
 * Client screen for the transfer menu. It draws the background texture and, when the menu reports
 * a transfer error, a red exclamation mark whose hover area shows the translated failure text.
 * Hovering an empty template, source or target slot shows a hint for what belongs there instead.
 */
package dev.dalvitec.content;

import net.minecraft.class_10799;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;

public final class LegacyTransferScreen extends class_465<LegacyTransferMenu> {
	private static final class_2960 BACKGROUND =
		class_2960.method_60655("dalvitec", "textures/gui/container/legacy_transfer_table.png");
	private static final int TEXTURE_SIZE = 256;

	/**
	 * Fixes the panel at 176 by 166 and positions the title and inventory labels.
	 */
	public LegacyTransferScreen(LegacyTransferMenu menu, class_1661 playerInventory, class_2561 title) {
		super(menu, playerInventory, title);
		field_2792 = 176;
		field_2779 = 166;
		field_25267 = 44;
		field_25268 = 15;
		field_25269 = 8;
		field_25270 = 72;
	}

	@Override
	public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
		// Guidance is drawn after the base render so it sits over the slots, followed by the
		// normal item tooltip.
		super.method_25394(graphics, mouseX, mouseY, partialTick);
		renderSlotGuidance(graphics, mouseX, mouseY);
		method_2380(graphics, mouseX, mouseY);
	}

	@Override
	protected void method_2389(class_332 graphics, float partialTick, int mouseX, int mouseY) {
		graphics.method_25290(class_10799.field_56883, BACKGROUND, field_2776, field_2800, 0.0F, 0.0F, field_2792, field_2779, TEXTURE_SIZE, TEXTURE_SIZE);
		if (hasTransferError()) {
			graphics.method_51433(field_22793, "!", field_2776 + 112, field_2800 + 44, 0xFFFF5555, true);
		}
	}

	private void renderSlotGuidance(class_332 graphics, int mouseX, int mouseY) {
		if (
			field_2787 != null
				&& field_2787.method_7677().method_7960()
		) {
			// Matches the hovered slot's index against the menu constants; any other slot,
			// including the result slot, gets no hint and falls through to the error check.
			var hint = switch (field_2787.field_7874) {
				case LegacyTransferMenu.TEMPLATE_SLOT -> class_2561.method_43471(
					"container.dalvitec.legacy_transfer.slot.template"
				);
				case LegacyTransferMenu.SOURCE_SLOT -> class_2561.method_43471(
					"container.dalvitec.legacy_transfer.slot.source"
				);
				case LegacyTransferMenu.TARGET_SLOT -> class_2561.method_43471(
					"container.dalvitec.legacy_transfer.slot.target"
				);
				default -> null;
			};
			if (hint != null) {
				graphics.method_51438(field_22793, hint, mouseX, mouseY);
				// A slot hint takes precedence, so the error tooltip is never drawn on top of it.
				return;
			}
		}
		if (
			hasTransferError()
				&& method_2378(104, 38, 25, 22, mouseX, mouseY)
		) {
			graphics.method_51438(
				field_22793,
				class_2561.method_43471(field_2797.failureReason().translationKey()),
				mouseX,
				mouseY
			);
		}
	}

	/**
	 * An error counts only when all three inputs hold items and the result slot is empty, so a
	 * partly filled table shows no warning even while a failure reason is cached.
	 */
	private boolean hasTransferError() {
		return field_2797.failureReason() != null
			&& field_2797.method_7611(LegacyTransferMenu.TEMPLATE_SLOT).method_7681()
			&& field_2797.method_7611(LegacyTransferMenu.SOURCE_SLOT).method_7681()
			&& field_2797.method_7611(LegacyTransferMenu.TARGET_SLOT).method_7681()
			&& !field_2797.method_7611(LegacyTransferMenu.RESULT_SLOT).method_7681();
	}
}
