/*
 * Derives a Legacy item's path and a renown rank from 1 to 5 from its progress; without progress
 * or a legacy tier the item is UNFORGED at rank 0.
 */
package dev.dalvitec.core.model;

/** Identity of a Legacy item, derived from its progress. */
public record LegacyPersona(Path path, int renownRank) {
  public enum Path {
    UNFORGED("unforged"),
    VETERAN("veteran"),
    SLAYER("slayer"),
    MARKSMAN("marksman"),
    BULWARK("bulwark");

    private final String serializedName;

    Path(String serializedName) {
      this.serializedName = serializedName;
    }

    public String serializedName() {
      return serializedName;
    }
  }

  public static LegacyPersona resolve(WeaponProgress progress, boolean armor, boolean ranged) {
    if (progress == null || progress.legacyTier() == LegacyTier.NONE) {
      return new LegacyPersona(Path.UNFORGED, 0);
    }
    // Armor outranks ranged, which outranks the kill threshold; a melee weapon needs at least 25
    // kills to become SLAYER.
    Path path = armor ? Path.BULWARK
        : ranged ? Path.MARKSMAN
        : progress.totalKills() >= 25L ? Path.SLAYER
        : Path.VETERAN;
    // Armor earns one renown per 20 damage; weapons earn one per kill plus one per 100 damage, so
    // 30 kills and 2,500 damage give 55 renown and rank 2.
    long renown = armor
        ? (long) Math.floor(progress.totalDamageDealt() / 20.0D)
        : saturatedAdd(
            progress.totalKills(), (long) Math.floor(progress.totalDamageDealt() / 100.0D));
    return new LegacyPersona(path, rankFor(renown));
  }

  private static int rankFor(long renown) {
    if (renown >= 750L) {
      return 5;
    }
    if (renown >= 300L) {
      return 4;
    }
    if (renown >= 100L) {
      return 3;
    }
    if (renown >= 25L) {
      return 2;
    }
    return 1;
  }

  /**
   * Both inputs are non-negative here, so this caps the sum at Long.MAX_VALUE instead of letting
   * it wrap negative.
   */
  private static long saturatedAdd(long first, long second) {
    if (first > Long.MAX_VALUE - second) {
      return Long.MAX_VALUE;
    }
    return first + second;
  }
}
