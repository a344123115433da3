package dev.dalvitec.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dalvitec.core.chronicle.ChronicleEntry;
import dev.dalvitec.core.chronicle.FoeMastery;
import dev.dalvitec.core.chronicle.KillStreak;
import dev.dalvitec.core.chronicle.RomanNumerals;
import dev.dalvitec.core.chronicle.WeaponChronicle;
import dev.dalvitec.core.model.LegacyTier;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class ChronicleRulesTest {
    private static final FoeMastery MASTERY = new FoeMastery(List.of(2, 5), 0.1D);

    @Test
    void streakContinuesOnlyWithTheSameWeaponInsideTheWindow() {
        KillStreak.Rules rules = new KillStreak.Rules(100L, 0.1D, 0.25D);
        UUID sword = UUID.randomUUID();
        KillStreak first = KillStreak.advance(null, sword, 1_000L, rules);
        KillStreak second = KillStreak.advance(first, sword, 1_100L, rules);
        assertEquals(2, second.count());
        assertEquals(1, KillStreak.advance(second, sword, 1_201L, rules).count());
        assertEquals(1, KillStreak.advance(second, UUID.randomUUID(), 1_150L, rules).count());
        assertEquals(1, KillStreak.advance(second, sword, 900L, rules).count());

        assertEquals(1.0D, rules.xpMultiplier(1));
        assertEquals(1.2D, rules.xpMultiplier(3), 1e-12);
        assertEquals(1.25D, rules.xpMultiplier(50), 1e-12);
        assertEquals(1.0D, KillStreak.Rules.DISABLED.xpMultiplier(50));
    }

    @Test
    void masteryTiersFollowNormalisedThresholds() {
        FoeMastery configured = FoeMastery.fromConfig(true, Arrays.asList(25, null, 10, -3, 10, 50), 0.05D);
        assertEquals(List.of(10, 25, 50), configured.thresholds());
        assertEquals(0, configured.tierFor(9));
        assertEquals(2, configured.tierFor(25));
        assertEquals(3, configured.tierFor(1_000));
        assertEquals(15, configured.killsToNextTier(10));
        assertEquals(0, configured.killsToNextTier(50));
        assertEquals(1.1D, configured.damageMultiplier(30), 1e-12);
        assertEquals(0.15D, configured.bonusForTier(7), 1e-12);
        assertFalse(FoeMastery.fromConfig(false, List.of(1), 1.0D).isEnabled());
        assertThrows(IllegalArgumentException.class, () -> new FoeMastery(List.of(5, 5), 0.1D));
    }

    @Test
    void titlesAreSanitisedAndReplaceEarlierOnes() {
        assertEquals("Dawn Breaker", WeaponChronicle.sanitizeTitle("  §6Dawn\t\u0007  Breaker "));
        assertEquals(WeaponChronicle.MAX_TITLE_LENGTH, WeaponChronicle.sanitizeTitle("x".repeat(80)).length());
        WeaponChronicle titled = WeaponChronicle.EMPTY.withTitle("First", 1L).withTitle("Second", 2L);
        assertEquals("Second", titled.title());
        assertEquals(1, titled.entries().stream().filter(entry -> entry.kind() == ChronicleEntry.Kind.TITLED).count());
        assertThrows(IllegalArgumentException.class, () -> WeaponChronicle.EMPTY.withTitle("§c  ", 1L));
    }

    @Test
    void killsOpenTheStoryAndMarkMasteryOnce() {
        WeaponChronicle.KillOutcome first = WeaponChronicle.EMPTY.withBearer("Alex").recordKill("minecraft:zombie", 3L, MASTERY);
        WeaponChronicle.KillOutcome second = first.chronicle().recordKill("minecraft:zombie", 4L, MASTERY);
        assertEquals(0, first.reachedTier());
        assertEquals(1, second.reachedTier());
        WeaponChronicle story = second.chronicle().withBearer("Steve");
        assertEquals("Alex", story.bearer());
        assertEquals(2, story.killsOf("minecraft:zombie"));
        assertEquals(1, story.entries().stream().filter(entry -> entry.kind() == ChronicleEntry.Kind.FIRST_KILL).count());
        assertEquals(1, story.recordedMasteryTier("minecraft:zombie"));
        assertEquals(0, story.recordHit("minecraft:zombie", 5L, MASTERY).reachedTier());
        WeaponChronicle promoted = story.recordIdentity(LegacyTier.RELIC, 6L);
        assertTrue(promoted.first(ChronicleEntry.Kind.RELIC).isPresent());
        assertEquals(promoted, promoted.recordIdentity(LegacyTier.RELIC, 7L));
    }

    @Test
    void tallyAndTimelineStayInsideTheirBounds() {
        WeaponChronicle story = WeaponChronicle.EMPTY.recordKill("minecraft:zombie", 0L, MASTERY).chronicle()
                .recordKill("minecraft:zombie", 0L, MASTERY).chronicle();
        for (int foe = 0; foe < WeaponChronicle.MAX_TRACKED_FOES + 4; foe++) {
            story = story.recordKill("mod:foe_" + foe, foe, MASTERY).chronicle();
        }
        assertEquals(WeaponChronicle.MAX_TRACKED_FOES, story.foeTally().size());
        assertEquals(2, story.killsOf("minecraft:zombie"));
        assertEquals(1, story.killsOf("mod:foe_19"));

        FoeMastery everyKill = new FoeMastery(List.of(1), 0.1D);
        WeaponChronicle marks = WeaponChronicle.EMPTY;
        for (int foe = 0; foe < WeaponChronicle.MAX_TRACKED_FOES; foe++) {
            marks = marks.recordKill("mod:foe_" + foe, foe, everyKill).chronicle();
        }
        WeaponChronicle.KillOutcome untracked = marks.recordKill("mod:late", 99L, everyKill);
        assertEquals(0, untracked.reachedTier());
        assertEquals(0, untracked.chronicle().killsOf("mod:late"));
        assertEquals(WeaponChronicle.MAX_TRACKED_FOES + 1, untracked.chronicle().entries().size());
    }

    @Test
    void romanNumeralsCoverAnyPositiveTier() {
        assertEquals("I", RomanNumerals.of(1));
        assertEquals("IV", RomanNumerals.of(4));
        assertEquals("XIV", RomanNumerals.of(14));
        assertEquals("MCMXCIX", RomanNumerals.of(1999));
        assertEquals("MMMMM", RomanNumerals.of(5000));
        assertThrows(IllegalArgumentException.class, () -> RomanNumerals.of(0));
    }
}
