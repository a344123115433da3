/*
 * Hooks the loot table MODIFY event so that each table with a positive template chance gains one
 * extra pool holding a single legacy transfer template entry. The chance for each table is looked
 * up from LegacyTransferTemplateLootModifier by the table's id.
 */
package dev.dalvitec.loot;

import dev.dalvitec.content.ModContent;

import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.class_219;
import net.minecraft.class_44;
import net.minecraft.class_55;
import net.minecraft.class_77;

public final class ModLootModifiers {
	private ModLootModifiers() {
	}

	public static void register() {
		LootTableEvents.MODIFY.register((resourceKey, tableBuilder, source, registries) -> {
			float chance = LegacyTransferTemplateLootModifier.templateChance(resourceKey.method_29177());
			// A zero chance leaves the table untouched, which covers every table not listed in the
			// chance map.
			if (chance <= 0.0F) {
				return;
			}
			// One roll, gated by a random-chance condition with that probability. For example, 0.5
			// for bastion_treasure adds the template to about half of those chests.
			tableBuilder.method_336(class_55.method_347()
					.method_352(class_44.method_32448(1.0F))
					.method_356(class_219.method_932(chance))
					.method_351(class_77.method_411(ModContent.LEGACY_TRANSFER_TEMPLATE.get())));
		});
	}
}
