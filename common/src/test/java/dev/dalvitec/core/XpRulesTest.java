/*
 * Checks the XP curve and the progression engine with small worked numbers. It covers table
 * entries taking precedence over the formula, overflow clamping to Long.MAX_VALUE, and
 * growth-factor scaling for a shorter level range. It also covers XP carrying over across several
 * levels and stopping at the cap, and promotion to RELIC then LEGACY at percentages of the maximum
 * level, with no demotion when XP is later reset.
 */
package dev.dalvitec.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dalvitec.core.model.LegacyTier;
import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.core.xp.LegacyPolicy;
import dev.dalvitec.core.xp.ProgressionEngine;
import dev.dalvitec.core.xp.ProgressionResult;
import dev.dalvitec.core.xp.XpCurve;

import java.util.List;

import org.junit.jupiter.api.Test;

class XpRulesTest {
    @Test
    void curveTakesTableEntriesFirstAndClampsOverflow() {
        // Table entries cover levels 0 and 1. Level 2 uses the formula, 100 × 2² = 400, and the
        // maximum level 10 needs nothing.
        XpCurve curve = new XpCurve(10, 100L, 2.0D, List.of(7L, 9L));
        assertEquals(7L, curve.requiredXp(0));
        assertEquals(9L, curve.requiredXp(1));
        assertEquals(400L, curve.requiredXp(2));
        assertEquals(0L, curve.requiredXp(10));
        // The total for level 3 sums the requirements of levels 0, 1 and 2.
        assertEquals(7L + 9L + 400L, curve.totalXpForLevel(3));

        // Huge base values with steep growth saturate at Long.MAX_VALUE instead of wrapping
        // negative.
        XpCurve steep = new XpCurve(200, Long.MAX_VALUE / 2, 10.0D, List.of());
        assertEquals(Long.MAX_VALUE, steep.requiredXp(5));
        assertEquals(Long.MAX_VALUE, steep.totalXpForLevel(200));
    }

    @Test
    void growthFactorScalesOnlyBelowTheReferenceMaximum() {
        assertEquals(1.02D, XpCurve.scaledGrowthFactor(1.02D, XpCurve.REFERENCE_MAX_LEVEL), 1e-12);
        assertEquals(1.0D, XpCurve.scaledGrowthFactor(1.0D, 50), 1e-12);
        assertEquals(0.9D, XpCurve.scaledGrowthFactor(0.9D, 50), 1e-12);
        // A lower maximum level gets a larger factor, so the curve still climbs over fewer levels;
        // at 250 the factor is squared.
        double at250 = XpCurve.scaledGrowthFactor(1.02D, 250);
        double at50 = XpCurve.scaledGrowthFactor(1.02D, 50);
        assertEquals(1.02D * 1.02D, at250, 1e-12);
        assertTrue(at50 > at250);

        // A zero factor still leaves a requirement of 1; 10 × 1.5 = 15; an overflowing product
        // clamps.
        assertEquals(1L, XpCurve.scaleRequirement(10L, 0.0D));
        assertEquals(15L, XpCurve.scaleRequirement(10L, 1.5D));
        assertEquals(Long.MAX_VALUE, XpCurve.scaleRequirement(Long.MAX_VALUE, 2.0D));
    }

    @Test
    void xpCarriesAcrossLevelsAndStopsAtTheCap() {
        // Each of the 4 levels costs 10 XP.
        XpCurve curve = new XpCurve(4, 10L, 1.0D, List.of());
        WeaponProgress fresh = WeaponProgress.create(6.0D);

        // 25 XP pays for two levels of 10 and leaves 5 toward the third.
        ProgressionResult result = ProgressionEngine.addXp(fresh, 25L, curve);
        assertEquals(2, result.levelsGained());
        assertEquals(2, result.progress().level());
        assertEquals(5L, result.progress().currentXp());
        assertEquals(25L, result.progress().totalXp());

        // 1000 more reaches the cap at level 4. Current XP is zeroed there, while total XP keeps
        // counting to 1025.
        ProgressionResult capped = ProgressionEngine.addXp(result.progress(), 1_000L, curve);
        assertEquals(4, capped.progress().level());
        assertEquals(0L, capped.progress().currentXp());
        assertEquals(1_025L, capped.progress().totalXp());
        assertEquals(0, ProgressionEngine.addXp(capped.progress(), 50L, curve).levelsGained());
        // The 3 unspent points are carried through a two-level gain unchanged.
        WeaponProgress holdingPoints = fresh.withAdministrativeValues(0, 0L, 0L, 3);
        assertEquals(3, ProgressionEngine.addXp(holdingPoints, 25L, curve).progress().unspentPoints());
    }

    @Test
    void levelsPromoteToRelicThenLegacyAndNeverDemote() {
        XpCurve curve = new XpCurve(8, 10L, 1.0D, List.of());
        // With 8 levels, 25 percent puts RELIC at level 2 and 100 percent puts LEGACY at level 8.
        LegacyPolicy policy = new LegacyPolicy(25, 100);
        WeaponProgress fresh = WeaponProgress.create(6.0D);

        assertEquals(LegacyTier.NONE, ProgressionEngine.setLevel(fresh, 1, curve, policy).legacyTier());
        WeaponProgress relic = ProgressionEngine.setLevel(fresh, 2, curve, policy);
        assertEquals(LegacyTier.RELIC, relic.legacyTier());
        // Level 2 stands at 20 total XP; 60 more makes 80, reaching level 8 and LEGACY.
        WeaponProgress legacy = ProgressionEngine.addXp(relic, 60L, curve, policy).progress();
        assertEquals(LegacyTier.LEGACY, legacy.legacyTier());
        // Resetting total XP to 0 keeps the earned tier.
        assertEquals(LegacyTier.LEGACY, ProgressionEngine.setTotalXp(legacy, 0L, curve, policy).legacyTier());
    }
}
