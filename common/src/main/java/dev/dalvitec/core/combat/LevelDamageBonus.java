/*
 * Turns a weapon level into a damage multiplier that rises from 1 toward maxMultiplier along a
 * power curve, then applies it to one hit's damage.
 */
package dev.dalvitec.core.combat;

public record LevelDamageBonus(double multiplier) {
  public static final LevelDamageBonus NONE = new LevelDamageBonus(1.0D);

  public static LevelDamageBonus calculate(
      int weaponLevel, int maxLevel, double maxMultiplier, double exponent) {
    if (weaponLevel <= 0 || maxLevel <= 0
        || !Double.isFinite(maxMultiplier) || !Double.isFinite(exponent)
        || maxMultiplier <= 1.0D || exponent <= 0.0D) {
      return NONE;
    }
    double normalizedLevel = Math.min(1.0D, Math.max(0.0D, weaponLevel / (double) maxLevel));
    // Levels past maxLevel clamp to 1, so the multiplier never exceeds maxMultiplier; level 5 of
    // 10 with maxMultiplier 2.0 and exponent 2 gives 1 + 1.0 × 0.25 = 1.25.
    return new LevelDamageBonus(1.0D + ((maxMultiplier - 1.0D) * Math.pow(normalizedLevel, exponent)));
  }

  public double applyTo(double originalDamage) {
    if (!Double.isFinite(originalDamage) || originalDamage <= 0.0D) {
      return 0.0D;
    }
    double scaledDamage = originalDamage * multiplier;
    // Overflow to infinity and finite results above the float range both come out as
    // Float.MAX_VALUE.
    return Double.isFinite(scaledDamage) ? Math.min(scaledDamage, Float.MAX_VALUE) : Float.MAX_VALUE;
  }
}
