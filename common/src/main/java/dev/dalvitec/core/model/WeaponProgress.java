/*
 * Holds the immutable progression state of one weapon instance: level, XP, spendable points,
 * upgrade ranks, combat totals, legacy tier and base damage. The compact constructor checks every
 * instance, so each with-method builds a new record that must pass the same checks; withProgress
 * passes level and XP through unclamped and can throw, while withAdministrativeValues clamps them
 * first. Progress stored under an older schema goes through migrateFromStoredSchema to reach the
 * current version.
 */
package dev.dalvitec.core.model;

import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public record WeaponProgress(
    int schemaVersion,
    UUID instanceId,
    int level,
    long currentXp,
    long totalXp,
    int unspentPoints,
    Map<String, Integer> upgradeRanks,
    double totalDamageDealt,
    long totalKills,
    LegacyTier legacyTier,
    // Vanilla attack damage stored with the weapon.
    double baseAttackDamage
) {
  public static final int CURRENT_SCHEMA_VERSION = 3;

  public WeaponProgress {
    Objects.requireNonNull(instanceId, "instanceId");
    Objects.requireNonNull(legacyTier, "legacyTier");
    // Copying makes the map unmodifiable and detached from the caller's map; a null map, key or
    // value throws.
    upgradeRanks = Map.copyOf(upgradeRanks);
    // Only the minimum schema version, the signs of the counters and the finiteness of
    // baseAttackDamage are checked; the level has no upper bound here.
    if (schemaVersion < 1 || level < 0 || currentXp < 0L || totalXp < 0L
            || unspentPoints < 0 || totalDamageDealt < 0.0D || totalKills < 0L
            || !Double.isFinite(baseAttackDamage)) {
      throw new IllegalArgumentException("Weapon progress contains an invalid value");
    }
  }

  public static WeaponProgress create(double baseAttackDamage) {
    // A new random instance id keeps each created weapon distinct even when its stats match
    // another's.
    return new WeaponProgress(
        CURRENT_SCHEMA_VERSION,
        UUID.randomUUID(),
        0,
        0L,
        0L,
        0,
        Map.of(),
        0.0D,
        0L,
        LegacyTier.NONE,
        Math.max(0.0D, baseAttackDamage));
  }

  public WeaponProgress withProgress(
      int newLevel, long newCurrentXp, long newTotalXp, int newUnspentPoints) {
    return new WeaponProgress(schemaVersion, instanceId, newLevel, newCurrentXp, newTotalXp,
        Math.max(0, newUnspentPoints), upgradeRanks, totalDamageDealt, totalKills, legacyTier,
        baseAttackDamage);
  }

  /**
   * Negative damage adds nothing, and each call with killed set adds exactly one kill.
   */
  public WeaponProgress withCombatStats(double damage, boolean killed) {
    return new WeaponProgress(schemaVersion, instanceId, level, currentXp, totalXp, unspentPoints,
        upgradeRanks, totalDamageDealt + Math.max(0.0D, damage), totalKills + (killed ? 1 : 0),
        legacyTier, baseAttackDamage);
  }

  public WeaponProgress withAdministrativeValues(
      int newLevel, long newCurrentXp, long newTotalXp, int newUnspentPoints) {
    return new WeaponProgress(schemaVersion, instanceId, Math.max(0, newLevel),
        Math.max(0L, newCurrentXp), Math.max(0L, newTotalXp), Math.max(0, newUnspentPoints),
        upgradeRanks, totalDamageDealt, totalKills, legacyTier, baseAttackDamage);
  }

  public WeaponProgress withLegacyTier(LegacyTier newTier) {
    // Tiers only move upward: asking for a lower or equal tier keeps the current one and returns
    // this same instance.
    LegacyTier promoted = LegacyTier.highest(legacyTier, Objects.requireNonNull(newTier, "newTier"));
    if (promoted == legacyTier) {
      return this;
    }
    return new WeaponProgress(schemaVersion, instanceId, level, currentXp, totalXp, unspentPoints,
        upgradeRanks, totalDamageDealt, totalKills, promoted, baseAttackDamage);
  }

  /**
   * Only the base attack damage survives; every counter returns to zero and the instance id is
   * replaced.
   */
  public WeaponProgress reset() {
    return create(baseAttackDamage);
  }

  /** Upgrades older stored progress to the current schema; v1 levels are shifted down by one. */
  public static WeaponProgress migrateFromStoredSchema(WeaponProgress stored) {
    if (stored.schemaVersion() >= CURRENT_SCHEMA_VERSION) {
      return stored;
    }

    // Only schema-1 levels shift down by one, so a v1 level 4 becomes 3 and level 0 stays 0;
    // schema 2 keeps its level, and every other field carries over unchanged.
    int migratedLevel = stored.schemaVersion() == 1 ? Math.max(0, stored.level() - 1) : stored.level();
    return new WeaponProgress(
        CURRENT_SCHEMA_VERSION,
        stored.instanceId(),
        migratedLevel,
        stored.currentXp(),
        stored.totalXp(),
        stored.unspentPoints(),
        stored.upgradeRanks(),
        stored.totalDamageDealt(),
        stored.totalKills(),
        stored.legacyTier(),
        stored.baseAttackDamage());
  }
}
