/*
 * Registers the player command tree "leveling" with two subcommands. "title <name>" names the held
 * item after a chain of checks: the config switches, that the item is eligible and has a tier
 * other than NONE, that the sanitized title is not empty, and that the source has permission if
 * the item is already titled. On success it writes the chronicle, grants NAMED_ITEM and confirms
 * to the player. "top" prints a ranked leaderboard of up to LEADERBOARD_SIZE entries. Both
 * handlers return 0 on failure or an empty result.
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

import net.minecraft.class_12099;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class PlayerCommands {
    private static final int LEADERBOARD_SIZE = 10;

    private PlayerCommands() {
    }

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // greedyString consumes the rest of the input, so a title may contain spaces.
        dispatcher.register(class_2170.method_9247("leveling")
            .then(class_2170.method_9247("title")
                .then(class_2170.method_9244("name", StringArgumentType.greedyString())
                    .executes(context -> title(context, StringArgumentType.getString(context, "name")))))
            .then(class_2170.method_9247("top").executes(PlayerCommands::top)));
    }

    private static int title(CommandContext<class_2168> context, String requested) throws CommandSyntaxException {
        class_2168 source = context.getSource();
        // Both the chronicle and titles switches must be on; if either is off, the command fails
        // before it reads the player.
        if (!ServerConfig.CHRONICLE_ENABLED.get() || !ServerConfig.TITLES_ENABLED.get()) {
            source.method_9213(class_2561.method_43471("command.dalvitec.title.disabled"));
            return 0;
        }
        class_3222 player = source.method_9207();
        class_1799 weapon = player.method_6047();
        WeaponProgress progress = weapon.method_58694(WeaponComponents.PROGRESS.get());
        // Items that qualify as either weapons or armor are accepted.
        boolean eligible = WeaponEligibility.isEligibleOnServer(weapon)
            || ArmorEligibility.isEligible(weapon);
        // Items without progress, or whose tier is still NONE, cannot be named.
        if (!eligible || progress == null || progress.legacyTier() == LegacyTier.NONE) {
            source.method_9213(class_2561.method_43471("command.dalvitec.title.not_eligible"));
            return 0;
        }
        String title = WeaponChronicle.sanitizeTitle(requested);
        // An empty result means nothing usable survived sanitizing; the error message reports
        // MAX_TITLE_LENGTH as the limit.
        if (title.isEmpty()) {
            source.method_9213(class_2561.method_43469(
                "command.dalvitec.title.invalid",
                WeaponChronicle.MAX_TITLE_LENGTH
            ));
            return 0;
        }
        WeaponChronicle old = ChronicleService.read(weapon);
        // A first title needs no permission; replacing an existing title needs the source to pass
        // the field_63210 permission check.
        if (old.hasTitle() && !source.method_75037().hasPermission(class_12099.field_63210)) {
            source.method_9213(class_2561.method_43469(
                "command.dalvitec.title.already_named", old.title()
            ));
            return 0;
        }
        // The chronicle read above is replaced by a copy that has the player's profile name as
        // bearer and the title stamped with ChronicleService.currentDay.
        weapon.method_57379(WeaponComponents.CHRONICLE.get(), old
            .withBearer(player.method_7334().name())
            .withTitle(title, ChronicleService.currentDay(player)));
        // player.field_7498.method_7623 is called after the held stack changes, the same step
        // prepareLaunch takes after writing progress.
        player.field_7498.method_7623();
        // This runs on every successful naming; grant itself skips an advancement the player
        // already has.
        ModAdvancements.grant(player, ModAdvancements.NAMED_ITEM);
        source.method_9226(() -> class_2561.method_43469(
            "command.dalvitec.title.success", weapon.method_7964(), title
        ), false);
        return 1;
    }

    private static int top(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        List<WeaponLeaderboard.Entry> entries = WeaponLeaderboard
            .get(source.method_9211()).top(LEADERBOARD_SIZE);
        if (entries.isEmpty()) {
            source.method_9226(() -> class_2561.method_43471("command.dalvitec.top.empty"), false);
            return 0;
        }
        source.method_9226(() -> class_2561.method_43471("command.dalvitec.top.header"), false);
        for (int index = 0; index < entries.size(); index++) {
            WeaponLeaderboard.Entry entry = entries.get(index);
            // Ranks are one-based, and rank is a fresh local on each pass so the lambda captures
            // that entry's value; three entries print as 1, 2 and 3.
            int rank = index + 1;
            source.method_9226(() -> class_2561.method_43469(
                "command.dalvitec.top.entry",
                rank,
                entry.weaponName(),
                entry.owner(),
                entry.level(),
                entry.kills()
            ), false);
        }
        // Returns the number of lines listed, e.g. 3 for three entries.
        return entries.size();
    }
}
