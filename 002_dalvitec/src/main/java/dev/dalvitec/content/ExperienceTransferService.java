/*
 * Decides whether experience can move from a source item to a target item and builds the resulting
 * item. preview runs its checks in a fixed order: source eligibility, then target eligibility and
 * intactness, then equipment family, then transferable XP. The first check that fails decides the
 * reported reason. On success, the source's effective XP is halved unless the source is at the
 * level cap. That amount is added with saturation to the target's stored total, and the
 * progression engine turns the sum into new progress, which is written onto a single-item copy of
 * the target.
 */
package dev.dalvitec.content;

import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.core.xp.ProgressionEngine;
import dev.dalvitec.core.xp.XpCurve;
import dev.dalvitec.integration.ArmorEligibility;
import dev.dalvitec.integration.BrokenWeaponHandler;
import dev.dalvitec.integration.LevelableItemEligibility;
import dev.dalvitec.integration.WeaponComponents;
import dev.dalvitec.integration.WeaponDamage;

import net.minecraft.class_1799;

public final class ExperienceTransferService {
	private ExperienceTransferService() {
	}

	public static TransferResult preview(class_1799 sourceInput, class_1799 targetInput) {
		if (!LevelableItemEligibility.isEligibleOnServer(sourceInput)) {
			return new TransferResult.Failure(FailureReason.INVALID_SOURCE);
		}
		if (
			!LevelableItemEligibility.isEligibleOnServer(targetInput)
				|| BrokenWeaponHandler.isBroken(targetInput)
		) {
			return new TransferResult.Failure(FailureReason.INVALID_TARGET);
		}
		if (!sameEquipmentFamily(sourceInput, targetInput)) {
			return new TransferResult.Failure(FailureReason.INCOMPATIBLE_TARGET);
		}

		var sourceProgress = sourceInput.method_58694(WeaponComponents.PROGRESS.get());
		var curve = ServerConfig.xpCurve();
		// At or above the configured max level the source gives all of its XP; below it, only
		// half.
		var sourceAtCap = sourceProgress != null && sourceProgress.level() >= curve.maxLevel();
		var sourceXp = sourceProgress == null ? 0L : effectiveTotalXp(sourceProgress, curve);
		// Integer halving can round a source below the cap down to nothing: 1 XP gives 0 and fails
		// here, while 7 XP gives 3.
		if (sourceProgress == null || retainedXp(sourceXp, sourceAtCap) == 0L) {
			return new TransferResult.Failure(FailureReason.NO_TRANSFERABLE_XP);
		}

		var targetProgress = targetInput.method_58694(WeaponComponents.PROGRESS.get());
		var transferredXp = retainedXp(sourceXp, sourceAtCap);
		// The target contributes only its stored total, not the effective total that is computed
		// for the source.
		var targetXp = targetProgress == null ? 0L : targetProgress.totalXp();
		var resultingXp = combinedXp(targetXp, transferredXp);
		// A target with no progress yet starts from fresh progress seeded with its base attack
		// damage.
		var baseProgress = targetProgress == null
			? WeaponProgress.create(WeaponDamage.baseAttackDamage(targetInput))
			: targetProgress;
		var resultProgress = ProgressionEngine.setTotalXp(
			baseProgress,
			resultingXp,
			curve,
			ServerConfig.legacyPolicy()
		);

		var output = targetInput.method_46651(1);
		output.method_57379(WeaponComponents.PROGRESS.get(), resultProgress);
		return new TransferResult.Success(output, transferredXp, resultProgress.level());
	}

	/**
	 * Covers a stored total lower than the level implies: with a level base of 100, current 20 and
	 * stored total 90, the result is 120. The level is clamped to the curve's max first, and the
	 * sum saturates at Long.MAX_VALUE.
	 */
	static long effectiveTotalXp(WeaponProgress progress, XpCurve curve) {
		var levelBaseXp = curve.totalXpForLevel(Math.min(progress.level(), curve.maxLevel()));
		var withCurrent = levelBaseXp > Long.MAX_VALUE - progress.currentXp()
			? Long.MAX_VALUE
			: levelBaseXp + progress.currentXp();
		return Math.max(progress.totalXp(), withCurrent);
	}

	static long retainedXp(long totalXp, boolean sourceAtLevelCap) {
		var safeTotal = Math.max(0L, totalXp);
		return sourceAtLevelCap ? safeTotal : safeTotal / 2L;
	}

	/**
	 * Negative inputs count as zero and the sum saturates, so 10 plus Long.MAX_VALUE gives
	 * Long.MAX_VALUE instead of wrapping negative.
	 */
	static long combinedXp(long targetXp, long transferredXp) {
		var safeTargetXp = Math.max(0L, targetXp);
		var safeTransferredXp = Math.max(0L, transferredXp);
		if (safeTransferredXp > Long.MAX_VALUE - safeTargetXp) {
			return Long.MAX_VALUE;
		}
		return safeTargetXp + safeTransferredXp;
	}

	/**
	 * Two non-armor items always match, two armor pieces match only on the same non-null slot, and
	 * armor never matches non-armor.
	 */
	private static boolean sameEquipmentFamily(class_1799 sourceInput, class_1799 targetInput) {
		var sourceIsArmor = ArmorEligibility.isEligible(sourceInput);
		var targetIsArmor = ArmorEligibility.isEligible(targetInput);
		if (sourceIsArmor != targetIsArmor) {
			return false;
		}
		if (!sourceIsArmor) {
			return true;
		}
		var sourceSlot = ArmorEligibility.armorSlot(sourceInput);
		return sourceSlot != null && sourceSlot == ArmorEligibility.armorSlot(targetInput);
	}

	public sealed interface TransferResult permits TransferResult.Success, TransferResult.Failure {
		record Success(class_1799 output, long transferredXp, int resultingLevel) implements TransferResult {
		}

		record Failure(FailureReason reason) implements TransferResult {
		}
	}

	/**
	 * Each reason carries the translation key that the screen shows as its error tooltip.
	 */
	public enum FailureReason {
		INVALID_SOURCE("container.dalvitec.legacy_transfer.error.invalid_source"),
		INVALID_TARGET("container.dalvitec.legacy_transfer.error.invalid_target"),
		INCOMPATIBLE_TARGET("container.dalvitec.legacy_transfer.error.incompatible_target"),
		NO_TRANSFERABLE_XP("container.dalvitec.legacy_transfer.error.no_transferable_xp");

		private final String translationKey;

		FailureReason(String translationKey) {
			this.translationKey = translationKey;
		}

		public String translationKey() {
			return translationKey;
		}
	}
}
