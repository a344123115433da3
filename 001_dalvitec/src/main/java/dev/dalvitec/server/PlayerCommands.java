/*
 * Registers /leveling with two subcommands: "title", which names the main-hand item through its
 * chronicle, and "top", which lists the weapon leaderboard. title checks the chronicle and title
 * settings, item eligibility and tier, title sanitising, and any existing title, in that order. At
 * the first problem it sends a translated failure and returns 0. On success it stores the updated
 * chronicle, syncs the inventory menu and grants the named-item advancement.
 */
package dev.dalvitec.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.core.chronicle.WeaponChronicle;
import dev.dalvitec.core.model.LegacyTier;
import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.integration.ArmorEligibility;
import dev.dalvitec.integration.WeaponComponents;
import dev.dalvitec.integration.WeaponEligibility;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/** Player-facing leveling commands. */
public final class PlayerCommands {
    /**
     * Permission level that may overwrite a title already set on an item.
     */
    private static final int OPERATOR_LEVEL = 2;
    /**
     * Maximum number of entries top prints.
     */
    private static final int LEADERBOARD_SIZE = 10;

    private PlayerCommands() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("leveling")
                .then(Commands.literal("title")
                        .then(Commands.argument("name", StringArgumentType.greedyString())
                                .executes(context -> title(context, StringArgumentType.getString(context, "name")))))
                .then(Commands.literal("top")
                        .executes(PlayerCommands::top)));
    }

    private static int title(CommandContext<CommandSourceStack> context, String requested)
            throws CommandSyntaxException {
        CommandSourceStack source = context.getSource();
        if (!ServerConfig.CHRONICLE_ENABLED.get() || !ServerConfig.TITLES_ENABLED.get()) {
            source.sendFailure(Component.translatable("command.dalvitec.title.disabled"));
            return 0;
        }

        // Throws when the source is not a player, for example the server console, after the
        // settings check has passed.
        ServerPlayer player = source.getPlayerOrException();
        ItemStack weapon = player.getMainHandItem();
        WeaponProgress progress = weapon.get(WeaponComponents.PROGRESS.get());
        // Either weapon eligibility or armor eligibility is enough. The item must also carry
        // progress with a tier other than NONE.
        boolean eligible = WeaponEligibility.isEligibleOnServer(weapon) || ArmorEligibility.isEligible(weapon);

        if (!eligible || progress == null || progress.legacyTier() == LegacyTier.NONE) {
            source.sendFailure(Component.translatable("command.dalvitec.title.not_eligible"));
            return 0;
        }

        String title = WeaponChronicle.sanitizeTitle(requested);
        // An empty sanitized title is rejected, and the failure message cites MAX_TITLE_LENGTH as
        // the limit.
        if (title.isEmpty()) {
            source.sendFailure(Component.translatable(
                    "command.dalvitec.title.invalid", WeaponChronicle.MAX_TITLE_LENGTH
            ));
            return 0;
        }

        WeaponChronicle chronicle = ChronicleService.read(weapon);
        // Sources with permission level 2 or higher may rename an item that already has a title.
        // Everyone else gets already_named with the current title.
        if (chronicle.hasTitle() && !source.hasPermission(OPERATOR_LEVEL)) {
            source.sendFailure(Component.translatable(
                    "command.dalvitec.title.already_named", chronicle.title()
            ));
            return 0;
        }

        // Records the player's profile name as bearer, together with the title and the current day
        // from ChronicleService.
        weapon.set(WeaponComponents.CHRONICLE.get(), chronicle
                .withBearer(player.getGameProfile().getName())
                .withTitle(title, ChronicleService.currentDay(player)));
        player.inventoryMenu.broadcastChanges();
        ModAdvancements.grant(player, ModAdvancements.NAMED_ITEM);

        source.sendSuccess(() -> Component.translatable(
                "command.dalvitec.title.success", weapon.getHoverName(), title
        ), false);
        return 1;
    }

    private static int top(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        List<WeaponLeaderboard.Entry> entries = WeaponLeaderboard.get(source.getServer()).top(LEADERBOARD_SIZE);

        // An empty leaderboard is reported as a success message, yet the command result is 0.
        if (entries.isEmpty()) {
            source.sendSuccess(() -> Component.translatable("command.dalvitec.top.empty"), false);
            return 0;
        }

        source.sendSuccess(() -> Component.translatable("command.dalvitec.top.header"), false);
        for (int i = 0; i < entries.size(); i++) {
            WeaponLeaderboard.Entry entry = entries.get(i);
            // Ranks are 1-based. The value is held in a fresh local so the lambda can capture it.
            int rank = i + 1;
            source.sendSuccess(() -> Component.translatable(
                    "command.dalvitec.top.entry",
                    rank, entry.weaponName(), entry.owner(), entry.level(), entry.kills()
            ), false);
        }
        // The result is the number of entries shown, at most 10.
        return entries.size();
    }
}
