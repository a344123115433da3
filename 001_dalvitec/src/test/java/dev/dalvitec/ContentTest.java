/*
 * Tests for the mod's blocks, items and loot. They cover the Legacy transfer table's menu and
 * screen, the template's chance to appear in chest loot, and the creative tab listing and registry
 * names. openTable places the table, uses it as the player, and fills the template slot. The
 * transfer tests then fill source and target and take from the result slot, as a player would.
 */
package dev.dalvitec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dalvitec.content.LegacyTransferMenu;
import dev.dalvitec.content.LegacyTransferScreen;
import dev.dalvitec.content.ModContent;
import dev.dalvitec.integration.WeaponComponents;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.Test;

class ContentTest extends GameTest {
    /**
     * Places the table at a fixed spot and uses it, which must open LegacyTransferScreen on the
     * client. It then puts a template into the menu's template slot, so each test only fills
     * source and target.
     */
    private LegacyTransferMenu openTable() {
        BlockPos pos = new BlockPos(2, 64, 2);
        server.overworld().setBlockAndUpdate(pos, ModContent.LEGACY_TRANSFER_TABLE.get().defaultBlockState());
        player.gameMode.useItemOn(player, server.overworld(), new BlockHitResult(pos));
        assertTrue(mc.screen instanceof LegacyTransferScreen);
        LegacyTransferMenu menu = (LegacyTransferMenu) player.containerMenu;
        menu.getSlot(LegacyTransferMenu.TEMPLATE_SLOT).set(new ItemStack(ModContent.LEGACY_TRANSFER_TEMPLATE.get()));
        return menu;
    }

    @Test
    void transferTableMovesHalfTheSourcesXpToTheTarget() {
        ItemStack source = new ItemStack(Items.DIAMOND_SWORD);
        source.set(WeaponComponents.PROGRESS.get(), atLevel(10));
        long sourceXp = progress(source).totalXp();
        LegacyTransferMenu menu = openTable();
        menu.getSlot(LegacyTransferMenu.SOURCE_SLOT).set(source);
        menu.getSlot(LegacyTransferMenu.TARGET_SLOT).set(new ItemStack(Items.DIAMOND_AXE));
        // Taking from the result slot completes the transfer. safeTake goes through the slot's
        // pickup rules, the same as a player's click.
        ItemStack result = menu.getSlot(LegacyTransferMenu.RESULT_SLOT).safeTake(1, player);
        assertTrue(result.is(Items.DIAMOND_AXE));
        // The target receives half of the source's total XP, with integer division. The source
        // keeps its item but drops to 0 XP, and the template and target are consumed.
        assertEquals(sourceXp / 2, progress(result).totalXp());
        assertEquals(0L, progress(menu.getSlot(LegacyTransferMenu.SOURCE_SLOT).getItem()).totalXp());
        assertTrue(menu.getSlot(LegacyTransferMenu.TEMPLATE_SLOT).getItem().isEmpty());
        assertTrue(menu.getSlot(LegacyTransferMenu.TARGET_SLOT).getItem().isEmpty());
    }

    @Test
    void transferTableExplainsWhyItemsOfDifferentKindsCannotTrade() {
        ItemStack source = new ItemStack(Items.DIAMOND_SWORD);
        source.set(WeaponComponents.PROGRESS.get(), atLevel(10));
        LegacyTransferMenu menu = openTable();
        menu.getSlot(LegacyTransferMenu.SOURCE_SLOT).set(source);
        menu.getSlot(LegacyTransferMenu.TARGET_SLOT).set(new ItemStack(Items.DIAMOND_CHESTPLATE));
        // A sword and a chestplate are of different kinds, so the result slot offers nothing.
        assertTrue(menu.getSlot(LegacyTransferMenu.RESULT_SLOT).safeTake(1, player).isEmpty());
        GuiGraphics graphics = new GuiGraphics();
        // Places the mouse 110 and 45 pixels into the centred 176×166 panel, over the warning
        // marker, so its explanation is drawn as a tooltip.
        mc.screen.render(graphics, (mc.screen.width - 176) / 2 + 110, (mc.screen.height - 166) / 2 + 45, 0.0F);
        assertTrue(graphics.texts.containsAll(List.of("!", "Both items must be of the same kind")), graphics.texts.toString());
        assertEquals(1, graphics.blurs);
    }

    @Test
    void transferTemplateIsAddedToBastionTreasureChestsNotToOthers() {
        int[] found = new int[2];
        RandomSource random = RandomSource.create();
        // 400 rolls per chest type. The bastion count must fall inside a wide band, so random
        // variation does not fail the test, while the dungeon chest must never get the template.
        for (int roll = 0; roll < 400; roll++) {
            for (int chest = 0; chest < 2; chest++) {
                LootContext context = new LootContext(server.overworld(), ResourceLocation.withDefaultNamespace(
                        chest == 0 ? "chests/bastion_treasure" : "chests/simple_dungeon"), random);
                // Runs only the loot modifiers on an empty list, so every template found was added
                // by a modifier.
                ObjectArrayList<ItemStack> loot = server.getLootModifierManager().modifyLoot(new ObjectArrayList<>(), context);
                found[chest] += (int) loot.stream().filter(stack -> stack.is(ModContent.LEGACY_TRANSFER_TEMPLATE.get())).count();
            }
        }
        assertTrue(found[0] > 120 && found[0] < 280, "bastion treasure: " + found[0]);
        assertEquals(0, found[1]);
    }

    @Test
    void amberContentIsRegisteredNamedAndListedInItsCreativeTab() {
        CreativeModeTab tab = ModContent.THE_LEVELLING_TAB.get();
        // buildContents fills the tab's display items, and the list is checked in order.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(FeatureFlags.VANILLA_SET, false, server.registryAccess()));
        assertEquals("The Leveling", tab.getDisplayName().getString());
        assertEquals(List.of("End Amber Ore", "Nether Amber Ore", "End Amber Ingot", "Legacy Transfer Template",
                        "Legacy Transfer Table"),
                tab.getDisplayItems().stream().map(stack -> stack.getHoverName().getString()).toList());
        // The ore is registered under dalvitec:nether_amber_ore.
        assertEquals(ModContent.NETHER_AMBER_ORE.get(),
                BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath("dalvitec", "nether_amber_ore")));
    }
}
