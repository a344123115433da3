package dev.dalvitec.core.xp;

import java.util.List;

public final class XpCurve {
    private final int maxLevel;
    private final long baseXp;
    private final double growthFactor;
    private final List<Long> levelTable;

    public XpCurve(int maxLevel, long baseXp, double growthFactor, List<Long> levelTable) {
        if (maxLevel < 1 || baseXp < 1 || !Double.isFinite(growthFactor) || growthFactor < 1.0D) {
            throw new IllegalArgumentException("Invalid XP curve configuration");
        }
        this.maxLevel = maxLevel;
        this.baseXp = baseXp;
        this.growthFactor = growthFactor;
        this.levelTable = List.copyOf(levelTable);
        if (this.levelTable.stream().anyMatch(value -> value == null || value < 1)) {
            throw new IllegalArgumentException("XP table values must be positive");
        }
    }

    public int maxLevel() {
        return maxLevel;
    }

    public long requiredXp(int level) {
        if (level < 0 || level >= maxLevel) {
            return 0;
        }
        if (level < levelTable.size()) {
            return levelTable.get(level);
        }
        double calculated = baseXp * Math.pow(growthFactor, level);
        if (!Double.isFinite(calculated) || calculated >= Long.MAX_VALUE) {
            return Long.MAX_VALUE;
        }
        return Math.max(1L, Math.round(calculated));
    }

    public long totalXpForLevel(int targetLevel) {
        if (targetLevel < 0 || targetLevel > maxLevel) {
            throw new IllegalArgumentException("Level is outside this curve");
        }
        long total = 0;
        for (int level = 0; level < targetLevel; level++) {
            long required = requiredXp(level);
            if (total > Long.MAX_VALUE - required) {
                return Long.MAX_VALUE;
            }
            total += required;
        }
        return total;
    }
}
