/*
 * Carries an item's level, XP and identity data as tooltip data; ClientTooltipComponents turns it
 * into a ClientLevelProgressTooltip for drawing.
 */
package dev.dalvitec.client;

import dev.dalvitec.core.model.LegacyPersona;
import dev.dalvitec.core.model.LegacyTier;

import net.minecraft.class_1799;
import net.minecraft.class_5632;

public record LevelProgressTooltip(
        class_1799 item,
        int level,
        int maxLevel,
        long currentXp,
        long requiredXp,
        boolean atMaxLevel,
        LegacyTier legacyTier,
        LegacyPersona persona) implements class_5632 {
}
