package dev.dalvitec.core.combat;

/**
 * Leveled shields: every block hit still consumes durability, but a veteran shield soaks far
 * more strikes before breaking. {@code maxSaving} is the fraction of the incoming damage spared
 * at full shield level. Purely arithmetic.
 */
public final class ShieldDurability {
  private ShieldDurability() {
  }

  /**
   * Reduces the durability damage of a blocked hit. Never reduces below 1, so blocking always
   * costs at least some durability.
   */
  public static int reduce(int damage, int level, int maxLevel, double maxSaving) {
    if (damage <= 0 || level <= 0 || maxLevel <= 0
        || !Double.isFinite(maxSaving) || maxSaving <= 0.0D) {
      // Invalid input leaves the damage unchanged, including zero or negative damage.
      return damage;
    }
    // Both factors are clamped to 1. For example, maxSaving 0.75 at level 5 of 10 saves 0.375, so
    // 8 damage becomes round(5.0) = 5.
    double saving = Math.min(1.0D, maxSaving) * Math.min(1.0D, (double) level / maxLevel);
    return Math.max(1, (int) Math.round(damage * (1.0D - saving)));
  }
}
