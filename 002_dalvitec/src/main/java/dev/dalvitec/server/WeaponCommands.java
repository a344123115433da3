/*
 * Registers the permission-gated weaponlevel command tree, alongside PlayerCommands, for reading
 * and editing the progress component on the stack returned by a player's method_6047. Each
 * subcommand runs on the source player or on a named player. An edit passes its config switch
 * first, then requireProgress, which validates the item and attaches fresh progress if none
 * exists, then range and reduction checks. After that, ProgressionEngine computes the new progress
 * and update writes it back. Handlers return 1 on success and 0 after sending an error message.
 */
package dev.dalvitec.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.core.xp.ProgressionEngine;
import dev.dalvitec.integration.LevelableItemEligibility;
import dev.dalvitec.integration.WeaponComponents;
import dev.dalvitec.integration.WeaponDamage;
import dev.dalvitec.integration.WeaponEligibility;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_12087;
import net.minecraft.class_12094;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class WeaponCommands {
	private WeaponCommands() {
	}

	public static void register() {
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
			registerCommands(dispatcher));
	}

	private static void registerCommands(CommandDispatcher<class_2168> dispatcher) {
		PlayerCommands.register(dispatcher);
		// The requires check guards the whole tree. Level arguments must be at least 0, while
		// addlevel amounts may be negative. XP amounts are non-negative longs, and reset runs only
		// after the literal confirm.
		dispatcher.register(class_2170.method_9247("weaponlevel").requires(WeaponCommands::hasCommandPermission)
			.then(class_2170.method_9247("get")
				.executes(context -> get(context, sourcePlayer(context)))
				.then(class_2170.method_9244("player", class_2186.method_9305())
					.executes(context -> get(context, class_2186.method_9315(context, "player")))))
			.then(class_2170.method_9247("set")
				.then(class_2170.method_9244("level", IntegerArgumentType.integer(0))
					.executes(context -> setLevel(context, sourcePlayer(context),
						IntegerArgumentType.getInteger(context, "level"))))
				.then(class_2170.method_9244("player", class_2186.method_9305())
					.then(class_2170.method_9244("level", IntegerArgumentType.integer(0))
						.executes(context -> setLevel(context, class_2186.method_9315(context, "player"),
							IntegerArgumentType.getInteger(context, "level"))))))
			.then(class_2170.method_9247("addlevel")
				.then(class_2170.method_9244("amount", IntegerArgumentType.integer())
					.executes(context -> addLevel(context, sourcePlayer(context),
						IntegerArgumentType.getInteger(context, "amount"))))
				.then(class_2170.method_9244("player", class_2186.method_9305())
					.then(class_2170.method_9244("amount", IntegerArgumentType.integer())
						.executes(context -> addLevel(context, class_2186.method_9315(context, "player"),
							IntegerArgumentType.getInteger(context, "amount"))))))
			.then(class_2170.method_9247("setxp")
				.then(class_2170.method_9244("amount", LongArgumentType.longArg(0))
					.executes(context -> setXp(context, sourcePlayer(context), LongArgumentType.getLong(context, "amount"))))
				.then(class_2170.method_9244("player", class_2186.method_9305())
					.then(class_2170.method_9244("amount", LongArgumentType.longArg(0))
						.executes(context -> setXp(context, class_2186.method_9315(context, "player"),
							LongArgumentType.getLong(context, "amount"))))))
			.then(class_2170.method_9247("addxp")
				.then(class_2170.method_9244("amount", LongArgumentType.longArg(0))
					.executes(context -> addXp(context, sourcePlayer(context), LongArgumentType.getLong(context, "amount"))))
				.then(class_2170.method_9244("player", class_2186.method_9305())
					.then(class_2170.method_9244("amount", LongArgumentType.longArg(0))
						.executes(context -> addXp(context, class_2186.method_9315(context, "player"),
							LongArgumentType.getLong(context, "amount"))))))
			.then(class_2170.method_9247("reset")
				.then(class_2170.method_9247("confirm")
					.executes(context -> reset(context, sourcePlayer(context))))
				.then(class_2170.method_9244("player", class_2186.method_9305())
					.then(class_2170.method_9247("confirm")
						.executes(context -> reset(context, class_2186.method_9315(context, "player"))))))
			.then(class_2170.method_9247("reload").executes(WeaponCommands::reload)));
	}

	/**
	 * Even this read can change the item, because requireProgress attaches progress when it is
	 * missing.
	 */
	private static int get(CommandContext<class_2168> context, class_3222 player) {
		var progress = requireProgress(context, player);
		if (progress == null) {
			return 0;
		}
		context.getSource().method_9226(() -> class_2561.method_43469("command.dalvitec.get",
			player.method_5476(), progress.level(), progress.currentXp(), progress.totalXp()), false);
		return 1;
	}

	private static int setLevel(CommandContext<class_2168> context, class_3222 player, int requestedLevel) {
		if (!ServerConfig.ALLOW_LEVEL_COMMANDS.get()) {
			return disabled(context);
		}
		var progress = requireProgress(context, player);
		if (progress == null) {
			return 0;
		}
		// The range check runs first, so an out-of-range level reports that error rather than the
		// reduction one.
		if (!isValidLevel(context, requestedLevel) || !mayReduceLevel(context, progress.level(), requestedLevel)) {
			return 0;
		}

		update(player, ProgressionEngine.setLevel(progress, requestedLevel, ServerConfig.xpCurve(), ServerConfig.legacyPolicy()));
		return success(context);
	}

	private static int addLevel(CommandContext<class_2168> context, class_3222 player, int amount) {
		if (!ServerConfig.ALLOW_LEVEL_COMMANDS.get()) {
			return disabled(context);
		}
		var progress = requireProgress(context, player);
		if (progress == null) {
			return 0;
		}
		// The sum is computed as a long so it cannot wrap. Level 5 plus Integer.MAX_VALUE gives
		// 2147483652, which is rejected here, and level 3 with amount -5 gives -2, which is also
		// rejected.
		long requested = (long) progress.level() + amount;
		if (requested < 0 || requested > Integer.MAX_VALUE) {
			context.getSource().method_9213(class_2561.method_43469("command.dalvitec.level_out_of_range",
				0, ServerConfig.MAX_LEVEL.get()));
			return 0;
		}
		int requestedLevel = (int) requested;
		// A sum that fits in an int must still pass the configured MAX_LEVEL check.
		if (!isValidLevel(context, requestedLevel) || !mayReduceLevel(context, progress.level(), requestedLevel)) {
			return 0;
		}
		update(player, ProgressionEngine.setLevel(progress, requestedLevel, ServerConfig.xpCurve(), ServerConfig.legacyPolicy()));
		return success(context);
	}

	private static int setXp(CommandContext<class_2168> context, class_3222 player, long amount) {
		if (!ServerConfig.ALLOW_XP_COMMANDS.get()) {
			return disabled(context);
		}
		// The cap is checked before requireProgress, so a rejected amount never attaches new
		// progress to the item.
		if (amount > ServerConfig.MAX_COMMAND_XP.get()) {
			context.getSource().method_9213(class_2561.method_43469("command.dalvitec.xp_out_of_range",
				ServerConfig.MAX_COMMAND_XP.get()));
			return 0;
		}
		var progress = requireProgress(context, player);
		if (progress == null) {
			return 0;
		}
		// The new progress is computed first because the level check needs its resulting level.
		// The level check runs before the XP check, so lowering total XP from 500 to 200 in a way
		// that also drops the level reports the level-reduction error.
		var updated = ProgressionEngine.setTotalXp(progress, amount, ServerConfig.xpCurve(), ServerConfig.legacyPolicy());
		if (!mayReduceLevel(context, progress.level(), updated.level())) {
			return 0;
		}
		// The comparison uses total XP, so a set that keeps the level but lowers total XP is still
		// blocked when XP reduction is off.
		if (!mayReduceXp(context, progress.totalXp(), amount)) {
			return 0;
		}
		update(player, updated);
		return success(context);
	}

	private static int addXp(CommandContext<class_2168> context, class_3222 player, long amount) {
		if (!ServerConfig.ALLOW_XP_COMMANDS.get()) {
			return disabled(context);
		}
		if (amount > ServerConfig.MAX_COMMAND_XP.get()) {
			context.getSource().method_9213(class_2561.method_43469("command.dalvitec.xp_out_of_range",
				ServerConfig.MAX_COMMAND_XP.get()));
			return 0;
		}
		var progress = requireProgress(context, player);
		if (progress == null) {
			return 0;
		}
		// The argument forbids negative amounts, so no reduction checks apply, and only the
		// progress part of the engine's result is kept.
		update(player, ProgressionEngine.addXp(progress, amount, ServerConfig.xpCurve(), ServerConfig.legacyPolicy()).progress());
		return success(context);
	}

	/**
	 * Unlike the edit commands, reset has no config switch. It clears the chronicle on the stack
	 * and removes the leaderboard entry under the current instance id before storing the reset
	 * progress.
	 */
	private static int reset(CommandContext<class_2168> context, class_3222 player) {
		var progress = requireProgress(context, player);
		if (progress == null) {
			return 0;
		}
		ChronicleService.clear(player.method_6047());
		WeaponLeaderboard.forget(player.method_51469().method_8503(), progress.instanceId());
		update(player, progress.reset());
		return success(context);
	}

	private static int reload(CommandContext<class_2168> context) {
		var server = context.getSource().method_9211();
		// Starts a reload using the list taken from the server's pack manager. The call's result
		// is not waited on, so the feedback only says the reload began.
		server.method_29439(server.method_3836().method_29210());
		context.getSource().method_9226(() -> class_2561.method_43471("command.dalvitec.reload_started"), true);
		return 1;
	}

	private static WeaponProgress requireProgress(CommandContext<class_2168> context, class_3222 player) {
		var weapon = player.method_6047();
		if (!LevelableItemEligibility.isEligibleOnServer(weapon)) {
			context.getSource().method_9213(class_2561.method_43469("command.dalvitec.invalid_weapon", player.method_5476()));
			return null;
		}
		var progress = weapon.method_58694(WeaponComponents.PROGRESS.get());
		if (progress == null) {
			// Progress may be attached to any levelable item, but base damage is read only for
			// items that also pass the weapon check; all others start from 0.
			double baseAttackDamage = WeaponEligibility.isEligibleOnServer(weapon)
				? WeaponDamage.baseAttackDamage(weapon) : 0;
			progress = WeaponProgress.create(baseAttackDamage);
			// The component is stored right away, so it stays on the stack even if the command
			// later fails a range or reduction check.
			weapon.method_57379(WeaponComponents.PROGRESS.get(), progress);
		}
		return progress;
	}

	private static void update(class_3222 player, WeaponProgress progress) {
		// Writes to the stack method_6047 returns at this moment, then refreshes the player's
		// inventory handler, as restore in SoulboundService does.
		player.method_6047().method_57379(WeaponComponents.PROGRESS.get(), progress);
		player.field_7498.method_7623();
	}

	private static int success(CommandContext<class_2168> context) {
		context.getSource().method_9226(() -> class_2561.method_43471("command.dalvitec.success"), true);
		return 1;
	}

	private static boolean isValidLevel(CommandContext<class_2168> context, int level) {
		// Both bounds are inclusive, so 0 and MAX_LEVEL itself pass.
		if (level < 0 || level > ServerConfig.MAX_LEVEL.get()) {
			context.getSource().method_9213(class_2561.method_43469("command.dalvitec.level_out_of_range",
				0, ServerConfig.MAX_LEVEL.get()));
			return false;
		}
		return true;
	}

	private static boolean mayReduceLevel(CommandContext<class_2168> context, int current, int requested) {
		// Only a strictly lower value counts as a reduction, so requesting the current level
		// always passes.
		if (requested < current && !ServerConfig.ALLOW_LEVEL_REDUCTION.get()) {
			context.getSource().method_9213(class_2561.method_43471("command.dalvitec.level_reduction_disabled"));
			return false;
		}
		return true;
	}

	private static boolean mayReduceXp(CommandContext<class_2168> context, long current, long requested) {
		if (requested < current && !ServerConfig.ALLOW_XP_REDUCTION.get()) {
			context.getSource().method_9213(class_2561.method_43471("command.dalvitec.xp_reduction_disabled"));
			return false;
		}
		return true;
	}

	private static boolean hasCommandPermission(class_2168 source) {
		int level;
		try {
			level = ServerConfig.COMMAND_PERMISSION_LEVEL.get();
		} catch (IllegalStateException configNotLoaded) {
			// Falls back to the default while the server config is not loaded.
			level = ServerConfig.COMMAND_PERMISSION_LEVEL.getDefault();
		}
		// A configured level of 0 or below opens the commands to every source. Otherwise the
		// source must hold the permission built from that level.
		return level <= 0 || source.method_75037().hasPermission(new class_12087.class_12089(class_12094.method_75027(level)));
	}

	private static class_3222 sourcePlayer(CommandContext<class_2168> context) throws CommandSyntaxException {
		// The CommandSyntaxException from method_9207 is passed up to Brigadier rather than caught
		// here.
		return context.getSource().method_9207();
	}

	private static int disabled(CommandContext<class_2168> context) {
		// Returns 0 so that handlers can return its result directly.
		context.getSource().method_9213(class_2561.method_43471("command.dalvitec.command_disabled"));
		return 0;
	}
}
