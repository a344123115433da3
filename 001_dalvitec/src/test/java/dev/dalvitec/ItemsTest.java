/*
 * Checks how the mod handles items on a server built fresh for each test. It covers identity tiers
 * refreshed at login and by a settings payload, soulbound keeping across death, preserving,
 * replacing and anvil-repairing broken items, and low-durability warnings. It also covers
 * migrating stored progress with chronicle trimming, and which items may level. Several tests call
 * service methods directly at the points where the mod's mixins would call them, then assert on
 * inventory, chat, overlay and saved data. Config values set here last only for one test, because
 * the shared setup rewrites both config files before each test.
 */
package dev.dalvitec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.core.model.LegacyTier;
import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.integration.BrokenWeaponHandler;
import dev.dalvitec.integration.WeaponComponents;
import dev.dalvitec.integration.WeaponEligibility;
import dev.dalvitec.integration.WeaponTags;
import dev.dalvitec.network.UpdateServerSettingsPayload;
import dev.dalvitec.server.DurabilityWarningService;
import dev.dalvitec.server.SoulboundService;

import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class ItemsTest extends GameTest {
    @Test
    void identityIsRefreshedOnLoginAndAfterASettingsChange() {
        // With the relic threshold at 50 percent, the level-125 sword starts with no identity
        // tier, and it keeps none until something refreshes it.
        ServerConfig.RELIC_LEVEL_PERCENT.set(50);
        ItemStack sword = hold(Items.DIAMOND_SWORD);
        sword.set(WeaponComponents.PROGRESS.get(), atLevel(125));
        ItemStack axe = new ItemStack(Items.DIAMOND_AXE);
        axe.set(WeaponComponents.PROGRESS.get(), atLevel(60));
        player.getInventory().setItem(1, axe);
        assertEquals(LegacyTier.NONE, progress(sword).legacyTier());

        // Lowering the threshold alone changes nothing that is stored. Removing and re-placing the
        // player makes the login refresh re-tier the sword to relic, while the level-60 axe in
        // slot 1 still falls short of 25 percent.
        ServerConfig.RELIC_LEVEL_PERCENT.set(25);
        server.getPlayerList().remove(player);
        server.getPlayerList().placeNewPlayer(player);
        assertEquals(LegacyTier.RELIC, progress(sword).legacyTier());
        assertEquals(LegacyTier.NONE, progress(axe).legacyTier());

        // The settings change goes out as a client payload. After one tick the server has applied
        // 10 percent and re-tiered the inventory, so the axe at level 60 now qualifies too.
        PacketDistributor.sendToServer(new UpdateServerSettingsPayload(List.of(
                new UpdateServerSettingsPayload.SettingChange("relic_level_percent", "10"))));
        tick();
        assertEquals(LegacyTier.RELIC, progress(axe).legacyTier());
    }

    @Test
    void soulboundLegacyItemComesBackOnRespawn() {
        ItemStack sword = hold(Items.DIAMOND_SWORD);
        sword.set(WeaponComponents.PROGRESS.get(), atLevel(500));
        player.getInventory().add(new ItemStack(Items.IRON_SWORD));
        SoulboundService.stashOnDeath(player); // PlayerSoulboundMixin's call at the head of Player.dropEquipment
        // The stash runs before the kill, so the death that follows drops only what was left
        // behind: the iron sword lands as an item entity and the diamond sword does not.
        player.hurt(player.damageSources().genericKill(), 1000.0F);
        assertTrue(player.isDeadOrDying());

        // Respawning yields a new player object, and the level-500 sword in its main hand shows
        // that the stash handed the item back.
        ServerPlayer respawned = server.getPlayerList().respawn(player, false);
        assertEquals(500, progress(respawned.getMainHandItem()).level());
        assertTrue(server.overworld().getEntities().stream()
                .anyMatch(entity -> entity instanceof ItemEntity item && item.getItem().is(Items.IRON_SWORD)));
        assertFalse(server.overworld().getEntities().stream()
                .anyMatch(entity -> entity instanceof ItemEntity item && item.getItem().is(Items.DIAMOND_SWORD)));
    }

    @Test
    void brokenItemIsKeptReplacedAndRepairedInAnAnvil() {
        // With auto-replace on, breaking the held sword should swap in the spare from slot 5: the
        // broken sword takes that slot, the spare takes the hand, and a chat line names both.
        ServerConfig.AUTO_REPLACE_BROKEN.set(true);
        ItemStack sword = hold(Items.DIAMOND_SWORD);
        ItemStack spare = new ItemStack(Items.IRON_SWORD);
        player.getInventory().setItem(5, spare);
        // Damage at the maximum leaves no durability at all.
        sword.setDamageValue(sword.getMaxDamage());
        // ItemStackDurabilityMixin's call where hurtAndBreak would shrink the broken stack away
        assertTrue(BrokenWeaponHandler.preserveOnBreak(sword, player));
        assertTrue(BrokenWeaponHandler.isBroken(sword));
        assertEquals(spare, player.getMainHandItem());
        assertEquals(sword, player.getInventory().getItem(5));
        assertTrue(shows(player.chat, "Diamond Sword broke and was replaced by Iron Sword"));

        // The anvil is opened with no block position. Putting in the broken sword and three
        // diamonds and taking the output uses one diamond and leaves the result unbroken, one
        // point under full damage.
        AnvilMenu anvil = new AnvilMenu(1, player.getInventory(), ContainerLevelAccess.NULL);
        anvil.getSlot(0).set(sword);
        anvil.getSlot(1).set(new ItemStack(Items.DIAMOND, 3));
        ItemStack repaired = anvil.getSlot(2).safeTake(1, player);
        assertFalse(BrokenWeaponHandler.isBroken(repaired));
        assertEquals(sword.getMaxDamage() - 1, repaired.getDamageValue());
        assertEquals(2, anvil.getSlot(1).getItem().getCount());
    }

    @Test
    void lowDurabilityIsWarnedAboveTheHotbar() {
        // The sword starts with 31 durability left and the attack wears it to 30. checkAndWarn is
        // told the earlier 31, so the step crosses into a warning band and the overlay reports 30
        // left, along with the orb pickup sound on the client level.
        ItemStack sword = hold(Items.DIAMOND_SWORD);
        sword.setDamageValue(sword.getMaxDamage() - 31);
        player.attack(spawn());
        DurabilityWarningService.checkAndWarn(player, sword, 31); // ItemStackDurabilityMixin's call as hurtAndBreak returns
        tick();
        assertEquals(List.of("Diamond Sword is about to break: 30 durability left"),
                mc.gui.overlayMessages.stream().map(line -> line.getString()).toList());
        assertTrue(mc.level.playedSounds.contains(SoundEvents.EXPERIENCE_ORB_PICKUP));
    }

    @Test
    void storedProgressIsMigratedAndItsChronicleTrimmedOnLoad() {
        // The kill adds a zombie to the chronicle. The stash and restart then put the sword into
        // the saved soulbound data, where its components are edited directly as NBT.
        ItemStack sword = hold(Items.DIAMOND_SWORD);
        sword.set(WeaponComponents.PROGRESS.get(), atLevel(500));
        kill();
        SoulboundService.stashOnDeath(player);
        restart();
        // The path follows the saved layout: the first player's first stashed item, its stack, and
        // that stack's components.
        CompoundTag components = world.get("dalvitec_soulbound").getCompound("data").getList("players", Tag.TAG_COMPOUND).getCompound(0)
                .getList("items", Tag.TAG_COMPOUND).getCompound(0).getCompound("stack").getCompound("components");
        // Marking the progress as schema 1 forces a migration on load. Twenty extra foes with
        // counts 2 to 21 make 21 chronicle foes in all.
        components.getCompound("dalvitec:progress").putInt("schema_version", 1);
        CompoundTag foes = components.getCompound("dalvitec:chronicle").getCompound("foes");
        for (int foe = 0; foe < 20; foe++) {
            foes.putInt("mod:foe_" + foe, foe + 2);
        }

        // A new player object with the same profile joins and gets the stashed sword back in its
        // hand as the data loads.
        ServerPlayer back = new ServerPlayer(server, server.overworld(), player.getGameProfile());
        server.getPlayerList().placeNewPlayer(back);
        ItemStack loaded = back.getMainHandItem();
        // After migration the level reads 499 and the schema is current. Of the 21 foes, the 16
        // with the highest counts survive, foe_4 to foe_19 with 6 to 21 kills, so foe_19 keeps 21
        // and the zombie's single kill is dropped.
        assertEquals(499, progress(loaded).level());
        assertEquals(WeaponProgress.CURRENT_SCHEMA_VERSION, progress(loaded).schemaVersion());
        Map<String, Integer> tally = loaded.get(WeaponComponents.CHRONICLE.get()).foeTally();
        assertEquals(16, tally.size());
        assertEquals(21, tally.get("mod:foe_19"));
        assertFalse(tally.containsKey("minecraft:zombie"));
    }

    @Test
    void tagsConfigListsAndWeaponSourcesDecideWhatLevels() {
        // Four routes are checked: dirt joins the levelable tag, arrows come from a registered
        // weapon source, stone is on the additional-items list, and the diamond sword is on the
        // excluded list.
        WeaponTags.LEVELABLE_WEAPONS.add(Items.DIRT);
        WeaponEligibility.registerWeaponSource(stack -> stack.is(Items.ARROW));
        ServerConfig.ADDITIONAL_WEAPON_ITEMS.set(List.of("minecraft:stone"));
        ServerConfig.EXCLUDED_WEAPON_ITEMS.set(List.of("minecraft:diamond_sword"));
        try {
            for (Item item : new Item[] {Items.DIRT, Items.STONE, Items.ARROW}) {
                ItemStack held = hold(item);
                kill();
                // Each of the first three items must record exactly one kill, and item.toString()
                // names the failing item in the assertion message.
                assertEquals(1L, progress(held).totalKills(), item.toString());
            }
            ItemStack excluded = hold(Items.DIAMOND_SWORD);
            kill();
            // The excluded sword gets no progress component at all, even after a kill.
            assertNull(progress(excluded));
        } finally {
            // The tag set is static and outlives the test, so dirt is taken back out even when an
            // assertion fails; the config lists are reset by the shared setup instead.
            WeaponTags.LEVELABLE_WEAPONS.remove(Items.DIRT);
        }
    }

    @Test
    void brokenWeaponCannotStrikeOrShoot() {
        // A sword flagged broken must do nothing through either attack route: the zombie keeps its
        // full 20 health and the sword never gains progress.
        ItemStack sword = hold(Items.DIAMOND_SWORD);
        sword.set(WeaponComponents.BROKEN.get(), true);
        Mob zombie = spawn();
        player.attack(zombie);
        strike(zombie);
        assertEquals(20.0F, zombie.getHealth());
        assertNull(progress(sword));

        // A broken bow is refused when used, so the player never starts using it.
        ItemStack bow = hold(Items.BOW);
        bow.set(WeaponComponents.BROKEN.get(), true);
        assertEquals(InteractionResult.FAIL, player.gameMode.useItem(player, player.level(), bow, InteractionHand.MAIN_HAND));
        assertFalse(player.isUsingItem());
    }

    @Test
    void brokenArmorLeavesAPlayersSlotOnlyAndPreservingCanBeOff() {
        // On a player, a breaking chestplate is kept but leaves its armour slot; it ends up
        // flagged broken in inventory slot 0, which is empty in this test.
        ItemStack chest = new ItemStack(Items.DIAMOND_CHESTPLATE);
        player.setItemSlot(EquipmentSlot.CHEST, chest);
        assertTrue(BrokenWeaponHandler.preserveOnBreak(chest, player));
        assertTrue(player.getItemBySlot(EquipmentSlot.CHEST).isEmpty());
        assertTrue(BrokenWeaponHandler.isBroken(player.getInventory().getItem(0)));

        // The same break on a zombie is not preserved, and with preservation turned off even the
        // player's held sword returns false.
        Mob zombie = spawn();
        ItemStack mobChest = new ItemStack(Items.DIAMOND_CHESTPLATE);
        zombie.setItemSlot(EquipmentSlot.CHEST, mobChest);
        assertFalse(BrokenWeaponHandler.preserveOnBreak(mobChest, zombie));
        ServerConfig.PRESERVE_BROKEN_ITEMS.set(false);
        assertFalse(BrokenWeaponHandler.preserveOnBreak(hold(Items.DIAMOND_SWORD), player));
    }

    @Test
    void lowDurabilityWarnsOnEnteringEachBandOnly() {
        ItemStack sword = hold(Items.DIAMOND_SWORD);
        // Each pair is the durability before and after one use. Only 6 to 5 and 2 to 1 should
        // warn; steps that stay inside a band, such as 30 to 29 or 5 to 4, and the final 1 to 0
        // stay silent.
        int[][] steps = {{30, 29}, {6, 5}, {5, 4}, {2, 1}, {1, 0}};
        for (int[] step : steps) {
            sword.setDamageValue(sword.getMaxDamage() - step[1]);
            DurabilityWarningService.checkAndWarn(player, sword, step[0]);
        }
        // One tick delivers both overlay messages, in order.
        tick();
        assertEquals(List.of("Diamond Sword is about to break: 5 durability left",
                        "Diamond Sword is about to break: 1 durability left"),
                mc.gui.overlayMessages.stream().map(line -> line.getString()).toList());
    }

    @Test
    void soulboundFollowsTheConfiguredTierAndKeepInventory() {
        // At level 125 under the default soulbound tier, the stash leaves the sword in the hand.
        ItemStack sword = hold(Items.DIAMOND_SWORD);
        sword.set(WeaponComponents.PROGRESS.get(), atLevel(125));
        SoulboundService.stashOnDeath(player);
        assertEquals(sword, player.getMainHandItem());

        // With the tier set to relic the sword qualifies, yet with keepInventory on the stash
        // still leaves it; once keepInventory is off, the stash takes it.
        ServerConfig.SOULBOUND_TIER.set("relic");
        server.getGameRules().getRule(GameRules.RULE_KEEPINVENTORY).set(true, server);
        SoulboundService.stashOnDeath(player);
        assertEquals(sword, player.getMainHandItem());
        server.getGameRules().getRule(GameRules.RULE_KEEPINVENTORY).set(false, server);
        SoulboundService.stashOnDeath(player);
        assertTrue(player.getMainHandItem().isEmpty());
    }
}
