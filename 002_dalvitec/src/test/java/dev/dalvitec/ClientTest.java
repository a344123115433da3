/*
 * Drives the client side of a Game harness against its own server. Each test builds a fresh Game,
 * acts on screens, widgets, key mappings or renderers, and then ticks the server with method_3748
 * so queued packets are handled. It then checks what was recorded: chat, action bar, drawn texts
 * and fills, particles and written config files. Config holders and key mappings are static, so a
 * test that changes one also sets it back when later tests depend on it.
 */
package dev.dalvitec;

import static dev.dalvitec.Game.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import dev.dalvitec.client.ClientKeyMappings;
import dev.dalvitec.client.WeaponSettingsScreen;
import dev.dalvitec.config.ClientConfig;
import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.integration.WeaponComponents;
import dev.dalvitec.mixin.AbstractContainerScreenAccessor;
import dev.dalvitec.network.UpdateServerSettingsPayload;
import dev.dalvitec.platform.event.ItemDecorationEvents;
import dev.dalvitec.platform.event.TooltipEvents;
import dev.dalvitec.platform.net.ModNetwork;

import java.nio.file.Files;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1304;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1836;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_342;
import net.minecraft.class_490;
import net.minecraft.class_634;
import net.minecraft.class_742;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import snownee.jade.impl.WailaClientRegistration;

class ClientTest {
    /** The inventory screen as the woven AbstractContainerScreenAccessor makes it. */
    private static final class WovenInventoryScreen extends class_490 implements AbstractContainerScreenAccessor {
        /**
         * Built for the client player, so the inventory rendered and clicked in the sharing test
         * holds that player's sword.
         */
        WovenInventoryScreen(class_1657 player) {
            super(player);
        }

        @Override
        public class_1735 dalvitec$getHoveredSlot() {
            // Answers the accessor's hovered-slot query straight from the screen's own field_2787,
            // so the slot found by rendering at the mouse point is what sharing code reads.
            return field_2787;
        }
    }

    /**
     * Finds the first widget whose message text equals label exactly, casts it to a button and
     * presses it. A label that matches no widget throws from orElseThrow.
     */
    private static void press(Game game, String label) {
        game.client.field_1755.widgets().stream().filter(widget -> widget.method_25369().getString().equals(label))
                .map(class_4185.class::cast).findFirst().orElseThrow().method_25306();
    }

    /**
     * Collects the stack's tooltip with no player, using the field_41070 flag, and turns each line
     * into a plain string through Game.text.
     */
    private static List<String> tooltip(class_1799 stack) {
        return text(stack.method_7950(class_1792.class_9635.field_51353, null, class_1836.field_41070));
    }

    @Test
    void shiftMiddleClickSharesTheHoveredItemInChat() {
        Game game = new Game();
        // Both sides hold the sword: game.player is the server player whose chat is checked, and
        // field_1724 is the client player the screen is built for.
        game.hold(game.player, class_1802.field_8802);
        game.hold(game.client.field_1724, class_1802.field_8802);
        game.client.method_1507(new WovenInventoryScreen(game.client.field_1724));
        // Renders at 134,180, the same point as the later click, so the hovered slot is set from
        // that position before the shift middle-click reads it.
        game.client.field_1755.method_25394(new class_332(game.client), 134, 180, 0.0F);
        game.client.method_22683().press(GLFW.GLFW_KEY_LEFT_SHIFT);
        assertFalse(game.client.click(134, 180, GLFW.GLFW_MOUSE_BUTTON_MIDDLE));
        game.server.method_3748();
        // The shared line carries the level, XP and damage of an untouched sword: 0/500, 0/100 and
        // 7.
        assertEquals(List.of("Steve shares [Diamond Sword]: level 0/500, 0/100 XP, 7 damage"), text(game.player.chat));
    }

    @Test
    void theSettingsScreenChangesClientOptionsAndOperatorsServerOptions() throws Exception {
        Game game = new Game();
        game.client.method_1507(new class_433(true));
        // "WL" is the button the mod adds to this screen, and pressing it must swap in
        // WeaponSettingsScreen.
        press(game, "WL");
        assertTrue(game.client.field_1755 instanceof WeaponSettingsScreen);
        // A server tick and then a client tick deliver the current server settings before the text
        // field is read.
        game.server.method_3748();
        game.client.method_1574();
        class_342 maxLevel = (class_342) game.client.field_1755.widgets().stream()
                .filter(class_342.class::isInstance).findFirst().orElseThrow();
        maxLevel.method_1852("600");
        press(game, "Apply");
        game.server.method_3748();
        assertEquals(600, ServerConfig.MAX_LEVEL.get());
        // The growth factor is not set by the screen; it is derived from the new maximum level of
        // 600.
        assertEquals(1.02432611896515D, ServerConfig.GROWTH_FACTOR.get());
        assertEquals(List.of("Server settings saved"), text(game.player.actionBar));
        assertTrue(Files.readString(Game.CONFIG.resolve("dalvitec-server.toml")).contains("maxLevel = 600"));
        // A second apply with 400 shows that later changes keep taking effect after the first
        // save.
        maxLevel.method_1852("400");
        press(game, "Apply");
        game.server.method_3748();
        assertEquals(400, ServerConfig.MAX_LEVEL.get());

        press(game, "Display");
        // The button label shows the current state, On, and pressing it turns the panel off and
        // saves the client file.
        press(game, "Level panel in tooltips: On");
        assertFalse(ClientConfig.CUSTOM_TOOLTIP_PANEL.get());
        assertTrue(Files.readString(Game.CONFIG.resolve("dalvitec-client.toml")).contains("customTooltipPanel = false"));
    }

    @Test
    void serverSettingsUpdatesAreRejectedWholeWhenNotAllowedOrNotValid() {
        Game game = new Game();
        // Each payload pairs a valid base_xp of 7 with one bad change: a non-number, an
        // out-of-range 0, or an unknown key.
        for (List<String> change : List.of(List.of("max_level", "abc"), List.of("max_level", "0"),
                List.of("speed", "2"))) {
            ModNetwork.sendToServer(new UpdateServerSettingsPayload(List.of(
                    new UpdateServerSettingsPayload.SettingChange("base_xp", "7"),
                    new UpdateServerSettingsPayload.SettingChange(change.get(0), change.get(1)))));
        }
        game.server.method_3748();
        // One message per payload, in send order. Because each payload is rejected as a whole,
        // base_xp stays at 100 even though its own change was valid.
        assertEquals(List.of("Settings rejected: a value is not valid", "Settings rejected: a value is out of range",
                "Settings rejected: unknown setting"), text(game.player.actionBar));
        assertEquals(100L, ServerConfig.BASE_XP.get());

        class_3222 alex = game.server.method_3760().method_14570(new GameProfile(UUID.randomUUID(), "Alex"));
        // Rebinding the client player to Alex's connection makes the next sendToServer arrive from
        // Alex, who is refused by permission rather than by value.
        game.client.field_1724 = new class_746(game.client.field_1687, alex.method_7334(), new class_634(alex.field_13987));
        ModNetwork.sendToServer(new UpdateServerSettingsPayload(List.of(
                new UpdateServerSettingsPayload.SettingChange("base_xp", "7"))));
        game.server.method_3748();
        assertEquals(List.of("Settings rejected: you may not change the server settings"), text(alex.actionBar));
        assertEquals(100L, ServerConfig.BASE_XP.get());
    }

    @Test
    void tooltipsShowTheLevelPanelAndExpandWhileTheKeyIsHeld() {
        Game game = new Game();
        class_1799 sword = game.hold(game.player, class_1802.field_8802);
        game.killZombie();
        game.killZombie();
        // With the level panel on, the plain tooltip lines hold only the name; the level data is
        // drawn separately below.
        assertEquals(List.of("Diamond Sword"), tooltip(sword));
        class_332 graphics = new class_332(game.client);
        graphics.method_51437(game.client.field_1772, List.of(sword.method_7964()), // GuiGraphicsTooltipMixin's argument
                TooltipEvents.panel(sword, Optional.empty()), 0, 0, null);
        assertTrue(graphics.texts.stream().map(class_332.Text::text).toList()
                .containsAll(List.of("Item Level", "Level 0/500", "XP 11/100")));

        assertTrue(KeyBindingHelper.keyMappings().contains(ClientKeyMappings.EXPAND_TOOLTIP));
        assertEquals("The Leveling", ClientKeyMappings.EXPAND_TOOLTIP.category().method_74697().getString());
        ClientKeyMappings.EXPAND_TOOLTIP.method_23481(true);
        List<String> expanded = tooltip(sword);
        // The mapping is static and shared across tests, so it is released right after the
        // expanded lines are read.
        ClientKeyMappings.EXPAND_TOOLTIP.method_23481(false);
        assertTrue(expanded.containsAll(List.of("  Damage dealt: 40", "  Foes defeated: 2", "  Total XP: 11",
                "  Chronicle of Steve", "  Zombie slain: 2")), expanded.toString());
    }

    @Test
    void slotsOfBrokenAndIdentityItemsAreDecoratedAndIdentityWeaponsSparkle() {
        Game game = new Game();
        class_1799 legacy = game.hold(game.player, class_1802.field_8802);
        // Setting level 500 makes the held sword a Legacy item.
        game.command(game.player, "/weaponlevel set 500");
        class_1799 broken = new class_1799(class_1802.field_8802);
        broken.method_57379(WeaponComponents.BROKEN.get(), true);
        class_332 graphics = new class_332(game.client);
        ItemDecorationEvents.render(graphics, game.client.field_1772, broken, 0, 0); // GuiGraphicsItemDecorationMixin
        ItemDecorationEvents.render(graphics, game.client.field_1772, legacy, 20, 0);
        // The broken stack at x 0 gets a fill in exactly this ARGB color.
        assertTrue(graphics.fills.stream().anyMatch(fill -> fill.x1() == 0 && fill.color() == 0xE8E43E4F));
        // For the Legacy stack at x 20 the mask drops the alpha byte, so only the RGB part of the
        // fill is compared.
        assertTrue(graphics.fills.stream().anyMatch(fill -> fill.x1() == 20 && (fill.color() & 0xFFFFFF) == 0xFFD75E));

        class_742 alex = new class_742(game.client.field_1687, new GameProfile(UUID.randomUUID(), "Alex"));
        alex.method_5673(class_1304.field_6173, legacy);
        game.client.field_1687.method_18456().add(alex);
        // Another player holding the Legacy sword, ticked three times on the client, must yield
        // exactly one particle.
        for (int tick = 0; tick < 3; tick++) {
            game.client.method_1574();
        }
        assertEquals(1, game.client.field_1687.particles.size());
    }

    @Test
    void jadeShowsTheLevelOfADroppedItem() {
        Game game = new Game();
        class_1799 sword = game.hold(game.player, class_1802.field_8802);
        game.killZombie();
        class_1542 dropped = new class_1542(game.level, 0.0D, 0.0D, 0.0D, sword);
        // One kill gives 5 XP, so the dropped sword shows level 0/500 and 5/100 XP in the Jade
        // tooltip.
        assertEquals(List.of("◆ Level 0/500", "  ▸ XP 5/100"), text(WailaClientRegistration.current().tooltipFor(dropped)));
        sword.method_57379(WeaponComponents.BROKEN.get(), true);
        // After BROKEN is set on the sword, the first line of the dropped item's Jade tooltip
        // becomes "Broken".
        assertEquals("Broken", WailaClientRegistration.current().tooltipFor(dropped).get(0).getString());
    }
}
