/*
 * Client tests that drive the HUD, screens, tooltips, item sharing, payload codecs and config
 * files through the harness fields mc, player, server and CONFIG. They check what was drawn
 * through GuiGraphics fields (texts, fills, blurs) and what was heard or seen through the level's
 * playedSounds and particles. Each render helper draws into a new GuiGraphics, so an assertion
 * sees only that frame. Some tests change ServerConfig values. Their checks assume the starting
 * values that other tests here assert, such as a max level of 500 and a kill bonus of 5.0.
 */
package dev.dalvitec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;

import dev.dalvitec.client.ClientServerSettings;
import dev.dalvitec.config.ClientConfig;
import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.integration.WeaponComponents;
import dev.dalvitec.network.KillXpPayload;
import dev.dalvitec.network.ShareItemPayload;
import dev.dalvitec.network.UpdateServerSettingsPayload;

import io.netty.buffer.Unpooled;
import io.netty.handler.codec.DecoderException;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import snownee.jade.impl.WailaClientRegistration;

class ClientTest extends GameTest {
    /**
     * Draws one HUD frame with partial tick 0 into a new GuiGraphics, so its texts hold only this
     * frame's output.
     */
    private GuiGraphics drawHud() {
        GuiGraphics graphics = new GuiGraphics();
        mc.gui.render(graphics, 0.0F);
        return graphics;
    }

    /**
     * Renders the open screen with the mouse at the given point. This sets hover state, such as
     * the hovered slot or the tooltip, before clicks or assertions.
     */
    private GuiGraphics drawScreen(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        mc.screen.render(graphics, mouseX, mouseY, 0.0F);
        return graphics;
    }

    /** Presses the open screen's button that reads so (as the keyboard does: the small window makes widgets overlap). */
    private void press(String text) {
        // Takes the first Button whose label matches the text exactly. orElseThrow fails the test
        // if no such button is shown.
        Button button = mc.screen.children().stream().filter(child -> child instanceof Button).map(child -> (Button) child)
                .filter(child -> child.getMessage().getString().equals(text)).findFirst().orElseThrow();
        // An inactive button fails here with its label as the message, rather than being pressed
        // silently.
        assertTrue(button.active, text);
        button.onPress();
    }

    /**
     * Tooltip lines as plain strings, using the normal rather than the advanced flag.
     */
    private List<String> tooltip(ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, mc.player, TooltipFlag.NORMAL).stream()
                .map(Component::getString).toList();
    }

    /**
     * Returns the first HUD text containing "item XP". It throws if no popup is on screen this
     * frame.
     */
    private String killXpPopup() {
        return drawHud().texts.stream().filter(text -> text.contains("item XP")).findFirst().orElseThrow();
    }

    @Test
    void levelUpShowsTheSealWithItsSound() {
        ItemStack sword = hold(Items.DIAMOND_SWORD);
        // XP is set one below the total needed for level 42, so a single kill crosses into level
        // 42.
        sword.set(WeaponComponents.PROGRESS.get(), withXp(ServerConfig.xpCurve().totalXpForLevel(42) - 1));
        kill();
        // The tick lets the client receive the level-up and draw the seal before the HUD is
        // rendered.
        tick();
        assertTrue(drawHud().texts.containsAll(List.of("Level 42 reached", "Diamond Sword")));
        assertTrue(mc.level.playedSounds.contains(SoundEvents.SMITHING_TABLE_USE));
    }

    @Test
    void levelUpNoticeGoesToChatOrNowhereAsTheServerSays() {
        ItemStack sword = hold(Items.DIAMOND_SWORD);
        // In "chat" mode the level-up notice arrives as a chat line, with no HUD seal.
        ServerConfig.LEVEL_UP_NOTIFICATION.set("chat");
        sword.set(WeaponComponents.PROGRESS.get(), withXp(ServerConfig.xpCurve().totalXpForLevel(7) - 1));
        kill();
        assertTrue(shows(player.chat, "Diamond Sword reached level 7!"));
        ServerConfig.LEVEL_UP_NOTIFICATION.set("off");
        tick();
        // Sound count taken after the tick, so sounds from the level 7 kill are already included.
        // The level 8 kill with notifications "off" must add none.
        int sounds = mc.level.playedSounds.size();
        sword.set(WeaponComponents.PROGRESS.get(), withXp(ServerConfig.xpCurve().totalXpForLevel(8) - 1));
        kill();
        tick();
        assertFalse(shows(player.chat, "Diamond Sword reached level 8!"));
        assertEquals(sounds, mc.level.playedSounds.size());
    }

    @Test
    void killXpPopupAddsUpWhileItStaysOnScreen() {
        hold(Items.DIAMOND_SWORD);
        kill();
        tick();
        // Reads the first popup's amount by removing every non-digit. This works only while that
        // text carries no other digits.
        long shown = Long.parseLong(killXpPopup().replaceAll("\\D", ""));
        kill();
        tick();
        // The second kill earns one more than the first, 5 then 6 as in CombatTest's streak test.
        // The popup shows their sum while it stays visible.
        assertEquals("+" + (shown + 6) + " item XP (streak x2)", killXpPopup());
    }

    @Test
    void shiftMiddleClickSharesTheHoveredItemInChat() {
        // Alex is the receiver of the shared chat line.
        ServerPlayer alex = join("Alex", false);
        ItemStack sword = hold(Items.DIAMOND_SWORD);
        sword.set(WeaponComponents.PROGRESS.get(), atLevel(125));
        mc.setScreen(new InventoryScreen(mc.player));
        // Renders once at the click point so the screen knows which slot is hovered when the
        // middle click arrives.
        drawScreen(141, 187);
        // Shift counts as held through the window's held-key set, which the shift-middle-click
        // handler reads.
        mc.getWindow().heldKeys.add(InputConstants.KEY_LSHIFT);
        mc.mousePressed(141, 187, GLFW.GLFW_MOUSE_BUTTON_MIDDLE);
        tick();
        // Reads the last line Alex received, which should be Steve's share.
        String shared = alex.chat.get(alex.chat.size() - 1).getString();
        assertTrue(shared.startsWith("Steve shares [Diamond Sword]: level 125/500, 0/"), shared);
        assertTrue(shared.endsWith(" · Relic Veteran, renown 1"), shared);
    }

    @Test
    void operatorAppliesServerSettingsAndTogglesClientOptions() throws Exception {
        mc.setScreen(new PauseScreen(true));
        // The "WL" button on the pause screen opens the mod's settings screen. Child 6 of that
        // screen is the max level edit box, as both updates use it.
        press("WL");
        tick();
        GuiGraphics frame = drawScreen(0, 0);
        assertEquals(1, frame.blurs);
        // The second fill of the frame carries the panel colour 0xEE111827, checked with alpha.
        assertEquals(0xEE111827, frame.fills.get(1)[4]);
        ((EditBox) mc.screen.children().get(6)).setValue("600");
        press("Apply");
        tick();
        assertEquals(600, ServerConfig.MAX_LEVEL.get());
        // Raising the max level to 600 also changes the growth factor, which is checked as an
        // exact double.
        assertEquals(1.02432611896515D, ServerConfig.GROWTH_FACTOR.get());
        assertTrue(Files.readString(CONFIG.resolve("dalvitec-server.toml")).contains("maxLevel = 600"));
        assertTrue(shows(player.actionBar, "Server settings saved"));
        // The client's copy of the server settings shows the new max level after the tick.
        assertEquals(600, ClientServerSettings.current().maxLevel());
        ((EditBox) mc.screen.children().get(6)).setValue("400");
        press("Apply");
        tick();
        assertEquals(400, ServerConfig.MAX_LEVEL.get());

        press("Effects");
        // The toggle's label shows the current state, so pressing "On" turns the sound off and
        // writes it to the client TOML.
        press("Level-up sound: On");
        assertFalse(ClientConfig.LEVEL_UP_SOUND_ENABLED.get());
        assertTrue(Files.readString(CONFIG.resolve("dalvitec-client.toml")).contains("levelUpSoundEnabled = false"));
    }

    @Test
    void settingsScreenIsReadOnlyForOthersAndBadUpdatesAreRejectedWhole() {
        ServerPlayer steve = player;
        // Steve is deopped first, so the screen shows read-only and the payload sent directly is
        // refused for permission.
        server.getPlayerList().deop(steve.getGameProfile());
        tick();
        mc.setScreen(new PauseScreen(true));
        press("WL");
        tick();
        assertTrue(drawScreen(0, 0).texts.contains("Only operators can change the server settings"));
        assertFalse(((AbstractWidget) mc.screen.children().get(6)).active);
        PacketDistributor.sendToServer(new UpdateServerSettingsPayload(List.of(
                new UpdateServerSettingsPayload.SettingChange("max_level", "600"))));
        tick();
        server.getPlayerList().op(steve.getGameProfile());
        // Each update pairs a valid kill_bonus change of 9 with one bad change. Because the whole
        // update is rejected, kill_bonus stays 5.0 and max level stays 500.
        for (String[] change : new String[][] {{"bogus", "1"}, {"max_level", "20000"}, {"kill_xp_enabled", "maybe"}}) {
            PacketDistributor.sendToServer(new UpdateServerSettingsPayload(List.of(
                    new UpdateServerSettingsPayload.SettingChange("kill_bonus", "9"),
                    new UpdateServerSettingsPayload.SettingChange(change[0], change[1]))));
            tick();
        }
        // One action-bar message per rejected update, in send order. The first comes from the
        // permission check and the next three from the checks on each change.
        assertEquals(List.of("Settings rejected: you may not change the server settings",
                "Settings rejected: unknown setting", "Settings rejected: a value is out of range",
                "Settings rejected: a value is not valid"), steve.actionBar.stream().map(Component::getString).toList());
        assertEquals(500, ServerConfig.MAX_LEVEL.get());
        assertEquals(5.0D, ServerConfig.KILL_BONUS.get());
    }

    @Test
    void payloadsFailingTheirOwnChecksAreNotDecoded() {
        RegistryFriendlyByteBuf killXp = new RegistryFriendlyByteBuf(Unpooled.buffer());
        killXp.writeVarLong(0L);
        killXp.writeVarInt(1);
        assertThrows(DecoderException.class, () -> KillXpPayload.STREAM_CODEC.decode(killXp));
        RegistryFriendlyByteBuf share = new RegistryFriendlyByteBuf(Unpooled.buffer());
        share.writeVarInt(0);
        share.writeVarInt(2000);
        assertThrows(DecoderException.class, () -> ShareItemPayload.STREAM_CODEC.decode(share));
        RegistryFriendlyByteBuf update = new RegistryFriendlyByteBuf(Unpooled.buffer());
        update.writeVarInt(17);
        assertThrows(DecoderException.class, () -> UpdateServerSettingsPayload.STREAM_CODEC.decode(update));
    }

    @Test
    void tooltipShowsTheLevelPanelAndExpandsWhileShiftIsHeld() {
        ItemStack sword = hold(Items.DIAMOND_SWORD);
        sword.set(WeaponComponents.PROGRESS.get(), atLevel(125));
        kill();
        // The plain tooltip lists only the name and attack line. The level panel is drawn through
        // the tooltip image, so it is checked from renderTooltip's texts below.
        assertEquals(List.of("Diamond Sword", "", "When in Main Hand:", "23.33 Attack Damage"), tooltip(sword));
        GuiGraphics graphics = new GuiGraphics();
        graphics.renderTooltip(mc.font, sword.getTooltipLines(Item.TooltipContext.EMPTY, mc.player, TooltipFlag.NORMAL),
                sword.getTooltipImage(), sword, 0, 0);
        assertTrue(graphics.texts.containsAll(List.of("Relic", "Level 125/500", "XP 5/1009", "Veteran, renown 1")));
        // With shift held, the tooltip adds indented chronicle lines, such as foes defeated and
        // kills per mob type.
        mc.getWindow().heldKeys.add(InputConstants.KEY_LSHIFT);
        assertTrue(tooltip(sword).containsAll(List.of("  Foes defeated: 1", "  Chronicle of Steve", "  Zombie slain: 1")));
    }

    @Test
    void slotsOfBrokenAndIdentityItemsAreDecoratedAndRelicsGlowInHand() {
        ItemStack relic = hold(Items.DIAMOND_SWORD);
        relic.set(WeaponComponents.PROGRESS.get(), atLevel(125));
        ItemStack broken = new ItemStack(Items.DIAMOND_PICKAXE);
        broken.set(WeaponComponents.BROKEN.get(), true);
        player.getInventory().setItem(1, broken);
        mc.setScreen(new InventoryScreen(mc.player));
        // Masks each fill colour to RGB, so the check ignores alpha on the relic and broken slot
        // highlights.
        List<Integer> colors = drawScreen(0, 0).fills.stream().map(fill -> fill[4] & 0xFFFFFF).toList();
        assertTrue(colors.contains(0xE0A847));
        assertTrue(colors.contains(0xF36A74));

        // With the screen closed and the camera in third person, seven client ticks must produce
        // exactly one particle around the held relic.
        mc.setScreen(null);
        mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        for (int tick = 0; tick < 7; tick++) {
            mc.tick();
        }
        mc.options.setCameraType(CameraType.FIRST_PERSON);
        assertEquals(1, mc.level.particles);
    }

    @Test
    void jadeShowsADroppedItemsLevelAndEnchantments() {
        ItemStack sword = new ItemStack(Items.DIAMOND_SWORD);
        sword.set(WeaponComponents.PROGRESS.get(), atLevel(3));
        sword.set(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY.with(Enchantments.MENDING, 1));
        // Builds Jade's tooltip for a dropped item entity. At level 3 the panel reads XP 0/54 and
        // lists enchantments below it.
        List<String> lines = WailaClientRegistration.INSTANCE.tooltip(new ItemEntity(server.overworld(), 0, 64, 0, sword))
                .stream().map(Component::getString).toList();
        assertEquals(List.of("◆ Level 3/500", "  ▸ XP 0/54", "Enchantments:", "  ▸ Mending I"), lines);
    }

    @Test
    void configFilesAreWrittenAndTheirValuesRead() throws Exception {
        // The server TOML is written with defaults, and maxLevel = 500 is one of them.
        String server = Files.readString(CONFIG.resolve("dalvitec-server.toml"));
        assertTrue(server.contains("maxLevel = 500"), server);
        assertTrue(Files.readString(CONFIG.resolve("dalvitec-client.toml")).contains("mode = \"standard\""));
        Files.writeString(CONFIG.resolve("dalvitec-server.toml"), server.replace("killBonus = 5.0", "killBonus = 8.0"));
        // After editing killBonus from 5.0 to 8.0 in the file, reloading the spec makes a first
        // kill with no streak earn 8 XP instead of 5.
        ServerConfig.SPEC.load(CONFIG.resolve("dalvitec-server.toml")); // as the loader does when a server starts
        ItemStack sword = hold(Items.DIAMOND_SWORD);
        kill();
        assertEquals(8L, progress(sword).totalXp());
    }
}
