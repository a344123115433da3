package dev.dalvitec.core.combat;

/**
 * Converts absorbed damage into progression points for an equipped armour piece. Results too
 * large for a long saturate at Long.MAX_VALUE before the cap is applied.
 */
public final class ArmorXpAwardCalculator {
  private ArmorXpAwardCalculator() {
  }

  /**
   * @param realDamage damage taken by the wearer
   * @param xpPerDamage configured XP granted for each real damage point
   * @param cap maximum XP one piece can receive from a single defensive event
   */
  public static long calculate(double realDamage, double xpPerDamage, long cap) {
    // Any non-finite or non-positive input, including a zero cap, awards nothing.
    if (!Double.isFinite(realDamage) || !Double.isFinite(xpPerDamage)
        || realDamage <= 0.0D || xpPerDamage <= 0.0D || cap <= 0L) {
      return 0L;
    }
    double scaled = realDamage * xpPerDamage;
    // Finite positive inputs can still overflow to infinity or underflow to zero.
    if (!Double.isFinite(scaled) || scaled <= 0.0D) {
      return 0L;
    }
    // Rounding up means any positive hit earns at least one point. For example, 0.3 damage × 2 XP
    // = 0.6, which awards 1.
    long roundedUp = scaled >= Long.MAX_VALUE ? Long.MAX_VALUE : (long) Math.ceil(scaled);
    return Math.min(roundedUp, cap);
  }
}
