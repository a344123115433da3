package dev.dalvitec.core.combat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Scales the configured kill XP by how hard the killed entity is to fell, using its
 * maximum health as the indicator. The result uses the same formula for every entity
 * family; explicit per-entity overrides let an administrator replace it where raw health
 * is a poor proxy for danger, and are matched before the formula.
 *
 * <p>Administrator overrides must never fail the whole config, so a malformed entry is
 * skipped rather than rejected up front.
 */
public final class MobXpBalance {
  /** Lowest multiplier the health formula can yield. */
  private static final double MINIMUM_MULTIPLIER = 0.05D;

  /**
   * The cache is keyed by list reference, not content. The same instance returns the stored map,
   * and any other instance is parsed again.
   */
  private static List<? extends String> cachedOverridesSource = null;
  private static Map<String, Double> cachedOverrides = Map.of();

  private MobXpBalance() {
  }

  /** Health multiplier unless the entity has an administrator override. */
  public static double multiplier(
      String entityId,
      double maxHealth,
      double healthBaseline,
      List<? extends String> configuredOverrides) {
    // Overrides bypass the health formula and its 0.05 floor, so an override of 0 removes kill XP
    // for that entity.
    Double configured = configuredOverrides(configuredOverrides).get(entityId);
    if (configured != null) {
      return configured;
    }
    return healthMultiplier(maxHealth, healthBaseline);
  }

  /** Ratio of max health to the baseline, floored at the minimum multiplier. */
  static double healthMultiplier(double maxHealth, double healthBaseline) {
    // A missing or non-positive baseline falls back to 20.
    double safeBaseline =
        Double.isFinite(healthBaseline) && healthBaseline > 0.0D ? healthBaseline : 20.0D;
    // Unusable health is treated as the baseline, which gives a multiplier of 1. For example, 200
    // health over 20 gives 10, and 0.5 health gives 0.025, floored to 0.05.
    double safeMaxHealth = (Double.isFinite(maxHealth) && maxHealth > 0.0D)
        ? maxHealth : safeBaseline;
    return Math.max(MINIMUM_MULTIPLIER, safeMaxHealth / safeBaseline);
  }

  private static Map<String, Double> configuredOverrides(List<? extends String> entries) {
    if (entries == cachedOverridesSource) {
      return cachedOverrides;
    }
    Map<String, Double> parsed = parseOverrides(entries);
    cachedOverridesSource = entries;
    cachedOverrides = parsed;
    return parsed;
  }

  private static Map<String, Double> parseOverrides(List<? extends String> entries) {
    if (entries.isEmpty()) {
      return Map.of();
    }
    Map<String, Double> result = new HashMap<>();
    for (String entry : entries) {
      // Splitting at the last '=' keeps any earlier '=' in the id. A missing separator or empty id
      // gives -1 or 0 and is skipped.
      int separator = entry.lastIndexOf('=');
      if (separator <= 0) {
        continue;
      }
      String entityId = entry.substring(0, separator);
      if (result.containsKey(entityId)) {
        // First entry for an entity wins.
        continue;
      }
      try {
        double multiplier = Double.parseDouble(entry.substring(separator + 1));
        // Zero is accepted; negative, NaN and infinite values are dropped.
        if (Double.isFinite(multiplier) && multiplier >= 0.0D) {
          result.put(entityId, multiplier);
        }
      } catch (NumberFormatException ignored) {
        // Skip the broken entry; the rest of the list still applies.
      }
    }
    return result;
  }
}
