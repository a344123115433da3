/*
 * Derives the client-side look of leveled weapons from their data components. decorate recolors
 * and extends a tooltip, milestoneColor turns a level ratio into a color, and identityTier reads
 * the tier that IdentityAura draws.
 */
package dev.dalvitec.client;

import dev.dalvitec.config.ClientConfig;
import dev.dalvitec.core.chronicle.WeaponChronicle;
import dev.dalvitec.core.model.LegacyTier;
import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.integration.BrokenWeaponHandler;
import dev.dalvitec.integration.WeaponComponents;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Tooltip aesthetics of leveled weapons: a milestone color for the item's
 * first tooltip line and the chronicle title below it.
 */
public final class ItemNameStyle {

    private static final double[] MILESTONES = {0.10, 0.25, 0.50, 1.00};
    private static final ChatFormatting[] MILESTONE_COLORS = {
            ChatFormatting.GREEN,
            ChatFormatting.AQUA,
            ChatFormatting.LIGHT_PURPLE,
            ChatFormatting.GOLD};

    private ItemNameStyle() {
    }

    public static void decorate(List<Component> tooltip, ItemStack stack, int level, int maxLevel) {
        if (tooltip.isEmpty()) {
            return;
        }
        ChatFormatting color = ClientConfig.MILESTONE_NAME_COLORS.get()
                ? milestoneColor(level, maxLevel) : null;
        if (color != null) {
            // With milestone colors disabled, color stays null and the name keeps its style;
            // copy() leaves the original component untouched.
            tooltip.set(0, tooltip.get(0).copy().withStyle(color));
        }
        WeaponChronicle chronicle = stack.get(WeaponComponents.CHRONICLE.get());
        if (chronicle != null && chronicle.hasTitle()) {
            // Index 1 places the title directly under the name; the empty check above guarantees
            // that index exists.
            tooltip.add(1, Component.literal("«" + chronicle.title() + "»")
                    .withStyle(ChatFormatting.GOLD, ChatFormatting.ITALIC));
        }
    }

    /**
     * Walks the ascending milestones so the highest one reached wins. For example, level 5 of 20
     * is 0.25, giving AQUA, while 1 of 20 (0.05) gives null. Levels above maxLevel still give
     * GOLD.
     */
    public static ChatFormatting milestoneColor(int level, int maxLevel) {
        if (level <= 0 || maxLevel <= 0) {
            return null;
        }
        double fraction = (double) level / maxLevel;
        ChatFormatting reached = null;
        for (int index = 0; index < MILESTONES.length; index++) {
            if (fraction >= MILESTONES[index]) {
                reached = MILESTONE_COLORS[index];
            }
        }
        return reached;
    }

    /** Tier of a weapon's unlocked identity; {@link LegacyTier#NONE} for anything else. */
    public static LegacyTier identityTier(ItemStack stack) {
        if (stack.isEmpty()) {
            return LegacyTier.NONE;
        }
        WeaponProgress progress = stack.get(WeaponComponents.PROGRESS.get());
        // Weapons marked broken lose their tier, so they get no aura.
        if (progress == null || BrokenWeaponHandler.isMarkedBroken(stack)) {
            return LegacyTier.NONE;
        }
        return progress.legacyTier();
    }
}
