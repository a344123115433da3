package dev.dalvitec.core.xp;

import java.util.List;

/**
 * Immutable XP curve with an optional explicit table of positive per-level requirements.
 */
public final class XpCurve {
    public static final int REFERENCE_MAX_LEVEL = 500;

    private final int maxLevel;
    private final long baseXp;
    private final double growthFactor;
    private final List<Long> levelTable;

    public XpCurve(int maxLevel, long baseXp, double growthFactor, List<Long> levelTable) {
        // A growth factor of at least 1 keeps calculated requirements from shrinking as levels
        // rise.
        if (maxLevel < 1 || baseXp < 1L || !Double.isFinite(growthFactor) || growthFactor < 1.0D) {
            throw new IllegalArgumentException("Invalid XP curve configuration");
        }
        this.maxLevel = maxLevel;
        this.baseXp = baseXp;
        this.growthFactor = growthFactor;
        // Copied, so later changes to the caller's list do not affect the curve.
        this.levelTable = List.copyOf(levelTable);
        if (this.levelTable.stream().anyMatch(value -> value == null || value < 1L)) {
            throw new IllegalArgumentException("XP table values must be positive");
        }
    }

    /**
     * Keeps total progression requirements roughly stable while the configured maximum level changes.
     * Exact-table entries still take precedence.
     */
    public static double scaledGrowthFactor(double growthFactor, int maxLevel) {
        // For example, growth 1.01 at max level 250 becomes 1.01² ≈ 1.0201, matching the total at
        // level 500. A factor ≤ 1, non-finite, or max ≤ 0 is returned unchanged.
        if (maxLevel <= 0 || !Double.isFinite(growthFactor) || growthFactor <= 1.0D) return growthFactor;
        return Math.pow(growthFactor, (double) REFERENCE_MAX_LEVEL / maxLevel);
    }

    /** Applies a multiplier without allowing requirements to become free. */
    public static long scaleRequirement(long xp, double multiplier) {
        // Overflow or a non-finite result saturates at Long.MAX_VALUE. Any result below 1, even
        // from a zero or negative multiplier, becomes 1.
        double scaled = xp * multiplier;
        if (!Double.isFinite(scaled) || scaled >= Long.MAX_VALUE) return Long.MAX_VALUE;
        return Math.max(1L, Math.round(scaled));
    }

    public int maxLevel() {
        return maxLevel;
    }

    /** Returns the XP required to progress from {@code level} to {@code level + 1}. */
    public long requiredXp(int level) {
        // Levels outside 0 to maxLevel−1 need 0. A table entry at index level overrides the
        // formula. For example, base 100 with growth 1.1 gives 121 at level 2.
        if (level < 0 || level >= maxLevel) return 0L;
        if (level < levelTable.size()) return levelTable.get(level);
        double calculated = baseXp * Math.pow(growthFactor, level);
        if (!Double.isFinite(calculated) || calculated >= Long.MAX_VALUE) return Long.MAX_VALUE;
        return Math.max(1L, Math.round(calculated));
    }

    /** Returns cumulative progress required to reach {@code targetLevel}. */
    public long totalXpForLevel(int targetLevel) {
        // targetLevel equal to maxLevel is allowed and sums every requirement.
        if (targetLevel < 0 || targetLevel > maxLevel) {
            throw new IllegalArgumentException("Level is outside this curve");
        }
        long total = 0L;
        for (int level = 0; level < targetLevel; level++) {
            long required = requiredXp(level);
            // Saturates at Long.MAX_VALUE instead of wrapping on overflow.
            if (total > Long.MAX_VALUE - required) return Long.MAX_VALUE;
            total += required;
        }
        return total;
    }
}
