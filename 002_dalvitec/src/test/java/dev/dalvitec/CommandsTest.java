/*
 * Runs the /weaponlevel and /leveling commands through the Game harness. The return value of
 * game.command is checked for success (1), refusal (0) or a count. The sender's last chat line is
 * compared with the exact feedback. join adds extra players with random UUIDs, and those players
 * lack the rights the default player Steve has. Refusals are driven both by argument limits and by
 * ServerConfig switches turned off during a test.
 */
package dev.dalvitec;

import static dev.dalvitec.Game.progress;
import static dev.dalvitec.Game.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.core.chronicle.WeaponChronicle;
import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.integration.WeaponComponents;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class CommandsTest {
    private static class_3222 join(Game game, String name) {
        return game.server.method_3760().method_14570(new GameProfile(UUID.randomUUID(), name));
    }

    private static String lastChat(class_3222 player) {
        return player.chat.get(player.chat.size() - 1).getString();
    }

    @Test
    void weaponlevelChangesTheHeldItemOfTheSenderOrANamedPlayer() {
        Game game = new Game();
        class_1799 sword = game.hold(game.player, class_1802.field_8802);
        class_3222 alex = join(game, "Alex");
        class_1799 alexSword = game.hold(alex, class_1802.field_8802);
        // The empty target acts on the sender's own item. " Alex" carries its own leading space,
        // so it slots in between the subcommand and its argument.
        for (String target : List.of("", " Alex")) {
            class_1799 item = target.isEmpty() ? sword : alexSword;
            String who = target.isEmpty() ? "Steve" : "Alex";
            assertEquals(1, game.command(game.player, "/weaponlevel set" + target + " 3"));
            assertEquals(3, progress(item).level());
            game.command(game.player, "/weaponlevel addlevel" + target + " 2");
            assertEquals(5, progress(item).level());
            game.command(game.player, "/weaponlevel setxp" + target + " 1000");
            // A total of 1000 plus 50 gives 1050 whatever level results, and get then reports the
            // level and the XP into it that follow from that total.
            game.command(game.player, "/weaponlevel addxp" + target + " 50");
            WeaponProgress progress = progress(item);
            assertEquals(1050L, progress.totalXp());
            assertEquals(1, game.command(game.player, "/weaponlevel get" + target));
            assertEquals(who + "'s item: level " + progress.level() + ", " + progress.currentXp()
                    + " XP into this level, 1050 XP in total", lastChat(game.player));
            // reset needs the literal "confirm" and brings both level and total XP back to 0.
            game.command(game.player, "/weaponlevel reset" + target + " confirm");
            assertEquals(List.of(0, 0L), List.of(progress(item).level(), progress(item).totalXp()));
            assertEquals("Item progress updated", lastChat(game.player));
        }
        assertEquals(1, game.command(game.player, "/weaponlevel reload"));
        assertEquals(1, game.server.reloads);
    }

    @Test
    void weaponlevelRefusesWhatTheServerDoesNotAllow() {
        Game game = new Game();
        class_3222 alex = join(game, "Alex");
        assertEquals(0, game.command(game.player, "/weaponlevel get"));
        assertEquals("Steve is not holding a levelable item", lastChat(game.player));
        game.hold(alex, class_1802.field_8802);
        // Holding a levelable sword is not enough for Alex; without Steve's rights the command is
        // refused.
        assertEquals(0, game.command(alex, "/weaponlevel get"));
        class_1799 sword = game.hold(game.player, class_1802.field_8802);
        game.command(game.player, "/weaponlevel set 3");
        assertEquals(0, game.command(game.player, "/weaponlevel set 501"));
        assertEquals("The level must be between 0 and 500", lastChat(game.player));
        // Adding -4 to level 3 would go below 0, so the command is refused.
        assertEquals(0, game.command(game.player, "/weaponlevel addlevel -4"));
        assertEquals(0, game.command(game.player, "/weaponlevel addxp 1000000001"));
        assertEquals("The XP amount cannot be more than 1000000000", lastChat(game.player));
        ServerConfig.ALLOW_LEVEL_REDUCTION.set(false);
        // With level reduction off, going from 3 to 2 is refused, while raising the level stays
        // allowed.
        assertEquals(0, game.command(game.player, "/weaponlevel set 2"));
        assertEquals("Lowering an item's level is disabled on this server", lastChat(game.player));
        ServerConfig.ALLOW_XP_REDUCTION.set(false);
        game.command(game.player, "/weaponlevel addxp 5");
        // With XP reduction off, adding 5 still works, but setting the total one below the current
        // value is refused.
        assertEquals(0, game.command(game.player, "/weaponlevel setxp " + (progress(sword).totalXp() - 1)));
        assertEquals("Lowering an item's XP is disabled on this server", lastChat(game.player));
        ServerConfig.ALLOW_LEVEL_COMMANDS.set(false);
        assertEquals(0, game.command(game.player, "/weaponlevel addlevel 1"));
        assertEquals("This command is disabled on this server", lastChat(game.player));
        // None of the refused commands changed the sword, so it is still at level 3.
        assertEquals(3, progress(sword).level());
    }

    @Test
    void topListsTheStrongestItemsAndKeepsThemWithTheWorld() {
        Game game = new Game();
        assertEquals(0, game.command(game.player, "/leveling top"));
        assertEquals("No item has earned XP yet", lastChat(game.player));
        game.hold(game.player, class_1802.field_8802);
        game.killZombie();
        game.killZombie();
        class_3222 alex = join(game, "Alex");
        game.hold(alex, class_1802.field_8802);
        // A single 20 hit kills the 20-health zombie, giving Alex's sword one kill.
        game.attack(alex, game.spawn(class_1299.field_6051), 20.0F);

        Game after = game.restart();
        // After restart the ranking is still there, so it is saved with the world. The command
        // returns 2, the number of items listed, with Steve's 2 kills ranked above Alex's 1.
        assertEquals(2, after.command(after.player, "/leveling top"));
        assertEquals(List.of("Strongest items:", "#1 Diamond Sword (Steve): level 0, 2 kills",
                "#2 Diamond Sword (Alex): level 0, 1 kills"), text(after.player.chat));
    }

    @Test
    void aRelicOrLegacyItemTakesATitleThatOnlyOperatorsChange() {
        Game game = new Game();
        class_1799 sword = game.hold(game.player, class_1802.field_8802);
        assertEquals(0, game.command(game.player, "/leveling title Dawn Breaker"));
        assertEquals("Only a Relic or Legacy item in your main hand can be given a title", lastChat(game.player));
        game.command(game.player, "/weaponlevel set 500");
        // §c is a formatting code rather than a letter, digit or space, so it fails the title
        // rule.
        assertEquals(0, game.command(game.player, "/leveling title §c"));
        assertEquals("A title must be 1 to 32 letters, digits or spaces", lastChat(game.player));
        assertEquals(1, game.command(game.player, "/leveling title Dawn Breaker"));
        assertEquals("Diamond Sword is now named «Dawn Breaker»", lastChat(game.player));
        WeaponChronicle chronicle = sword.method_58694(WeaponComponents.CHRONICLE.get());
        assertEquals(List.of("Dawn Breaker", "Steve"), List.of(chronicle.title(), chronicle.bearer()));
        assertTrue(game.player.method_14236().method_12882(game.server.method_3851()
                .method_12896(class_2960.method_60655("dalvitec", "named_item"))).method_740());

        class_3222 alex = join(game, "Alex");
        // Alex holds a method_7972 of the sword, which carries the title already given.
        alex.method_31548().method_5447(0, sword.method_7972());
        assertEquals(0, game.command(alex, "/leveling title Dusk"));
        assertEquals("This item is already named «Dawn Breaker»", lastChat(alex));
        // Steve, unlike Alex, may replace an existing title.
        assertEquals(1, game.command(game.player, "/leveling title Dusk"));
        ServerConfig.TITLES_ENABLED.set(false);
        assertEquals(0, game.command(game.player, "/leveling title Dawn"));
        assertEquals("Item titles are disabled on this server", lastChat(game.player));
    }
}
