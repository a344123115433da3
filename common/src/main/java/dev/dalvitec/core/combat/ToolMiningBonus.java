package dev.dalvitec.core.combat;

/** Mining efficiency bonus that grows linearly with tool level up to the maximum level. */
public final class ToolMiningBonus {
  private ToolMiningBonus() {
  }

  /** Efficiency bonus granted at the given level; 0 at level 0. */
  public static double efficiency(int level, int maxLevel, double maxBonus) {
    if (level <= 0 || maxLevel <= 0 || !Double.isFinite(maxBonus) || maxBonus <= 0.0D) {
      return 0.0D;
    }
    // The level share is capped at 1, so maxBonus 2.0 at level 5 of 10 gives 1.0.
    return maxBonus * Math.min(1.0D, (double) level / maxLevel);
  }
}
