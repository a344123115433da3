/*
 * Checks the pure combat formulas with worked numbers: kill XP, per-mob XP multipliers from config
 * overrides, the damage multiplier by level, the armor bonus by level, and armor XP. It also
 * covers each formula's edge cases, such as caps, floors, overflow, and malformed or non-finite
 * input.
 */
package dev.dalvitec.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.dalvitec.core.combat.ArmorLevelBonus;
import dev.dalvitec.core.combat.ArmorXpAwardCalculator;
import dev.dalvitec.core.combat.LevelDamageBonus;
import dev.dalvitec.core.combat.MobXpBalance;
import dev.dalvitec.core.combat.XpAwardCalculator;

import java.util.List;

import org.junit.jupiter.api.Test;

class CombatRulesTest {
    @Test
    void killXpMultipliesOnlyKillsAndRespectsTheCap() {
        // XP is zero unless both flags are true.
        assertEquals(0L, XpAwardCalculator.calculate(true, false, 10.0D, 1.0D, 1.0D, 1.0D, 100L));
        assertEquals(0L, XpAwardCalculator.calculate(false, true, 10.0D, 1.0D, 1.0D, 1.0D, 100L));
        // 10 × 1.5 × 2.0 × 1.0 gives 30, under the cap of 100.
        assertEquals(30L, XpAwardCalculator.calculate(true, true, 10.0D, 1.5D, 2.0D, 1.0D, 100L));
        assertEquals(100L, XpAwardCalculator.calculate(true, true, 10.0D, 50.0D, 1.0D, 1.0D, 100L));
        // Even a product that overflows the double range is held at the cap of 100.
        assertEquals(100L, XpAwardCalculator.calculate(true, true, Double.MAX_VALUE, 10.0D, 1.0D, 1.0D, 100L));
    }

    @Test
    void mobBalanceUsesOverridesFirstAndSkipsBrokenEntries() {
        // For zombie, the first matching override wins, giving 3.0, not 9.0. Malformed entries and
        // a negative value are skipped.
        List<String> overrides = List.of("minecraft:zombie=3.0", "minecraft:zombie=9.0", "broken", "=2",
                "minecraft:pig=abc", "minecraft:bat=-1");
        assertEquals(3.0D, MobXpBalance.multiplier("minecraft:zombie", 20.0D, 20.0D, overrides));
        // With its override unparsable, pig falls back to 10 / 20 = 0.5; ghast likewise gives 20 /
        // 10 = 2.0.
        assertEquals(0.5D, MobXpBalance.multiplier("minecraft:pig", 10.0D, 20.0D, overrides));
        assertEquals(0.05D, MobXpBalance.multiplier("minecraft:bat", 0.5D, 20.0D, overrides));
        assertEquals(2.0D, MobXpBalance.multiplier("minecraft:ghast", 20.0D, 10.0D, overrides));
        // A NaN health with a negative reference yields the neutral 1.0.
        assertEquals(1.0D, MobXpBalance.multiplier("minecraft:ghast", Double.NaN, -1.0D, List.of()));
    }

    @Test
    void levelDamageGrowsToItsMaximum() {
        assertEquals(1.0D, LevelDamageBonus.calculate(0, 100, 2.0D, 1.0D).multiplier());
        assertEquals(1.0D, LevelDamageBonus.calculate(50, 100, 1.0D, 1.0D).multiplier());
        // 1.25 matches 1 + (2 − 1) × (50 / 100)².
        assertEquals(1.25D, LevelDamageBonus.calculate(50, 100, 2.0D, 2.0D).multiplier(), 1e-12);
        // A level past the maximum gives the full 2.0.
        assertEquals(2.0D, LevelDamageBonus.calculate(500, 100, 2.0D, 1.0D).multiplier(), 1e-12);
        LevelDamageBonus bonus = new LevelDamageBonus(1.5D);
        assertEquals(15.0D, bonus.applyTo(10.0D), 1e-12);
        // Negative damage is floored at zero, and a huge result is clamped to Float.MAX_VALUE.
        assertEquals(0.0D, bonus.applyTo(-3.0D));
        assertEquals(Float.MAX_VALUE, bonus.applyTo(Double.MAX_VALUE));
    }

    @Test
    void armorBonusIsLinearUpToItsCeilingAndXpRoundsUpToTheCap() {
        assertEquals(0.0D, ArmorLevelBonus.calculate(0, 0.5D, 4.0D).armor());
        assertEquals(1.5D, ArmorLevelBonus.calculate(3, 0.5D, 4.0D).armor(), 1e-12);
        // 100 × 0.5 = 50 is cut to the 4.0 ceiling.
        assertEquals(4.0D, ArmorLevelBonus.calculate(100, 0.5D, 4.0D).armor(), 1e-12);

        assertEquals(0L, ArmorXpAwardCalculator.calculate(0.0D, 2.0D, 50L));
        // 1.1 × 2.0 = 2.2 rounds up to 3; 1000 × 2.0 is held at the cap of 50.
        assertEquals(3L, ArmorXpAwardCalculator.calculate(1.1D, 2.0D, 50L));
        assertEquals(50L, ArmorXpAwardCalculator.calculate(1_000.0D, 2.0D, 50L));
    }
}
