/*
 * Adds a Jade tooltip to class_1542 entities whose class_1799 stack passes
 * LevelableItemEligibility, showing the mod's progress data for that stack. The provider reads
 * three things: the server settings snapshot from ClientServerSettings, the WeaponProgress
 * component on the stack, and client config toggles and colours. It then appends lines in a fixed
 * order: a broken marker, an optional legacy identity line, the level line, then either a
 * max-level note or an XP line, and last the enchantment list. A stack with no progress component
 * shows as level 0 with 0 current XP and no legacy tier.
 */
package dev.dalvitec.integration.jade;

import dev.dalvitec.client.ClientServerSettings;
import dev.dalvitec.config.ClientConfig;
import dev.dalvitec.core.model.LegacyPersona;
import dev.dalvitec.core.model.LegacyTier;
import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.integration.ArmorEligibility;
import dev.dalvitec.integration.BrokenWeaponHandler;
import dev.dalvitec.integration.LevelableItemEligibility;
import dev.dalvitec.integration.WeaponComponents;
import dev.dalvitec.integration.WeaponEligibility;
import dev.dalvitec.network.ServerSettingsPayload;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import net.minecraft.class_124;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_6880;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;

@WailaPlugin("dalvitec")
public final class DalviTecJadePlugin implements IWailaPlugin {
	/**
	 * Identifier returned by the provider's getUid, shared by the one provider this plugin
	 * registers.
	 */
	public static final class_2960 ITEM_PROGRESS = class_2960.method_60655("dalvitec", "item_progress");

	@Override
	public void registerClient(final IWailaClientRegistration registration) {
		registration.registerEntityComponent(ItemProgressProvider.INSTANCE, class_1542.class);
	}

	/**
	 * A single-instance enum, so the registered provider is one shared object that holds no state
	 * and works only from the accessor and the current settings.
	 */
	private enum ItemProgressProvider implements IEntityComponentProvider {
		INSTANCE;

		public class_2960 getUid() {
			return ITEM_PROGRESS;
		}

		@Override
		public void appendTooltip(final ITooltip tooltip, final EntityAccessor accessor, final IPluginConfig config) {
			// The provider is registered only for class_1542, but any other entity still returns
			// here without adding lines.
			if (!(accessor.getEntity() instanceof class_1542 itemEntity)) {
				return;
			}

			class_1799 stack = itemEntity.method_6983();
			ServerSettingsPayload settings = ClientServerSettings.current();
			// An ineligible stack gets no lines at all, not even the enchantment list. The
			// server's autoDetectExternalWeapons flag is passed in to decide eligibility together
			// with the stack.
			if (!LevelableItemEligibility.isEligible(stack, settings.autoDetectExternalWeapons())) {
				return;
			}

			WeaponProgress progress = stack.method_58694(WeaponComponents.PROGRESS.get());
			// A missing progress component counts as level 0, which also sends the code into the
			// XP branch below with zero current XP.
			int level = progress == null ? 0 : progress.level();
			if (BrokenWeaponHandler.isMarkedBroken(stack)) {
				tooltip.add(class_2561.method_43471("tooltip.dalvitec.broken").method_27692(class_124.field_1061));
			}

			LegacyTier legacyTier = progress == null ? LegacyTier.NONE : progress.legacyTier();
			// The identity line needs both the client toggle and a tier other than NONE. Because a
			// null progress always yields NONE, resolve never receives a null progress here.
			if (ClientConfig.SHOW_LEGACY_IDENTITY.get() && legacyTier != LegacyTier.NONE) {
				boolean armor = ArmorEligibility.isEligible(stack);
				// Ranged is only checked for non-armour stacks, so an armour stack always resolves
				// with ranged false.
				LegacyPersona persona = LegacyPersona.resolve(progress, armor,
						!armor && WeaponEligibility.isRanged(stack));
				tooltip.add(class_2561.method_43470("◆ ")
						.method_10852(class_2561.method_43469("tooltip.dalvitec.identity_persona",
								class_2561.method_43471("tooltip.dalvitec.identity." + legacyTier.serializedName()),
								class_2561.method_43471("tooltip.dalvitec.persona." + persona.path().serializedName()),
								persona.renownRank()))
						.method_27694(style -> style.method_36139(ClientConfig.identityColor(legacyTier, ClientConfig.levelColor()))));
			}
			tooltip.add(class_2561.method_43470("◆ ")
					.method_10852(class_2561.method_43469("tooltip.dalvitec.item_level", level, settings.maxLevel()))
					.method_27694(style -> style.method_36139(ClientConfig.levelColor())));
			// At or above the server's max level, a max-level note replaces the XP line. For
			// example, level 50 with maxLevel 50 shows the note, while level 49 shows currentXp
			// over requiredXp(49).
			if (level >= settings.maxLevel()) {
				tooltip.add(class_2561.method_43470("  ▸ ")
						.method_10852(class_2561.method_43471("tooltip.dalvitec.max_level"))
						.method_27692(class_124.field_1060));
			} else {
				long currentXp = progress == null ? 0L : progress.currentXp();
				// The required XP comes from the client's copy of the server settings for the
				// current level, not from the stack.
				long requiredXp = ClientServerSettings.requiredXp(level);
				tooltip.add(class_2561.method_43470("  ▸ ")
						.method_10852(class_2561.method_43469("tooltip.dalvitec.xp", currentXp, requiredXp))
						.method_27694(style -> style.method_36139(ClientConfig.detailColor())));
			}
			appendEnchantments(tooltip, stack);
		}

		private static void appendEnchantments(final ITooltip tooltip, final class_1799 stack) {
			class_9304 enchantments = stack.method_58695(class_9334.field_49633, class_9304.field_49385);
			// An empty enchantment set adds neither the header nor any entry lines.
			if (enchantments.method_57543()) {
				return;
			}
			tooltip.add(class_2561.method_43471("jade.dalvitec.enchantments").method_27692(class_124.field_1064));
			// Each enchantment gets one indented line, built by class_1887.method_8179 from its
			// holder and level.
			for (Object2IntMap.Entry<class_6880<class_1887>> entry : enchantments.method_57539()) {
				tooltip.add(class_2561.method_43470("  ▸ ")
						.method_10852(class_1887.method_8179(entry.getKey(), entry.getIntValue()))
						.method_27692(class_124.field_1062));
			}
		}
	}
}
