package dev.dalvitec.core.xp;

import dev.dalvitec.core.model.LegacyTier;
import dev.dalvitec.core.model.WeaponProgress;

/**
 * Converts progression level into the earned legacy tier while preserving previously gained relics.
 *
 * @param relicLevelPercent minimum percentage of the configured maximum level for relic tier
 * @param legacyLevelPercent minimum percentage of the configured maximum level for legacy tier
 */
public record LegacyPolicy(int relicLevelPercent, int legacyLevelPercent) {

    /**
     * Relic at 25% of the maximum level, legacy only at the maximum.
     */
    public static final LegacyPolicy DEFAULT = new LegacyPolicy(25, 100);

    /**
     * Both percentages must be 1–100 with relic ≤ legacy, so testing LEGACY first in earnedTier
     * never skips a reachable relic.
     */
    public LegacyPolicy {
        if (relicLevelPercent < 1 || relicLevelPercent > 100 ||
                legacyLevelPercent < 1 || legacyLevelPercent > 100 ||
                relicLevelPercent > legacyLevelPercent) {
            throw new IllegalArgumentException("Legacy thresholds must be ordered percentages from 1 to 100");
        }
    }

    public LegacyTier earnedTier(int level, int maximumLevel) {
        if (level >= thresholdLevel(maximumLevel, legacyLevelPercent)) return LegacyTier.LEGACY;
        if (level >= thresholdLevel(maximumLevel, relicLevelPercent)) return LegacyTier.RELIC;
        return LegacyTier.NONE;
    }

    public WeaponProgress promote(WeaponProgress progress, int maximumLevel) {
        // Never demotes: keeps the higher of the stored and earned tier.
        return progress.withLegacyTier(LegacyTier.highest(progress.legacyTier(), earnedTier(progress.level(), maximumLevel)));
    }

    private static int thresholdLevel(int maximumLevel, int percentage) {
        int safeMaximum = Math.max(1, maximumLevel);
        // For example, max 50 at 25% gives ceil(12.5) = 13. The floor of 1 means level 0 earns
        // nothing, and a maximum ≤ 0 counts as 1.
        return Math.max(1, (int) Math.ceil(safeMaximum * (percentage / 100.0D)));
    }
}
