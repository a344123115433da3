package dev.dalvitec.core.combat;

/**
 * Leveled armour is a linear function of upgrade levels: its total bonus reaches the configured
 * maximum once enough levels are gained instead of growing indefinitely.
 */
public record ArmorLevelBonus(double armor) {
  public static final ArmorLevelBonus NONE = new ArmorLevelBonus(0.0D);

  public static ArmorLevelBonus calculate(
      int armorLevel, double flatPerLevel, double maxArmor) {
    // Negative levels count as zero, so they return NONE like level zero.
    int gainedLevels = Math.max(0, armorLevel);
    if (gainedLevels == 0
        || !Double.isFinite(flatPerLevel)
        || !Double.isFinite(maxArmor)
        || flatPerLevel <= 0.0D
        || maxArmor <= 0.0D) {
      return NONE;
    }
    // The cap is tested by division, so levels past it pay exactly maxArmor. For example, 0.5 per
    // level with a max of 4 caps at level 8.
    double bonus = gainedLevels >= maxArmor / flatPerLevel
        ? maxArmor
        : gainedLevels * flatPerLevel;
    return new ArmorLevelBonus(Math.min(bonus, maxArmor));
  }
}
