/*
 * Immutable record of the item, level, XP progress, max-level flag, legacy tier and persona that a
 * level-progress tooltip component carries.
 */
package dev.dalvitec.client;

import dev.dalvitec.core.model.LegacyPersona;
import dev.dalvitec.core.model.LegacyTier;

import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

public record LevelProgressTooltip(
        ItemStack item,
        int level,
        int maxLevel,
        long currentXp,
        long requiredXp,
        boolean atMaxLevel,
        LegacyTier legacyTier,
        LegacyPersona persona) implements TooltipComponent {
}
