/*
 * Tests for the /leveling and /weaponlevel commands run as players through the harness's run. They
 * check the success and failure messages, which must match exactly, and the resulting changes to
 * held items. The tests cover ranking that survives a restart, titles for relics, editing the held
 * item of oneself or another player, and refusals for permissions, ranges, server toggles and bad
 * names.
 */
package dev.dalvitec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.integration.WeaponComponents;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class CommandsTest extends GameTest {
    /**
     * Turns command feedback into plain strings, so whole message lists can be compared.
     */
    private static List<String> read(List<Component> lines) {
        return lines.stream().map(Component::getString).toList();
    }

    /**
     * Runs a command and returns only its failure messages.
     */
    private List<String> failures(ServerPlayer by, String command) {
        return read(run(by, command).failures);
    }

    @Test
    void levelingTopRanksTheStrongestItemsAndKeepsThemSaved() {
        // With no item holding XP, the ranking reports that instead of an empty list.
        assertEquals(List.of("No item has earned XP yet"), read(run(player, "/leveling top").successes));
        hold(Items.DIAMOND_SWORD);
        kill();
        // After restart the ranking must come from saved data. Steve's item still ranks first, and
        // the command is run as Alex, the newly joined player.
        restart();
        player = join("Alex", false);
        assertEquals(List.of("Strongest items:", "#1 Diamond Sword (Steve): level 0, 1 kills"),
                read(run(player, "/leveling top").successes));
    }

    @Test
    void levelingTitleNamesARelic() {
        ItemStack sword = hold(Items.DIAMOND_SWORD);
        sword.set(WeaponComponents.PROGRESS.get(), atLevel(125));
        // Titles need a Relic or Legacy item, which level 125 gives. Naming it also completes the
        // named_item advancement.
        assertEquals(List.of("Diamond Sword is now named «Dawn Breaker»"),
                read(run(player, "/leveling title Dawn Breaker").successes));
        assertEquals("Dawn Breaker", sword.get(WeaponComponents.CHRONICLE.get()).title());
        assertTrue(player.getAdvancements().getOrStartProgress(server.getAdvancements()
                .get(ResourceLocation.fromNamespaceAndPath("dalvitec", "named_item"))).isDone());
    }

    @Test
    void weaponLevelEditsTheHeldItemOfSelfOrAnotherPlayer() {
        ServerPlayer alex = join("Alex", false);
        alex.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.DIAMOND_SWORD));
        hold(Items.DIAMOND_SWORD);
        for (ServerPlayer target : List.of(player, alex)) {
            // The self form leaves the name out. Each subcommand is then checked for both targets:
            // set 3, add 2 levels to reach 5, set XP 100, add 10 to reach 110.
            String who = target == player ? "" : "Alex ";
            run(player, "/weaponlevel set " + who + "3");
            assertEquals(3, progress(target.getMainHandItem()).level());
            run(player, "/weaponlevel addlevel " + who + "2");
            assertEquals(5, progress(target.getMainHandItem()).level());
            run(player, "/weaponlevel setxp " + who + "100");
            assertEquals(100L, progress(target.getMainHandItem()).totalXp());
            run(player, "/weaponlevel addxp " + who + "10");
            WeaponProgress progress = progress(target.getMainHandItem());
            assertEquals(List.of(target.getGameProfile().getName() + "'s item: level " + progress.level() + ", "
                            + progress.currentXp() + " XP into this level, 110 XP in total"),
                    read(run(player, ("/weaponlevel get " + who).trim()).successes));
            run(player, "/weaponlevel reset " + who + "confirm");
            assertEquals(0L, progress(target.getMainHandItem()).totalXp());
        }
        // Reload answers with the data pack reload message.
        assertEquals(List.of("Reloading data packs"), read(run(player, "/weaponlevel reload").successes));
    }

    @Test
    void weaponLevelIsRefusedWithoutPermissionToggleOrValidValue() {
        ServerPlayer alex = join("Alex", false);
        // Alex is not an operator, so any get fails with a single message.
        assertEquals(1, failures(alex, "/weaponlevel get").size());
        hold(Items.DIRT);
        assertEquals(List.of("Steve is not holding a levelable item"), failures(player, "/weaponlevel get"));
        hold(Items.DIAMOND_SWORD);
        // Levels are limited to 0 to 500, and adding -1 is refused with the same range message.
        assertEquals(List.of("The level must be between 0 and 500"), failures(player, "/weaponlevel set 501"));
        assertEquals(List.of("The level must be between 0 and 500"), failures(player, "/weaponlevel addlevel -1"));
        // XP amounts are capped at 1000000000.
        assertEquals(List.of("The XP amount cannot be more than 1000000000"), failures(player, "/weaponlevel addxp 1000000001"));
        run(player, "/weaponlevel set 4");
        run(player, "/weaponlevel addxp 5");
        ServerConfig.ALLOW_LEVEL_REDUCTION.set(false);
        ServerConfig.ALLOW_XP_REDUCTION.set(false);
        // With reductions off, setting a level or total XP below the current value is refused,
        // while raising it would still pass.
        assertEquals(List.of("Lowering an item's level is disabled on this server"), failures(player, "/weaponlevel set 3"));
        assertEquals(List.of("Lowering an item's XP is disabled on this server"),
                failures(player, "/weaponlevel setxp " + (progress(player.getMainHandItem()).totalXp() - 1)));
        ServerConfig.ALLOW_LEVEL_COMMANDS.set(false);
        ServerConfig.ALLOW_XP_COMMANDS.set(false);
        // With the commands turned off, every level and XP subcommand is refused, and the level
        // stays at 4 as set before.
        assertEquals(List.of("This command is disabled on this server"), failures(player, "/weaponlevel set 9"));
        assertEquals(List.of("This command is disabled on this server"), failures(player, "/weaponlevel addxp 9"));
        assertEquals(4, progress(player.getMainHandItem()).level());
    }

    @Test
    void titleIsRefusedForPlainItemsRenamesByNonOperatorsBadNamesAndWhenOff() {
        ItemStack sword = hold(Items.DIAMOND_SWORD);
        // A plain sword has not reached Relic, so the title is refused.
        assertEquals(List.of("Only a Relic or Legacy item in your main hand can be given a title"),
                failures(player, "/leveling title Dawn"));
        sword.set(WeaponComponents.PROGRESS.get(), atLevel(125));
        // "§§" holds no letters, digits or spaces, so it fails the name rule.
        assertEquals(List.of("A title must be 1 to 32 letters, digits or spaces"), failures(player, "/leveling title §§"));
        run(player, "/leveling title Dawn");
        ServerPlayer alex = join("Alex", false);
        alex.setItemSlot(EquipmentSlot.MAINHAND, sword);
        // A named item cannot be renamed by Alex, a non-operator, even with it in his hand.
        assertEquals(List.of("This item is already named «Dawn»"), failures(alex, "/leveling title Dusk"));
        ServerConfig.TITLES_ENABLED.set(false);
        // With titles turned off, even the operator is refused, and the title stays "Dawn".
        assertEquals(List.of("Item titles are disabled on this server"), failures(player, "/leveling title Dusk"));
        assertEquals("Dawn", sword.get(WeaponComponents.CHRONICLE.get()).title());
    }
}
