/*
 * Adds a Jade tooltip component to dropped item entities that shows levelable-item progress.
 * registerClient binds the single provider to ItemEntity. appendTooltip checks eligibility against
 * settings synced from the server, then adds lines in a fixed order: a broken marker, an optional
 * legacy identity line, the level line, then either a max-level marker or the XP line, and finally
 * the enchantment list. A stack without the progress component is shown as level 0 with 0 XP and
 * no legacy tier.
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

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;
import snownee.jade.api.config.IPluginConfig;

/**
 * The annotation is how Jade finds this plugin class.
 */
@WailaPlugin("dalvitec")
public final class DalviTecJadePlugin implements IWailaPlugin {
    /**
     * Returned by getUid to identify this tooltip component to Jade.
     */
    public static final ResourceLocation ITEM_PROGRESS = ResourceLocation.fromNamespaceAndPath(
            "dalvitec",
            "item_progress"
    );

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerEntityComponent(ItemProgressProvider.INSTANCE, ItemEntity.class);
    }

    private enum ItemProgressProvider implements IEntityComponentProvider {
        INSTANCE;

        @Override
        public void appendTooltip(ITooltip tooltip, EntityAccessor accessor, IPluginConfig config) {
            if (!(accessor.getEntity() instanceof ItemEntity itemEntity)) return;
            ItemStack stack = itemEntity.getItem();
            // Uses the server's settings as held on the client, so the max level and auto-detect
            // flag match the server rather than the local config.
            ServerSettingsPayload settings = ClientServerSettings.current();
            // Ineligible stacks get no lines at all, not even their enchantments.
            if (!LevelableItemEligibility.isEligible(stack, settings.autoDetectExternalWeapons())) return;

            WeaponProgress progress = stack.get(WeaponComponents.PROGRESS.get());
            int level = progress == null ? 0 : progress.level();

            if (BrokenWeaponHandler.isMarkedBroken(stack)) {
                tooltip.add(Component.translatable("tooltip.dalvitec.broken").withStyle(ChatFormatting.RED));
            }

            LegacyTier legacyTier = progress == null ? LegacyTier.NONE : progress.legacyTier();
            // Progress is never null inside this branch, because a null progress yields tier NONE
            // above.
            if (ClientConfig.SHOW_LEGACY_IDENTITY.get() && legacyTier != LegacyTier.NONE) {
                // The ranged flag is forced false for armor, so armor never resolves to a ranged
                // persona.
                boolean armor = ArmorEligibility.isEligible(stack);
                LegacyPersona persona = LegacyPersona.resolve(
                        progress,
                        armor,
                        !armor && WeaponEligibility.isRanged(stack)
                );
                tooltip.add(Component.literal("◆ ").append(Component.translatable(
                        "tooltip.dalvitec.identity_persona",
                        Component.translatable("tooltip.dalvitec.identity."
                                + legacyTier.serializedName()),
                        Component.translatable("tooltip.dalvitec.persona."
                                + persona.path().serializedName()),
                        persona.renownRank()
                )).withStyle(style -> style.withColor(ClientConfig.identityColor(
                        legacyTier,
                        ClientConfig.levelColor()
                ))));
            }
            tooltip.add(Component.literal("◆ ").append(Component.translatable(
                    "tooltip.dalvitec.item_level",
                    level,
                    settings.maxLevel()
            )).withStyle(style -> style.withColor(ClientConfig.levelColor())));

            // Uses >= so that a level above the current max, for example after the server lowers
            // maxLevel, still shows the max marker instead of an XP line.
            if (level >= settings.maxLevel()) {
                tooltip.add(Component.literal("  ▸ ")
                        .append(Component.translatable("tooltip.dalvitec.max_level"))
                        .withStyle(ChatFormatting.GREEN));
                appendEnchantments(tooltip, stack);
                return;
            }

            long currentXp = progress == null ? 0 : progress.currentXp();
            // The XP needed is looked up for the current level, so the line reads as progress
            // toward the next level, for example "120 / 300".
            long requiredXp = ClientServerSettings.requiredXp(level);
            tooltip.add(Component.literal("  ▸ ")
                    .append(Component.translatable("tooltip.dalvitec.xp", currentXp, requiredXp))
                    .withStyle(style -> style.withColor(ClientConfig.detailColor())));
            appendEnchantments(tooltip, stack);
        }

        /**
         * The header is added only when the stack has enchantments; each entry then gets its own
         * line, showing the name together with its level.
         */
        private static void appendEnchantments(ITooltip tooltip, ItemStack stack) {
            ItemEnchantments enchantments = stack.getOrDefault(
                    DataComponents.ENCHANTMENTS,
                    ItemEnchantments.EMPTY
            );
            if (enchantments.isEmpty()) return;
            tooltip.add(Component.translatable("jade.dalvitec.enchantments")
                    .withStyle(ChatFormatting.DARK_PURPLE));
            for (var entry : enchantments.entrySet()) {
                tooltip.add(Component.literal("  ▸ ")
                        .append(Enchantment.getFullname(entry.getKey(), entry.getIntValue()))
                        .withStyle(ChatFormatting.DARK_AQUA));
            }
        }

        @Override
        public ResourceLocation getUid() {
            return ITEM_PROGRESS;
        }
    }
}
