/*
 * Registers the permission-gated /weaponlevel tree, whose subcommands read or change the
 * progression component on a player's main-hand item, plus a resource reload. Each subcommand
 * except reload has a form acting on the source's own player and one taking a player argument,
 * both routed into one handler. Handlers resolve progress through requireProgress, check config
 * gates and ranges, compute new progress with ProgressionEngine and store it via update, returning
 * 1 on success and 0 after sending a failure message.
 */
package dev.dalvitec.server;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.core.xp.ProgressionEngine;
import dev.dalvitec.core.xp.ProgressionResult;
import dev.dalvitec.integration.LevelableItemEligibility;
import dev.dalvitec.integration.WeaponComponents;
import dev.dalvitec.integration.WeaponDamage;
import dev.dalvitec.integration.WeaponEligibility;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/** Operator commands that inspect and edit the progression of a player's held item. */
@EventBusSubscriber(modid = "dalvitec")
public final class WeaponCommands {
	private WeaponCommands() {
	}

	@SubscribeEvent
	public static void register(RegisterCommandsEvent event) {
		// Other player commands are registered on the same dispatcher from this handler.
		PlayerCommands.register(event.getDispatcher());
		// The permission level is read from config each time the requirement is checked. Integer
		// levels and long XP amounts are parsed with a floor of zero, so negative set, setxp and
		// addxp values never reach the handlers, while addlevel takes any integer and can lower a
		// level; reset only runs through its confirm literal.
		event.getDispatcher().register(Commands.literal("weaponlevel")
				.requires(source -> source.hasPermission(ServerConfig.COMMAND_PERMISSION_LEVEL.get()))
				.then(Commands.literal("get")
						.executes(context -> get(context, sourcePlayer(context)))
						.then(Commands.argument("player", EntityArgument.player())
								.executes(context -> get(context, EntityArgument.getPlayer(context, "player")))))
				.then(Commands.literal("set")
						.then(Commands.argument("level", IntegerArgumentType.integer(0))
								.executes(context -> setLevel(
										context,
										sourcePlayer(context),
										IntegerArgumentType.getInteger(context, "level"))))
						.then(Commands.argument("player", EntityArgument.player())
								.then(Commands.argument("level", IntegerArgumentType.integer(0))
										.executes(context -> setLevel(
												context,
												EntityArgument.getPlayer(context, "player"),
												IntegerArgumentType.getInteger(context, "level"))))))
				.then(Commands.literal("addlevel")
						.then(Commands.argument("amount", IntegerArgumentType.integer())
								.executes(context -> addLevel(
										context,
										sourcePlayer(context),
										IntegerArgumentType.getInteger(context, "amount"))))
						.then(Commands.argument("player", EntityArgument.player())
								.then(Commands.argument("amount", IntegerArgumentType.integer())
										.executes(context -> addLevel(
												context,
												EntityArgument.getPlayer(context, "player"),
												IntegerArgumentType.getInteger(context, "amount"))))))
				.then(Commands.literal("setxp")
						.then(Commands.argument("amount", LongArgumentType.longArg(0L))
								.executes(context -> setXp(
										context,
										sourcePlayer(context),
										LongArgumentType.getLong(context, "amount"))))
						.then(Commands.argument("player", EntityArgument.player())
								.then(Commands.argument("amount", LongArgumentType.longArg(0L))
										.executes(context -> setXp(
												context,
												EntityArgument.getPlayer(context, "player"),
												LongArgumentType.getLong(context, "amount"))))))
				.then(Commands.literal("addxp")
						.then(Commands.argument("amount", LongArgumentType.longArg(0L))
								.executes(context -> addXp(
										context,
										sourcePlayer(context),
										LongArgumentType.getLong(context, "amount"))))
						.then(Commands.argument("player", EntityArgument.player())
								.then(Commands.argument("amount", LongArgumentType.longArg(0L))
										.executes(context -> addXp(
												context,
												EntityArgument.getPlayer(context, "player"),
												LongArgumentType.getLong(context, "amount"))))))
				.then(Commands.literal("reset")
						.then(Commands.literal("confirm")
								.executes(context -> reset(context, sourcePlayer(context))))
						.then(Commands.argument("player", EntityArgument.player())
								.then(Commands.literal("confirm")
										.executes(context -> reset(
												context,
												EntityArgument.getPlayer(context, "player"))))))
				.then(Commands.literal("reload").executes(WeaponCommands::reload)));
	}

	/**
	 * Reports level, current XP and total XP only to the caller (broadcast flag false). Because
	 * requireProgress may create a component, even this read can store a default progress on the
	 * held item.
	 */
	private static int get(CommandContext<CommandSourceStack> context, ServerPlayer player) {
		WeaponProgress progress = requireProgress(context, player);
		if (progress == null) {
			return 0;
		}
		context.getSource().sendSuccess(() -> Component.translatable(
				"command.dalvitec.get",
				player.getDisplayName(),
				progress.level(),
				progress.currentXp(),
				progress.totalXp()), false);
		return 1;
	}

	private static int setLevel(CommandContext<CommandSourceStack> context, ServerPlayer player, int level) {
		// The config gate is checked before the item is touched, so a disabled command never
		// creates a progress component.
		if (!ServerConfig.ALLOW_LEVEL_COMMANDS.get()) {
			return disabled(context);
		}
		WeaponProgress progress = requireProgress(context, player);
		if (progress == null) {
			return 0;
		}
		// Range is checked before the reduction rule; e.g. lowering 10 to 4 fails while reduction
		// is disabled, while raising 4 to 10 only needs 10 to be within MAX_LEVEL.
		if (!isValidLevel(context, level) || !mayReduceLevel(context, progress.level(), level)) {
			return 0;
		}
		// The target level goes through ProgressionEngine with the configured XP curve and legacy
		// policy, and its result replaces the held item's component.
		update(player, ProgressionEngine.setLevel(
				progress,
				level,
				ServerConfig.xpCurve(),
				ServerConfig.legacyPolicy()));
		return success(context);
	}

	private static int addLevel(CommandContext<CommandSourceStack> context, ServerPlayer player, int amount) {
		if (!ServerConfig.ALLOW_LEVEL_COMMANDS.get()) {
			return disabled(context);
		}
		WeaponProgress progress = requireProgress(context, player);
		if (progress == null) {
			return 0;
		}
		// Summed in long so int overflow cannot wrap: level 3 with amount -5 gives -2 and fails
		// here, and Integer.MAX_VALUE plus 1 is caught instead of turning negative.
		long target = (long) progress.level() + amount;
		if (target < 0L || target > Integer.MAX_VALUE) {
			context.getSource().sendFailure(Component.translatable(
					"command.dalvitec.level_out_of_range", 0, ServerConfig.MAX_LEVEL.get()));
			return 0;
		}
		int level = (int) target;
		if (!isValidLevel(context, level) || !mayReduceLevel(context, progress.level(), level)) {
			return 0;
		}
		update(player, ProgressionEngine.setLevel(
				progress,
				level,
				ServerConfig.xpCurve(),
				ServerConfig.legacyPolicy()));
		return success(context);
	}

	private static int setXp(CommandContext<CommandSourceStack> context, ServerPlayer player, long totalXp) {
		if (!ServerConfig.ALLOW_XP_COMMANDS.get()) {
			return disabled(context);
		}
		// The cap is checked before requireProgress, so an oversized request leaves the item
		// untouched.
		if (totalXp > ServerConfig.MAX_COMMAND_XP.get()) {
			context.getSource().sendFailure(Component.translatable(
					"command.dalvitec.xp_out_of_range", ServerConfig.MAX_COMMAND_XP.get()));
			return 0;
		}
		WeaponProgress progress = requireProgress(context, player);
		if (progress == null) {
			return 0;
		}
		// The new progress is computed first but stored only after both checks pass, because the
		// level check needs the level the new total implies; dropping total XP far enough to fall
		// a level is refused by the level rule when level reductions are off, even if XP reduction
		// is allowed.
		WeaponProgress updated = ProgressionEngine.setTotalXp(
				progress,
				totalXp,
				ServerConfig.xpCurve(),
				ServerConfig.legacyPolicy());
		if (!mayReduceLevel(context, progress.level(), updated.level())
				|| !mayReduceXp(context, progress.totalXp(), totalXp)) {
			return 0;
		}
		update(player, updated);
		return success(context);
	}

	private static int addXp(CommandContext<CommandSourceStack> context, ServerPlayer player, long amount) {
		if (!ServerConfig.ALLOW_XP_COMMANDS.get()) {
			return disabled(context);
		}
		// The cap limits this single amount, not the resulting total, and no reduction check
		// follows because the parser already forbids negatives.
		if (amount > ServerConfig.MAX_COMMAND_XP.get()) {
			context.getSource().sendFailure(Component.translatable(
					"command.dalvitec.xp_out_of_range", ServerConfig.MAX_COMMAND_XP.get()));
			return 0;
		}
		WeaponProgress progress = requireProgress(context, player);
		if (progress == null) {
			return 0;
		}
		// Levels gained here are applied without the level-up notice or advancement call that tool
		// XP triggers.
		ProgressionResult result = ProgressionEngine.addXp(
				progress,
				amount,
				ServerConfig.xpCurve(),
				ServerConfig.legacyPolicy());
		update(player, result.progress());
		return success(context);
	}

	private static int reset(CommandContext<CommandSourceStack> context, ServerPlayer player) {
		WeaponProgress progress = requireProgress(context, player);
		if (progress == null) {
			return 0;
		}
		// reset checks none of the level or XP command gates; the chronicle and the leaderboard
		// entry keyed by the weapon's instance id are cleared before the progress itself is reset.
		ChronicleService.clear(player.getMainHandItem());
		WeaponLeaderboard.forget(player.server, progress.instanceId());
		update(player, progress.reset());
		return success(context);
	}

	private static int reload(CommandContext<CommandSourceStack> context) {
		MinecraftServer server = context.getSource().getServer();
		// Reloads with the currently selected pack ids, keeping the selection as it is; the
		// returned future is not awaited, so the message only reports that the reload started.
		server.reloadResources(server.getPackRepository().getSelectedIds());
		context.getSource().sendSuccess(() -> Component.translatable(
				"command.dalvitec.reload_started"), true);
		return 1;
	}

	/**
	 * Returns null after reporting a failure when the held item is not levelable. Otherwise a
	 * missing component is created with the weapon's base attack damage, or 0 for levelable items
	 * that are not weapons, and stored on the stack at once, so callers get a progress already on
	 * the item.
	 */
	private static WeaponProgress requireProgress(CommandContext<CommandSourceStack> context, ServerPlayer player) {
		ItemStack weapon = player.getMainHandItem();
		if (!LevelableItemEligibility.isEligibleOnServer(weapon)) {
			context.getSource().sendFailure(Component.translatable(
					"command.dalvitec.invalid_weapon", player.getDisplayName()));
			return null;
		}
		WeaponProgress progress = weapon.get(WeaponComponents.PROGRESS.get());
		if (progress == null) {
			double base = WeaponEligibility.isEligibleOnServer(weapon)
					? WeaponDamage.baseAttackDamage(weapon) : 0.0D;
			progress = WeaponProgress.create(base);
			weapon.set(WeaponComponents.PROGRESS.get(), progress);
		}
		return progress;
	}

	/**
	 * Writes to the current main-hand stack, the one requireProgress read earlier in the same
	 * handler, then syncs the inventory to the client.
	 */
	private static void update(ServerPlayer player, WeaponProgress progress) {
		player.getMainHandItem().set(WeaponComponents.PROGRESS.get(), progress);
		player.inventoryMenu.broadcastChanges();
	}

	/**
	 * Returns the success count of 1 and broadcasts the confirmation to operators.
	 */
	private static int success(CommandContext<CommandSourceStack> context) {
		context.getSource().sendSuccess(() -> Component.translatable(
				"command.dalvitec.success"), true);
		return 1;
	}

	private static boolean isValidLevel(CommandContext<CommandSourceStack> context, int level) {
		// Both bounds are inclusive: 0 and MAX_LEVEL pass, MAX_LEVEL + 1 fails.
		if (level < 0 || level > ServerConfig.MAX_LEVEL.get()) {
			context.getSource().sendFailure(Component.translatable(
					"command.dalvitec.level_out_of_range", 0, ServerConfig.MAX_LEVEL.get()));
			return false;
		}
		return true;
	}

	private static boolean mayReduceLevel(
			CommandContext<CommandSourceStack> context, int currentLevel, int targetLevel) {
		if (targetLevel < currentLevel && !ServerConfig.ALLOW_LEVEL_REDUCTION.get()) {
			context.getSource().sendFailure(Component.translatable(
					"command.dalvitec.level_reduction_disabled"));
			return false;
		}
		return true;
	}

	private static boolean mayReduceXp(
			CommandContext<CommandSourceStack> context, long currentXp, long targetXp) {
		if (targetXp < currentXp && !ServerConfig.ALLOW_XP_REDUCTION.get()) {
			context.getSource().sendFailure(Component.translatable(
					"command.dalvitec.xp_reduction_disabled"));
			return false;
		}
		return true;
	}

	private static ServerPlayer sourcePlayer(CommandContext<CommandSourceStack> context)
			throws CommandSyntaxException {
		// Throws CommandSyntaxException when the source is not a player, such as the server
		// console, which the dispatcher reports as a command failure.
		return context.getSource().getPlayerOrException();
	}

	private static int disabled(CommandContext<CommandSourceStack> context) {
		context.getSource().sendFailure(Component.translatable(
				"command.dalvitec.command_disabled"));
		return 0;
	}
}
