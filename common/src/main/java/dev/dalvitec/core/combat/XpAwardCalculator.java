/*
 * Computes kill XP as the kill bonus, counted only when kill XP is enabled and the target died,
 * times three multipliers each floored at zero, then rounded and capped.
 */
package dev.dalvitec.core.combat;

public final class XpAwardCalculator {
  private XpAwardCalculator() {}

  public static long calculate(
      boolean killEnabled,
      boolean killed,
      double killBonus,
      double entityMultiplier,
      double bossMultiplier,
      double bonusMultiplier,
      long maxXpPerKill) {
    double earned = (killEnabled && killed) ? Math.max(0.0D, killBonus) : 0.0D;
    earned *= Math.max(0.0D, entityMultiplier);
    earned *= Math.max(0.0D, bossMultiplier);
    earned *= Math.max(0.0D, bonusMultiplier);
    // A product that is not finite returns the cap directly, skipping the rounding.
    if (!Double.isFinite(earned)) {
      return maxXpPerKill;
    }
    return Math.max(0L, Math.min(maxXpPerKill, Math.round(earned)));
  }
}
