package dev.dalvitec.core.chronicle;

import java.util.List;
import java.util.stream.IntStream;

/**
 * Foe mastery: every victim is counted in the weapon's chronicle, and reaching a kill count against
 * a foe marks the weapon with a mastery tier - at every threshold a tier-stacked damage bonus.
 */
public record FoeMastery(List<Integer> thresholds, double bonusPerTier) {
    /** Master switch off - no tracking, no tiers, no multiplier. */
    public static final FoeMastery DISABLED = new FoeMastery(List.of(), 0.0d);

    /**
     * The copy makes thresholds immutable. Thresholds must be positive and strictly increasing,
     * because tierFor counts how many are met; fromConfig normalizes raw input first.
     */
    public FoeMastery {
        thresholds = List.copyOf(thresholds);
        if (!Double.isFinite(bonusPerTier) || bonusPerTier < 0.0d) {
            throw new IllegalArgumentException("Mastery bonus must be a finite, non-negative number");
        }
        for (int index = 0; index < thresholds.size(); index++) {
            int threshold = thresholds.get(index);
            if (threshold <= 0 || index > 0 && threshold <= thresholds.get(index - 1)) {
                throw new IllegalArgumentException("Mastery thresholds must be positive and strictly increasing");
            }
        }
    }

    /**
     * Builds the rules from operator configuration; when disabled the rules are {@link #DISABLED},
     * otherwise null and non-positive thresholds are dropped and the rest sorted and deduplicated.
     */
    public static FoeMastery fromConfig(boolean enabled, List<Integer> rawThresholds, double bonusPerTier) {
        if (!enabled) {
            return DISABLED;
        }
        // Raw [5, null, 0, 5, 2] becomes [2, 5].
        List<Integer> normalized = rawThresholds.stream()
                .filter(threshold -> threshold != null && threshold > 0)
                .distinct()
                .sorted()
                .toList();
        return new FoeMastery(normalized, Math.max(0.0d, bonusPerTier));
    }

    /**
     * Enabled with no usable thresholds behaves the same as DISABLED.
     */
    public boolean isEnabled() {
        return !this.thresholds.isEmpty();
    }

    public int maxTier() {
        return this.thresholds.size();
    }

    /** The highest tier reached at a lifetime kill count; zero means no mark yet. */
    public int tierFor(int kills) {
        // Thresholds ascend, so the count met is the highest tier. Thresholds [10, 50, 100] at 60
        // kills give tier 2.
        return (int) IntStream.range(0, this.thresholds.size())
                .filter(index -> kills >= this.thresholds.get(index))
                .count();
    }

    /** Kills remaining to the next tier, or zero at the ceiling. */
    public int killsToNextTier(int kills) {
        int tier = tierFor(kills);
        // At 60 kills against [10, 50, 100] this is 100 - 60 = 40. Negative kills count as 0.
        return tier >= this.thresholds.size() ? 0 : this.thresholds.get(tier) - Math.max(0, kills);
    }

    /** Outgoing damage factor at a lifetime kill count; exactly 1.0 below the first tier. */
    public double damageMultiplier(int kills) {
        // With a bonus of 0.05 per tier, tier 2 gives 1.10.
        return 1.0d + tierFor(kills) * this.bonusPerTier;
    }

    /** The bonus a tier grants; zero tier and disabled rules grant nothing. */
    public double bonusForTier(int tier) {
        // Tier is clamped to 0..maxTier, so negatives and overshoot stay in range.
        return Math.max(0, Math.min(tier, maxTier())) * this.bonusPerTier;
    }
}
