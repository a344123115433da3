/*
 * When a player dies, items whose weapon progress reaches the configured legacy tier are moved out
 * of the inventory into the server-wide SoulboundStash under the player's UUID. restore later
 * hands them back to a living player. stashOnDeath fills the stash and restore empties it, and the
 * stash is the only state the two share.
 */
package dev.dalvitec.server;

import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.core.model.LegacyTier;
import dev.dalvitec.integration.WeaponComponents;

import java.util.ArrayList;

import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_3222;

public final class SoulboundService {
	private SoulboundService() {
	}

	public static void stashOnDeath(class_3222 player) {
		var minimum = minimumTier();
		// A null minimum turns the feature off, and the boolean game rule checked here also skips
		// stashing.
		if (minimum == null || player.method_51469().method_64395().method_76185(class_1928.field_19389)) {
			return;
		}

		var inventory = player.method_31548();
		var kept = new ArrayList<SoulboundStash.Entry>();
		for (int slot = 0; slot < inventory.method_5439(); slot++) {
			var stack = inventory.method_5438(slot);
			if (isSoulbound(stack, minimum)) {
				// A copy goes to the stash before the slot is emptied, so the stored stack is
				// separate from the inventory.
				kept.add(new SoulboundStash.Entry(slot, stack.method_7972()));
				inventory.method_5447(slot, class_1799.field_8037);
			}
		}
		if (!kept.isEmpty()) {
			SoulboundStash.get(player.method_51469().method_8503()).add(player.method_5667(), kept);
		}
	}

	public static void restore(class_3222 player) {
		if (!player.method_5805()) {
			return;
		}
		var kept = SoulboundStash.get(player.method_51469().method_8503()).take(player.method_5667());
		var inventory = player.method_31548();
		for (var entry : kept) {
			var stack = entry.stack();
			// The original slot is reused only if it still exists and is empty. Otherwise the
			// stack is inserted anywhere, and it is dropped if insertion fails.
			if (entry.slot() < inventory.method_5439() && inventory.method_5438(entry.slot()).method_7960()) {
				inventory.method_5447(entry.slot(), stack);
			} else if (!inventory.method_7394(stack)) {
				player.method_7328(stack, false);
			}
		}
		if (!kept.isEmpty()) {
			player.field_7498.method_7623();
		}
	}

	private static boolean isSoulbound(class_1799 stack, LegacyTier minimum) {
		var progress = stack.method_58694(WeaponComponents.PROGRESS.get());
		// Compares enum ordinals, so a minimum of LEGACY also accepts every tier declared after
		// it.
		return progress != null && progress.legacyTier().ordinal() >= minimum.ordinal();
	}

	private static LegacyTier minimumTier() {
		// Only the exact strings legacy and relic enable the feature; any other value returns
		// null.
		return switch (ServerConfig.SOULBOUND_TIER.get()) {
			case "legacy" -> LegacyTier.LEGACY;
			case "relic" -> LegacyTier.RELIC;
			default -> null;
		};
	}
}
