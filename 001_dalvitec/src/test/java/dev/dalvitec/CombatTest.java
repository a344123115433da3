/*
 * Server-side tests of how items earn XP and what levels give back. Weapons gain XP from kills,
 * armour from damage taken, tools from mining and shields from blocking. The tests check kill
 * streaks, foe and armour mastery, relic and legacy effects, advancements and the cases where kill
 * XP is withheld. Each test holds or equips a fresh item through the harness, acts on spawned
 * mobs, and reads the item's WeaponProgress or chronicle components afterwards.
 */
package dev.dalvitec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.core.chronicle.WeaponChronicle;
import dev.dalvitec.core.combat.LevelDamageBonus;
import dev.dalvitec.core.model.LegacyTier;
import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.integration.WeaponComponents;
import dev.dalvitec.server.ShieldService;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class CombatTest extends GameTest {
    @Test
    void weaponLevelsUpFromKillsAndHitsHarder() {
        ItemStack sword = hold(Items.DIAMOND_SWORD);
        // Eight kills in a row give 55 XP in total. Level 1 with 5 XP into it means reaching level
        // 1 took 50.
        for (int kill = 0; kill < 8; kill++) {
            kill();
        }
        WeaponProgress progress = progress(sword);
        assertEquals(1, progress.level());
        assertEquals(5L, progress.currentXp());
        assertEquals(55L, progress.totalXp());
        assertEquals(8L, progress.totalKills());

        Mob zombie = spawn();
        strike(zombie);
        // Recomputes the level 1 multiplier with the same arguments the mod is expected to use, so
        // the health check follows the formula.
        double bonus = LevelDamageBonus.calculate(1, 500, 11.0D, 1.05D).multiplier();
        assertTrue(bonus > 1.0D);
        // A zombie starts at 20 health and a diamond sword hits for 7, so the health left is 20 -
        // 7 × bonus.
        assertEquals(20.0F - 7.0F * bonus, zombie.getHealth(), 1e-4);
    }

    @Test
    void bowIsCreditedWithItsArrowsKill() {
        ItemStack bow = hold(Items.BOW);
        // Using the bow and then releasing it fires an arrow whose owner is the player.
        player.gameMode.useItem(player, player.level(), bow, InteractionHand.MAIN_HAND);
        player.releaseUsingItem();
        AbstractArrow arrow = (AbstractArrow) server.overworld().getEntities().stream()
                .filter(entity -> entity instanceof AbstractArrow).findFirst().orElseThrow();
        Mob zombie = spawn();
        while (zombie.isAlive()) {
            // Arrow damage with the player as owner is credited to the bow, which gets one kill
            // and 5 XP.
            hit(zombie, player.damageSources().arrow(arrow, player), 6.0F);
        }
        assertEquals(1L, progress(bow).totalKills());
        assertEquals(5L, progress(bow).totalXp());
    }

    @Test
    void killStreakRaisesKillXpInsideItsWindow() {
        ItemStack sword = hold(Items.DIAMOND_SWORD);
        kill();
        kill();
        // The first kill gives 5 and the second, inside the streak window, gives 6, so 11 in
        // total.
        assertEquals(11L, progress(sword).totalXp());
        // 121 server ticks let the streak window lapse, so the third kill gives the base 5 again,
        // for 16.
        for (int tick = 0; tick <= 120; tick++) {
            server.tickServer();
        }
        kill();
        assertEquals(16L, progress(sword).totalXp());
    }

    @Test
    void chronicleRecordsKillsAndFoeMasteryAddsDamage() {
        // Lowers the first mastery tier to 2 kills, so the second zombie kill reaches Mastery I.
        ServerConfig.FOE_MASTERY_TIER_ONE_KILLS.set(2);
        ItemStack sword = hold(Items.DIAMOND_SWORD);
        kill();
        kill();
        WeaponChronicle chronicle = sword.get(WeaponComponents.CHRONICLE.get());
        assertEquals("Steve", chronicle.bearer());
        assertEquals(2, chronicle.killsOf("minecraft:zombie"));
        assertEquals(7.0D, chronicle.records().strongestHit());
        assertTrue(shows(player.chat, "Diamond Sword reached Mastery I against Zombie: +5% damage"));
        Mob zombie = spawn();
        strike(zombie);
        assertEquals(20.0F - 7.0F * 1.05F, zombie.getHealth(), 1e-4);
    }

    @Test
    void armorLevelsFromDamageTakenEarnsArmorAndMastery() {
        ServerConfig.ARMOR_MASTERY_TIER_ONE_HITS.set(1);
        ItemStack chest = new ItemStack(Items.DIAMOND_CHESTPLATE);
        player.setItemSlot(EquipmentSlot.CHEST, chest);
        Mob zombie = spawn();
        player.hurt(player.damageSources().mobAttack(zombie), 10.0F);
        assertEquals(18L, progress(chest).totalXp());
        assertTrue(shows(player.chat, "Diamond Chestplate reached Mastery I against Zombie: 1% less damage taken"));

        chest.set(WeaponComponents.PROGRESS.get(), atLevel(100));
        // A vanilla diamond chestplate gives 8 armour, so 10 at level 100 means the level adds 2.
        assertEquals(10, player.getArmorValue());
    }

    @Test
    void toolsLevelByMiningMineFasterAndNotWhenBroken() {
        // Stone has hardness 1.5, so at 10 XP per hardness one broken block gives 15 XP.
        ServerConfig.TOOL_XP_PER_HARDNESS.set(10.0D);
        ServerLevel level = server.overworld();
        ItemStack pickaxe = hold(Items.DIAMOND_PICKAXE);
        BlockPos pos = new BlockPos(0, 64, 0);
        level.setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
        assertTrue(player.gameMode.destroyBlock(pos));
        assertEquals(15L, progress(pickaxe).totalXp());

        pickaxe.set(WeaponComponents.PROGRESS.get(), atLevel(250));
        assertTrue(player.getAttributeValue(Attributes.MINING_EFFICIENCY) > 1.0D);

        // A broken pickaxe cannot break blocks: destroyBlock returns false and the stone stays.
        pickaxe.set(WeaponComponents.BROKEN.get(), true);
        level.setBlockAndUpdate(pos, Blocks.STONE.defaultBlockState());
        assertEquals(false, player.gameMode.destroyBlock(pos));
        assertEquals(Blocks.STONE, level.getBlockState(pos).getBlock());
    }

    @Test
    void shieldLevelsByBlockingAndSavesDurability() {
        ItemStack shield = new ItemStack(Items.SHIELD);
        player.setItemSlot(EquipmentSlot.OFFHAND, shield);
        player.startUsingItem(InteractionHand.OFF_HAND);
        Mob zombie = spawn();
        player.hurt(player.damageSources().mobAttack(zombie), 5.0F);
        // Blocking all 5 damage leaves health at 20 and gives the shield 5 XP, one per point
        // blocked.
        ShieldService.onBlocked(player, 5.0F); // PlayerShieldMixin's call at the head of hurtCurrentlyUsedShield
        assertEquals(20.0F, player.getHealth());
        assertEquals(5L, progress(shield).totalXp());

        shield.set(WeaponComponents.PROGRESS.get(), atLevel(500));
        // At level 500 the shield takes 3 durability damage instead of 6.
        assertEquals(3, ShieldService.reducedDurabilityDamage(shield, 6)); // its @ModifyArg on the durability damage
    }

    @Test
    void legacyWeaponKillBurstsInAmber() {
        ItemStack sword = hold(Items.DIAMOND_SWORD);
        // Level 500 puts the sword in the LEGACY tier. A kill then spawns a dust particle and then
        // an end rod, with an amethyst chime.
        sword.set(WeaponComponents.PROGRESS.get(), atLevel(500));
        assertEquals(LegacyTier.LEGACY, progress(sword).legacyTier());
        kill();
        ServerLevel level = server.overworld();
        assertTrue(level.particles.get(0) instanceof DustParticleOptions);
        assertEquals(ParticleTypes.END_ROD, level.particles.get(1));
        assertEquals(SoundEvents.AMETHYST_BLOCK_CHIME, level.sounds.get(0));
    }

    @Test
    void advancementsAreGrantedAsTheWeaponBecomesARelic() {
        ItemStack sword = hold(Items.DIAMOND_SWORD);
        // One XP short of level 125, so the kill crosses into level 125 and the sword becomes a
        // RELIC. The root and relic advancements and the chat line follow.
        sword.set(WeaponComponents.PROGRESS.get(), withXp(ServerConfig.xpCurve().totalXpForLevel(125) - 1));
        kill();
        assertEquals(LegacyTier.RELIC, progress(sword).legacyTier());
        for (String path : new String[] {"root", "relic"}) {
            assertTrue(player.getAdvancements().getOrStartProgress(server.getAdvancements()
                    .get(ResourceLocation.fromNamespaceAndPath("dalvitec", path))).isDone(), path);
        }
        assertTrue(shows(player.chat, "Steve has made the advancement [The Leveling]"));
    }

    @Test
    void killXpIsWithheldInCreativeAndForPlayerKillsAndCountsOnlyTheHealthLeft() {
        ItemStack sword = hold(Items.DIAMOND_SWORD);
        // Kills in creative mode and kills of players earn nothing, so the total XP is still 0
        // after both.
        player.setGameMode(GameType.CREATIVE);
        kill();
        player.setGameMode(GameType.SURVIVAL);
        ServerPlayer alex = join("Alex", false);
        while (alex.isAlive()) {
            strike(alex);
        }
        assertEquals(0L, progress(sword).totalXp());
        // A 30-damage hit on a 20-health zombie counts only the 20 health it had as damage dealt,
        // and it earns the usual 5 XP.
        hit(spawn(), player.damageSources().playerAttack(player), 30.0F);
        assertEquals(5L, progress(sword).totalXp());
        assertEquals(20.0D, progress(sword).totalDamageDealt());
    }
}
