/*
 * Block that opens the Legacy transfer menu when used. The use handler asks method_17454 for a
 * menu provider, which creates a LegacyTransferMenu bound to this block's level and position under
 * a translated title.
 */
package dev.dalvitec.content;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3908;
import net.minecraft.class_3914;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_747;

/** The Legacy transfer table: using it opens the transfer menu bound to this block. */
public final class LegacyTransferTableBlock extends class_2248 {
	private static final class_2561 TITLE = class_2561.method_43471("container.dalvitec.legacy_transfer");

	public LegacyTransferTableBlock(class_4970.class_2251 properties) {
		super(properties);
	}

	@Override
	protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
		// The menu opens only when method_8608 is false, yet both sides return the same result.
		if (!level.method_8608()) {
			player.method_17355(method_17454(state, level, pos));
		}
		return class_1269.field_5812;
	}

	@Override
	protected class_3908 method_17454(class_2680 state, class_1937 level, class_2338 pos) {
		// class_3914.method_17392 ties the menu to this level and position; the container id and
		// inventory come from the opener.
		return new class_747((containerId, inventory, player) ->
			new LegacyTransferMenu(containerId, inventory, class_3914.method_17392(level, pos)), TITLE);
	}
}
