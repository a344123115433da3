/*
 * Exercises the server side of combat through the Game harness. Kills, hurts and attacks feed
 * weapon and armor progress, kill streaks, the chronicle, mastery, level-up notices and
 * advancements. Each test builds a fresh Game and sets any ServerConfig values it needs first. It
 * then checks stored progress and chronicle components, packets sent to the player, chat lines,
 * health left on targets, and particles and sounds. Zombies start at 20 health, which the damage
 * arithmetic below relies on.
 */
package dev.dalvitec;

import static dev.dalvitec.Game.progress;
import static dev.dalvitec.Game.sent;
import static dev.dalvitec.Game.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dalvitec.config.ClientConfig;
import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.core.chronicle.WeaponChronicle;
import dev.dalvitec.core.combat.ArmorLevelBonus;
import dev.dalvitec.core.combat.LevelDamageBonus;
import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.integration.WeaponComponents;
import dev.dalvitec.network.KillXpPayload;
import dev.dalvitec.network.LevelUpSealPayload;
import dev.dalvitec.platform.event.ItemAttributeEvents;
import dev.dalvitec.platform.event.ItemUseEvents;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2390;
import net.minecraft.class_2767;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_5134;
import net.minecraft.class_6880;

import org.junit.jupiter.api.Test;

class CombatTest {
    @Test
    void killsLevelTheSwordAlongTheCurveAndTheLevelRaisesItsDamage() {
        Game game = new Game();
        // With a base of 10, the 11 XP from two kills is enough to pass level 0.
        ServerConfig.BASE_XP.set(10L);
        class_1799 sword = game.hold(game.player, class_1802.field_8802);
        game.killZombie();
        game.killZombie();

        WeaponProgress progress = progress(sword);
        assertEquals(1, progress.level());
        assertEquals(11L, progress.totalXp());
        // The XP left after the level-0 requirement is taken out of the 11 total.
        assertEquals(11L - ServerConfig.xpCurve().requiredXp(0), progress.currentXp());
        assertEquals(2L, progress.totalKills());
        assertEquals(40.0D, progress.totalDamageDealt());
        class_1309 zombie = game.spawn(class_1299.field_6051);
        game.attack(game.player, zombie, 7.0F);
        double multiplier = LevelDamageBonus.calculate(1, 500, ServerConfig.LEVEL_DAMAGE_MAX_MULTIPLIER.get(),
                ServerConfig.LEVEL_DAMAGE_CURVE_EXPONENT.get()).multiplier();
        assertTrue(multiplier > 1.0D);
        // One level raises the 7 damage by the curve's multiplier for level 1 of 500, so the
        // zombie is left with 20 − 7 × multiplier.
        assertEquals(20.0D - 7.0D * multiplier, zombie.method_6032(), 1e-4);
    }

    @Test
    void arrowsCreditTheBowThatShotThem() {
        Game game = new Game();
        class_1799 bow = game.hold(game.player, class_1802.field_8102);
        game.player.field_13987.useItem(class_1268.field_5808);
        ItemUseEvents.fireReleaseUsing(game.player, game.player.method_6030()); // LivingEntityUseItemMixin, on release
        // After the bow has been drawn and released, the arrow is made with the player as its
        // owner.
        game.player.method_6075();
        class_1665 arrow = new class_1665(game.level, game.player, new class_1799(class_1802.field_8107));
        game.level.method_8649(arrow);
        // The bow moves to slot 1 and a sword takes the hand, so any credit to the bow cannot come
        // from being held.
        game.player.method_31548().method_5447(1, bow);
        class_1799 sword = game.hold(game.player, class_1802.field_8802);
        class_1309 zombie = game.spawn(class_1299.field_6051);
        // The zombie stands 12 blocks away along x, and that distance is what the chronicle
        // records as the longest shot.
        zombie.method_5814(12.0D, 0.0D, 0.0D);

        assertTrue(game.hurt(zombie, new class_1282(arrow, game.player), 20.0F));
        assertEquals(5L, progress(bow).totalXp());
        assertEquals(1L, progress(bow).totalKills());
        assertEquals(12.0D, bow.method_58694(WeaponComponents.CHRONICLE.get()).records().longestShot(), 1e-4);
        // The held sword earns nothing, because the kill is credited to the bow the arrow came
        // from.
        assertNull(progress(sword));
    }

    @Test
    void quickKillsWithOneWeaponBuildAStreakThatRaisesKillXp() {
        Game game = new Game();
        game.hold(game.player, class_1802.field_8802);
        game.killZombie();
        game.killZombie();
        game.killZombie();
        // Ticks 20 per second of the window plus one more, so the next kill falls just outside the
        // streak.
        for (int tick = 0; tick <= ServerConfig.KILL_STREAK_WINDOW_SECONDS.get() * 20; tick++) {
            game.server.method_3748();
        }
        game.killZombie();
        // The streak counts 1, 2, 3, and kills 2 and 3 gain 1 XP each. After the gap the count is
        // back to 1 and the XP is back to 5.
        assertEquals(List.of(new KillXpPayload(5L, 1), new KillXpPayload(6L, 2), new KillXpPayload(6L, 3),
                new KillXpPayload(5L, 1)), sent(game.player, KillXpPayload.class));
    }

    @Test
    void theChronicleTalliesFoesAndMasteryIsAnnouncedAndBitesHarder() {
        Game game = new Game();
        // Lowering the tier-one threshold to 2 kills lets two zombies reach Mastery I.
        ServerConfig.FOE_MASTERY_TIER_ONE_KILLS.set(2);
        class_1799 sword = game.hold(game.player, class_1802.field_8802);
        game.killZombie();
        game.killZombie();

        WeaponChronicle chronicle = sword.method_58694(WeaponComponents.CHRONICLE.get());
        assertEquals("Steve", chronicle.bearer());
        assertEquals(2, chronicle.killsOf("minecraft:zombie"));
        assertEquals(1, chronicle.recordedMasteryTier("minecraft:zombie"));
        assertEquals(20.0D, chronicle.records().strongestHit());
        assertEquals(List.of("Diamond Sword reached Mastery I against Zombie: +5% damage"), text(game.player.chat));
        // Reaching mastery sends exactly one class_2767 packet.
        assertEquals(1, sent(game.player, class_2767.class).size());
        class_1309 zombie = game.spawn(class_1299.field_6051);
        game.attack(game.player, zombie, 10.0F);
        assertEquals(20.0D - 10.5D, zombie.method_6032(), 1e-4);
    }

    @Test
    void armorLevelsFromDamageTakenGivesArmorAndMastersItsFoe() {
        Game game = new Game();
        ServerConfig.BASE_XP.set(5L);
        ServerConfig.ARMOR_MASTERY_TIER_ONE_HITS.set(2);
        class_1799 chestplate = new class_1799(class_1802.field_8058);
        game.player.method_5673(class_1304.field_6174, chestplate);
        class_1309 zombie = game.spawn(class_1299.field_6051);
        class_1282 bite = new class_1282(zombie, zombie);
        // Two bites of 4 give 8 XP, which shows armor XP tracking the damage taken.
        game.hurt(game.player, bite, 4.0F);
        game.hurt(game.player, bite, 4.0F);

        WeaponProgress progress = progress(chestplate);
        assertEquals(8L, progress.totalXp());
        assertEquals(List.of("Diamond Chestplate reached Mastery I against Zombie: 1% less damage taken"),
                text(game.player.chat));
        game.hurt(game.player, bite, 5.0F);
        assertEquals(20.0D - 8.0D - 4.95D, game.player.method_6032(), 1e-4);

        List<Double> armor = new ArrayList<>();
        BiConsumer<class_6880<class_1320>, class_1322> modifiers = (attribute, modifier) -> armor.add(modifier.comp_2449());
        chestplate.method_57354(class_1304.field_6174, modifiers);
        // Vanilla attributes come first, then the mod's extra armor modifiers for the chest slot.
        // The expected list is therefore the vanilla 8 followed by the level bonus.
        for (ItemAttributeEvents.Extra extra : ItemAttributeEvents.collect(chestplate)) { // ItemStackAttributeMixin, at the tail
            if (extra.attribute().equals(class_5134.field_23724) && extra.slots().method_57286(class_1304.field_6174)) {
                modifiers.accept(extra.attribute(), extra.modifier());
            }
        }
        assertEquals(List.of(8.0D, ArmorLevelBonus.calculate(progress(chestplate).level(),
                ServerConfig.ARMOR_FLAT_BONUS_PER_LEVEL.get(), ServerConfig.ARMOR_MAX_LEVEL_BONUS.get()).armor()), armor);
        assertTrue(armor.get(1) > 0.0D);
    }

    @Test
    void aLevelUpShowsTheSealWithASoundOrTellsTheChat() {
        Game game = new Game();
        ServerConfig.BASE_XP.set(5L);
        game.hold(game.player, class_1802.field_8802);
        game.killZombie();
        List<String> hud = game.hud();
        assertTrue(hud.containsAll(List.of("Level 1 reached", "Diamond Sword")), hud.toString());
        // In the default overlay mode the seal shows on the HUD with a sound and writes nothing to
        // chat.
        assertEquals(class_3417.field_22463, game.client.field_1687.sounds.get(0).sound());
        assertTrue(game.player.chat.isEmpty());

        ServerConfig.LEVEL_UP_NOTIFICATION.set("chat");
        game.killZombie();
        assertEquals(List.of("Diamond Sword reached level 2!"), text(game.player.chat));
        // In chat mode the second seal packet is still sent, but with its overlay flag off.
        assertFalse(sent(game.player, LevelUpSealPayload.class).get(1).showOverlay());
    }

    @Test
    void aKillShowsTheXpItEarnedAddingUpWhileShown() throws InterruptedException {
        Game game = new Game();
        Thread.sleep(ClientConfig.KILL_XP_OVERLAY_DURATION_MS.get()); // the last game's popup is gone
        game.hold(game.player, class_1802.field_8802);
        game.killZombie();
        assertTrue(game.hud().contains("+5 item XP"));
        game.killZombie();
        // The popup adds the second kill's 6 to the 5 still shown, giving 11.
        assertTrue(game.hud().contains("+11 item XP (streak x2)"));
    }

    @Test
    void aLegacyWeaponsKillBurstsIntoAmber() {
        Game game = new Game();
        game.hold(game.player, class_1802.field_8802);
        game.command(game.player, "/weaponlevel set 500");
        game.killZombie();
        assertTrue(game.level.particles.get(0).particle() instanceof class_2390);
        // A kill by a Legacy weapon spawns one class_2390 burst of 28 particles and plays
        // field_26980.
        assertEquals(28, game.level.particles.get(0).count());
        assertEquals(class_3417.field_26980, game.level.sounds.get(0).sound());
    }

    @Test
    void progressGrantsTheModsAdvancements() {
        Game game = new Game();
        // A maximum level of 4 with a base of 5 lets ten kills reach the top levels and a streak,
        // which is enough for each listed advancement.
        ServerConfig.MAX_LEVEL.set(4);
        ServerConfig.BASE_XP.set(5L);
        game.hold(game.player, class_1802.field_8802);
        for (int kill = 0; kill < 10; kill++) {
            game.killZombie();
        }
        for (String path : List.of("root", "relic", "legacy", "kill_streak")) {
            assertTrue(game.player.method_14236().method_12882(game.server.method_3851()
                    .method_12896(class_2960.method_60655("dalvitec", path))).method_740(), path);
        }
    }
}
