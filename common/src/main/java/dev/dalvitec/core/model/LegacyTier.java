/*
 * Names the legacy tiers in ascending order and converts them to and from lowercase names,
 * treating null or unknown names as NONE.
 */
package dev.dalvitec.core.model;

import java.util.Locale;

/** Legacy rank of an item, ordered from lowest to highest. */
public enum LegacyTier {
  NONE,
  RELIC,
  LEGACY;

  public String serializedName() {
    return name().toLowerCase(Locale.ROOT);
  }

  public static LegacyTier fromSerializedName(String value) {
    if (value == null) {
      return NONE;
    }
    try {
      return LegacyTier.valueOf(value.toUpperCase(Locale.ROOT));
    } catch (IllegalArgumentException exception) {
      return NONE;
    }
  }

  public static LegacyTier highest(LegacyTier first, LegacyTier second) {
    // Comparison relies on declaration order; on a tie the first argument is returned.
    return first.ordinal() >= second.ordinal() ? first : second;
  }
}
