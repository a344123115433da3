/*
 * Plays scenarios on a Game server that the lower-level tests cannot reach. It covers the legacy
 * tier being recalculated after a client settings change and after a fresh login, and soulbound
 * weapons coming back after respawn and after a server restart. It also covers broken weapons
 * being kept but refused in combat and repaired one point at a time, stored progress with an older
 * schema being migrated on load, and tags and config item lists deciding which items gain XP.
 * Several steps call the mod's hooks directly in the order its mixins call them.
 */
package dev.dalvitec;

import static dev.dalvitec.Game.progress;
import static dev.dalvitec.Game.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dalvitec.config.ClientConfig;
import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.core.model.LegacyTier;
import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.integration.BrokenWeaponHandler;
import dev.dalvitec.integration.WeaponComponents;
import dev.dalvitec.integration.WeaponEligibility;
import dev.dalvitec.integration.WeaponTags;
import dev.dalvitec.network.UpdateServerSettingsPayload;
import dev.dalvitec.platform.event.AnvilEvents;
import dev.dalvitec.platform.net.ModNetwork;
import dev.dalvitec.server.SoulboundService;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.UnaryOperator;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9274;
import net.minecraft.class_9285;

import org.junit.jupiter.api.Test;

class ItemsTest {
    @Test
    void identityIsRefreshedAfterASettingsChangeAndOnLogin() {
        Game game = new Game();
        class_1799 sword = game.hold(game.player, class_1802.field_8802);
        // At the default settings, level 10 is too low for any tier, so the tier stays NONE.
        game.command(game.player, "/weaponlevel set 10");
        assertEquals(LegacyTier.NONE, progress(sword).legacyTier());
        // The change travels as a client payload and is only handled on the next server tick.
        // After that tick, the held sword is promoted to RELIC with no new XP.
        ModNetwork.sendToServer(new UpdateServerSettingsPayload(List.of(
                new UpdateServerSettingsPayload.SettingChange("relic_level_percent", "1"))));
        game.server.method_3748();
        assertEquals(LegacyTier.RELIC, progress(sword).legacyTier());

        // The legacy setting changes while the player is out of the game. The promotion to LEGACY
        // must therefore come from the refresh run when the same profile logs in again.
        game.server.method_3760().method_14611(game.player);
        ServerConfig.LEGACY_LEVEL_PERCENT.set(2);
        class_3222 back = game.server.method_3760().method_14570(game.player.method_7334());
        assertEquals(LegacyTier.LEGACY, progress(back.method_6047()).legacyTier());
        // With the custom panel off, the identity line must appear in the item's own tooltip
        // lines.
        ClientConfig.CUSTOM_TOOLTIP_PANEL.set(false);
        assertTrue(text(back.method_6047().method_7950(class_1792.class_9635.field_51353, back, class_1836.field_41070))
                .contains("  Legacy Veteran, renown 1"));
    }

    @Test
    void soulboundItemsComeBackOnRespawnAndOnLogin() {
        Game game = new Game();
        class_1799 sword = game.hold(game.player, class_1802.field_8802);
        // A high-level sword is compared with the ordinary stack put in slot 5, which must not
        // survive the death.
        game.command(game.player, "/weaponlevel set 500");
        game.player.method_31548().method_5447(5, new class_1799(class_1802.field_8477));
        die(game, game.player);
        // Only one item entity drops: the sword is kept, and slot 5 is empty after respawn.
        assertEquals(1, game.level.entities().stream().filter(class_1542.class::isInstance).count());
        class_3222 respawned = game.server.method_3760().method_14556(game.player, false);
        assertEquals(progress(sword), progress(respawned.method_6047()));
        assertTrue(respawned.method_31548().method_5438(5).method_7960());

        // The second death stashes the sword again. It must then be saved with the world and
        // returned when Steve logs in to the restarted server.
        die(game, respawned);
        Game after = game.restart();
        assertEquals(progress(sword), progress(after.player.method_6047()));
    }

    /** A zombie's last blow: die(), whose dropEquipment PlayerSoulboundMixin joins at its head. */
    private static void die(Game game, class_3222 player) {
        // Health is set to zero and the stash runs before the death call, so soulbound items are
        // out of the inventory before equipment drops.
        class_1309 zombie = game.spawn(class_1299.field_6051);
        player.method_6033(0.0F);
        SoulboundService.stashOnDeath(player);
        player.method_6078(new class_1282(zombie, zombie));
    }

    @Test
    void aBrokenItemIsKeptUnusableAndRepairedInTheAnvilOnePointPerMaterial() {
        Game game = new Game();
        class_1799 sword = game.hold(game.player, class_1802.field_8802);
        // After this damage, preserveOnBreak keeps the sword in hand flagged as broken, with
        // damage one above the 1560 dealt.
        sword.method_7970(1560, game.level, game.player, item -> {
        });
        assertTrue(BrokenWeaponHandler.preserveOnBreak(sword, game.player)); // ItemStackBreakMixin, where the sword breaks
        assertTrue(sword.method_58694(WeaponComponents.BROKEN.get()));
        assertEquals(1561, sword.method_7919());
        assertEquals(sword, game.player.method_6047());

        class_1309 zombie = game.spawn(class_1299.field_6051);
        // The attack callback returns a result other than the one Game.attack needs, and a direct
        // hit deals no damage.
        assertEquals(class_1269.field_5814, game.player.field_13987.attack(zombie));
        assertFalse(game.hurt(zombie, new class_1282(game.player, game.player), 7.0F));
        class_1799 bow = game.hold(game.player, class_1802.field_8102);
        // Setting the broken flag by hand is enough for a bow to be refused on use too.
        bow.method_57379(WeaponComponents.BROKEN.get(), true);
        assertEquals(class_1269.field_5814, game.player.field_13987.useItem(class_1268.field_5808));

        // Three units of material are offered, but only one is charged and only one point is
        // repaired, from 1561 to 1560. That point clears the broken flag.
        AnvilEvents.Result repair = AnvilEvents.fire(sword, new class_1799(class_1802.field_8477, 3)); // AnvilMenuMixin
        assertEquals(1560, repair.output().method_7919());
        assertNull(repair.output().method_58694(WeaponComponents.BROKEN.get()));
        assertEquals(List.of(1, 1), List.of(repair.cost(), repair.materialCost()));
        // No result is given for an item that does not repair the sword, or for the repaired
        // output, which is no longer broken.
        assertNull(AnvilEvents.fire(sword, new class_1799(class_1802.field_8107)));
        assertNull(AnvilEvents.fire(repair.output(), new class_1799(class_1802.field_8477)));
    }

    @Test
    void storedProgressOfAnOlderSchemaAndDataVersionLoadsMigrated() {
        Game game = new Game();
        class_1799 sword = game.hold(game.player, class_1802.field_8802);
        // The stored progress has schema 1 and level 3 with 320 total XP.
        sword.method_57379(WeaponComponents.PROGRESS.get(), new WeaponProgress(1, UUID.randomUUID(), 3, 20L, 320L, 0,
                Map.of(), 0.0D, 0L, LegacyTier.LEGACY, 6.0D));
        // Dying stashes the sword in the soulbound data, so the save writes it to the world files.
        // The next line then strips DataVersion from that saved compound, so the load sees data
        // from an older version.
        die(game, game.player);
        game.server.method_39218();
        ((class_2487) ((class_2487) game.files.get("dalvitec_soulbound")).method_10580("data")).method_10551("DataVersion");

        // After migration, the level reads 2 rather than the stored 3, while total XP stays 320.
        WeaponProgress loaded = progress(game.restart().player.method_6047());
        assertEquals(WeaponProgress.CURRENT_SCHEMA_VERSION, loaded.schemaVersion());
        assertEquals(2, loaded.level());
        assertEquals(320L, loaded.totalXp());
    }

    @Test
    void compatibilityTagsAndItemListsDecideWhatLevels() {
        Game game = new Game();
        // Only blade carries an attribute modifier; wand and staff are built with plain
        // properties.
        class_1792 blade = item("blade", properties -> properties.method_7895(250).method_57348(new class_9285(List.of(
                new class_9285.class_9287(class_5134.field_23721, new class_1322(class_2960.method_60655("examplemod", "blade"),
                        5.0D, class_1322.class_1323.field_6328), class_9274.field_49217)))));
        class_1792 wand = item("wand", properties -> properties);
        class_1792 staff = item("staff", properties -> properties);
        class_7923.field_41178.bindTag(WeaponTags.LEVELABLE_WEAPONS, "examplemod:staff");
        // With default settings, blade is eligible, staff is eligible through the tag, and wand is
        // not.
        assertEquals(List.of(true, true, false), List.of(eligible(blade), eligible(staff), eligible(wand)));

        // With auto-detection off, blade loses eligibility. The additional list admits wand, and
        // the exclusion list outranks the tag for staff.
        ServerConfig.AUTO_DETECT_EXTERNAL_WEAPONS.set(false);
        ServerConfig.ADDITIONAL_WEAPON_ITEMS.set(List.of("examplemod:wand"));
        ServerConfig.EXCLUDED_WEAPON_ITEMS.set(List.of("examplemod:staff"));
        assertEquals(List.of(false, false, true), List.of(eligible(blade), eligible(staff), eligible(wand)));
        class_1799 held = game.hold(game.player, wand);
        // The wand, now eligible only through the config list, gains XP from a kill.
        game.killZombie();
        assertEquals(5L, progress(held).totalXp());
    }

    /**
     * Asks the server-side eligibility check about a fresh stack of the item.
     */
    private static boolean eligible(class_1792 item) {
        return WeaponEligibility.isEligibleOnServer(new class_1799(item));
    }

    /**
     * Registers a new item under the examplemod namespace, setting its registry key on the
     * properties before the item is constructed.
     */
    private static class_1792 item(String name, UnaryOperator<class_1792.class_1793> properties) {
        class_2960 id = class_2960.method_60655("examplemod", name);
        return class_2378.method_10230(class_7923.field_41178, id, new class_1792(properties.apply(
                new class_1792.class_1793()).method_63686(class_5321.method_29179(class_7924.field_41197, id))));
    }
}
