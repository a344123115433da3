package dev.dalvitec.core.combat;

/**
 * Mining progression. A broken block grants experience proportional to its hardness: the
 * expected award {@code hardness × xpPerHardness} keeps its integer part and gains one more
 * point with probability equal to the fraction. Obsidian rewards far more than dirt. The
 * calculator contains no random source, so callers inject the roll.
 */
public final class ToolXp {
  private ToolXp() {
  }

  /**
   * Awards hardness-scaled experience for one broken block, capped at {@code cap} points.
   *
   * @param hardness the broken block's vanilla hardness; unbreakable blocks (negative or
   *                 otherwise non-positive) never pay out
   * @param xpPerHardness points granted per unit of hardness
   * @param cap per-event ceiling, applied after the roll
   * @param roll uniform random value in {@code [0, 1)} injected by the caller
   */
  public static long award(double hardness, double xpPerHardness, long cap, double roll) {
    if (!Double.isFinite(hardness) || !Double.isFinite(xpPerHardness)
        || hardness <= 0.0D || xpPerHardness <= 0.0D || cap <= 0L) {
      return 0L;
    }
    // Finite inputs can still overflow to infinity, and that case pays the full cap.
    double scaled = hardness * xpPerHardness;
    if (!Double.isFinite(scaled)) {
      return cap;
    }
    // The integer part is always paid, and the fraction is paid as one extra point by chance.
    long whole = (long) Math.floor(scaled);
    double fraction = scaled - whole;
    // For example, scaled 2.3 with roll 0.25 pays 3, and with roll 0.5 pays 2. The average works
    // out to 2.3.
    if (roll < fraction) {
      whole++;
    }
    // The cap applies after the roll, so the extra point never pushes the award past it.
    return Math.min(whole, cap);
  }
}
