/*
 * Maps five chest loot table ids to the probability that ModLootModifiers adds a roll for a legacy
 * transfer template. Every other id gets 0, which stops the extra pool from being added.
 */
package dev.dalvitec.loot;

import java.util.Map;

import net.minecraft.class_2960;

public final class LegacyTransferTemplateLootModifier {
	private static final float END_CITY_CHANCE = 0.05F;
	private static final float COMMON_BASTION_CHANCE = 0.05F;
	private static final float BASTION_TREASURE_CHANCE = 0.5F;
	private static final Map<class_2960, Float> TEMPLATE_CHANCES = Map.of(
			vanillaChest("end_city_treasure"),
			END_CITY_CHANCE,
			vanillaChest("bastion_bridge"),
			COMMON_BASTION_CHANCE,
			vanillaChest("bastion_hoglin_stable"),
			COMMON_BASTION_CHANCE,
			vanillaChest("bastion_other"),
			COMMON_BASTION_CHANCE,
			vanillaChest("bastion_treasure"),
			BASTION_TREASURE_CHANCE);

	private LegacyTransferTemplateLootModifier() {
	}

	/**
	 * Package-private lookup: an id not in the map returns 0.0F rather than null.
	 */
	static float templateChance(final class_2960 lootTableId) {
		return TEMPLATE_CHANCES.getOrDefault(lootTableId, 0.0F);
	}

	/**
	 * Prefixes the name with chests/ and builds the id with method_60656. For example,
	 * "bastion_treasure" becomes the path chests/bastion_treasure.
	 */
	private static class_2960 vanillaChest(final String name) {
		return class_2960.method_60656("chests/" + name);
	}
}
