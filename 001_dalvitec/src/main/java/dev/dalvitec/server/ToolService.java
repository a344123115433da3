/*
 * Server-side tool leveling: onBlockBroken turns the hardness of a block broken with an eligible
 * tool into XP on that tool's PROGRESS component. blocksBreaking vetoes breaks while the held tool
 * is broken, and miningBonus reads the same component to build a level-scaled efficiency modifier.
 * Progress is written back onto the stack before chronicle, notifications, advancements and the
 * inventory sync run.
 */
package dev.dalvitec.server;

import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.core.combat.ToolMiningBonus;
import dev.dalvitec.core.combat.ToolXp;
import dev.dalvitec.core.model.LegacyTier;
import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.core.xp.ProgressionEngine;
import dev.dalvitec.core.xp.ProgressionResult;
import dev.dalvitec.integration.BrokenWeaponHandler;
import dev.dalvitec.integration.ToolEligibility;
import dev.dalvitec.integration.WeaponComponents;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

/** Server authority for optional tool leveling. */
public final class ToolService {
	private ToolService() {
	}

	/** Runs after a server block break and awards tool XP scaled by block hardness. */
	public static void onBlockBroken(
			Player breaker,
			BlockGetter level,
			BlockPos position,
			BlockState state) {
		// && binds tighter than ||, so creative players are skipped only when creative progress is
		// disallowed; non-server players and a disabled feature always exit here.
		if (!(breaker instanceof ServerPlayer player)
				|| !ServerConfig.TOOL_LEVELING_ENABLED.get()
				|| breaker.isCreative() && !ServerConfig.ALLOW_CREATIVE_PROGRESS.get()) {
			return;
		}
		ItemStack tool = breaker.getMainHandItem();
		// No XP for ineligible or broken tools, or when the tool is not the right one for this
		// block's drops, such as a shovel breaking stone.
		if (!ToolEligibility.isEligible(tool)
				|| BrokenWeaponHandler.isBroken(tool)
				|| !tool.isCorrectToolForDrops(state)) {
			return;
		}
		// Hardness comes from the block state at its position; the award also takes the configured
		// XP rate, the per-block cap and one random double from the breaker's random source.
		float hardness = state.getDestroySpeed(level, position);
		long award = ToolXp.award(
				hardness,
				ServerConfig.TOOL_XP_PER_HARDNESS.get(),
				ServerConfig.TOOL_MAX_XP_PER_BLOCK.get(),
				breaker.getRandom().nextDouble());
		// A zero or negative award leaves the stack untouched, with no component write, record or
		// notification.
		if (award <= 0L) {
			return;
		}
		// A fresh progress object is only persisted by the set call below, together with this
		// award.
		WeaponProgress progress = tool.get(WeaponComponents.PROGRESS.get());
		if (progress == null) {
			// Tools start without a base attack damage value.
			progress = WeaponProgress.create(0.0D);
		}
		ProgressionResult result = ProgressionEngine.addXp(
				progress.withCombatStats(hardness, false),
				award,
				ServerConfig.xpCurve(),
				ServerConfig.legacyPolicy());
		tool.set(WeaponComponents.PROGRESS.get(), result.progress());
		// Tiers are compared by enum ordinal, so this is true only when this award moved the tool
		// into a later tier; otherwise NONE is recorded.
		boolean identityUnlocked = result.progress().legacyTier().ordinal() > progress.legacyTier().ordinal();
		ChronicleService.recordArmorHit(
				tool,
				player,
				null,
				identityUnlocked ? result.progress().legacyTier() : LegacyTier.NONE);
		if (result.levelsGained() > 0) {
			LevelUpNotifier.notify(
					player,
					tool,
					result.progress().level(),
					result.progress().legacyTier(),
					identityUnlocked);
		}
		ModAdvancements.onProgress(player, result);
		player.inventoryMenu.broadcastChanges();
	}

	/** A still-broken tool cannot perform any block break until restored. */
	public static boolean blocksBreaking(Player player) {
		ItemStack tool = player.getMainHandItem();
		return ToolEligibility.isEligible(tool)
				&& BrokenWeaponHandler.isBroken(tool);
	}

	/** A level-scaled additive mining efficiency modifier, or null when none applies. */
	public static AttributeModifier miningBonus(ItemStack tool) {
		if (!ServerConfig.TOOL_LEVELING_ENABLED.get()
				|| !ToolEligibility.isEligible(tool)
				|| BrokenWeaponHandler.isBroken(tool)) {
			return null;
		}
		WeaponProgress progress = tool.get(WeaponComponents.PROGRESS.get());
		double bonus = ToolMiningBonus.efficiency(
				progress == null ? 0 : progress.level(),
				ServerConfig.MAX_LEVEL.get(),
				ServerConfig.TOOL_MAX_MINING_BONUS.get());
		if (bonus <= 0.0D) {
			return null;
		}
		ResourceLocation item = BuiltInRegistries.ITEM.getKey(tool.getItem());
		// The id embeds the item's registry key, so minecraft:iron_pickaxe gives
		// dalvitec:tool_level_bonus/minecraft/iron_pickaxe and each item type gets its own
		// modifier id.
		return new AttributeModifier(
				ResourceLocation.fromNamespaceAndPath(
						"dalvitec",
						"tool_level_bonus/" + item.getNamespace() + "/" + item.getPath()),
				bonus,
				AttributeModifier.Operation.ADD_VALUE);
	}
}
