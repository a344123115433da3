/*
 * Moves a WeaponProgress along an XpCurve. addXp spends earned XP against per-level requirements
 * from the current level, setTotalXp rebuilds the level from zero out of a total, and setLevel
 * turns a level into its cumulative total and calls setTotalXp. Every path ends in
 * LegacyPolicy.promote, which keeps the higher of the stored and earned tier, and the overloads
 * without a policy use LegacyPolicy.DEFAULT.
 */
package dev.dalvitec.core.xp;

import dev.dalvitec.core.model.WeaponProgress;

/** Applies XP, recomputes progress from totals or levels, and promotes legacy tiers. */
public final class ProgressionEngine {
    private ProgressionEngine() {
    }

    public static ProgressionResult addXp(WeaponProgress progress, long earnedXp, XpCurve curve) {
        return addXp(progress, earnedXp, curve, LegacyPolicy.DEFAULT);
    }

    public static ProgressionResult addXp(
            WeaponProgress progress,
            long earnedXp,
            XpCurve curve,
            LegacyPolicy legacyPolicy
    ) {
        // Non-positive XP or an item already at the cap leaves XP unchanged but still runs
        // promote, so a lowered maximum level can raise the tier.
        if (earnedXp <= 0L || progress.level() >= curve.maxLevel()) {
            return new ProgressionResult(legacyPolicy.promote(progress, curve.maxLevel()), 0, 0);
        }

        // Saturates at Long.MAX_VALUE instead of wrapping to a negative value.
        long currentXp = saturatedAdd(progress.currentXp(), earnedXp);
        long totalXp = saturatedAdd(progress.totalXp(), earnedXp);
        int level = progress.level();
        int levelsGained = 0;

        while (level < curve.maxLevel()) {
            long required = curve.requiredXp(level);
            // A zero requirement stops the loop so it cannot level for free. Example: at level 2
            // with 30 XP and requirements of 10 and 25, it spends 10 to reach level 3 with 20,
            // then stops because 20 < 25, giving levelsGained 1.
            if (required <= 0L || currentXp < required) {
                break;
            }
            currentXp -= required;
            level++;
            levelsGained++;
        }
        // At the cap, leftover XP is discarded, while totalXp keeps the full sum.
        if (level >= curve.maxLevel()) currentXp = 0L;

        // Unspent points carry over unchanged, and pointsGained is always reported as 0.
        WeaponProgress updated = progress.withProgress(level, currentXp, totalXp, progress.unspentPoints());
        return new ProgressionResult(legacyPolicy.promote(updated, curve.maxLevel()), levelsGained, 0);
    }

    public static WeaponProgress setTotalXp(
            WeaponProgress progress,
            long totalXp,
            XpCurve curve
    ) {
        return setTotalXp(progress, totalXp, curve, LegacyPolicy.DEFAULT);
    }

    public static WeaponProgress setTotalXp(
            WeaponProgress progress,
            long totalXp,
            XpCurve curve,
            LegacyPolicy legacyPolicy
    ) {
        if (totalXp < 0L) throw new IllegalArgumentException("Total XP cannot be negative");
        int level = 0;
        long remainingXp = totalXp;
        while (level < curve.maxLevel()) {
            long required = curve.requiredXp(level);
            if (required <= 0L || remainingXp < required) break;
            remainingXp -= required;
            level++;
        }
        if (level >= curve.maxLevel()) remainingXp = 0L;
        // Rebuilding from a total resets unspent points to 0 and ignores the previous level.
        return legacyPolicy.promote(progress.withProgress(level, remainingXp, totalXp, 0), curve.maxLevel());
    }

    public static WeaponProgress setLevel(WeaponProgress progress, int level, XpCurve curve) {
        return setLevel(progress, level, curve, LegacyPolicy.DEFAULT);
    }

    public static WeaponProgress setLevel(
            WeaponProgress progress,
            int level,
            XpCurve curve,
            LegacyPolicy legacyPolicy
    ) {
        // totalXpForLevel throws for levels outside 0 to maxLevel and can saturate at
        // Long.MAX_VALUE, which then places the item at the highest level it can pay for.
        return setTotalXp(progress, curve.totalXpForLevel(level), curve, legacyPolicy);
    }

    private static long saturatedAdd(long left, long right) {
        // Only a positive right operand can overflow upward, so that is the only case checked.
        if (right > 0L && left > Long.MAX_VALUE - right) return Long.MAX_VALUE;
        return left + right;
    }
}
