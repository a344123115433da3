/*
 * Checks whether experience can move from one levelable item to another and, if it can, builds the
 * result without touching either input. preview runs its checks in a fixed order and returns a
 * Failure carrying the first reason that applies. If every check passes, it takes the source's
 * effective XP and keeps all of it at the level cap or half of it below the cap. It then adds that
 * to the target's stored total, saturating at Long.MAX_VALUE, and rebuilds the target's progress
 * with the configured curve and legacy policy.
 */
package dev.dalvitec.content;

import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.core.xp.ProgressionEngine;
import dev.dalvitec.core.xp.XpCurve;
import dev.dalvitec.integration.ArmorEligibility;
import dev.dalvitec.integration.BrokenWeaponHandler;
import dev.dalvitec.integration.LevelableItemEligibility;
import dev.dalvitec.integration.ToolEligibility;
import dev.dalvitec.integration.WeaponComponents;
import dev.dalvitec.integration.WeaponDamage;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

public final class ExperienceTransferService {
    private ExperienceTransferService() {
    }

    /**
     * The eligibility test uses the server-side check, and a broken target is refused even when it
     * is otherwise eligible.
     */
    public static TransferResult preview(ItemStack source, ItemStack target) {
        if (!LevelableItemEligibility.isEligibleOnServer(source)) {
            return new TransferResult.Failure(FailureReason.INVALID_SOURCE);
        }
        if (!LevelableItemEligibility.isEligibleOnServer(target) || BrokenWeaponHandler.isBroken(target)) {
            return new TransferResult.Failure(FailureReason.INVALID_TARGET);
        }
        if (!sameEquipmentFamily(source, target)) {
            return new TransferResult.Failure(FailureReason.INCOMPATIBLE_TARGET);
        }

        WeaponProgress sourceProgress = source.get(WeaponComponents.PROGRESS.get());
        XpCurve curve = ServerConfig.xpCurve();
        // A source at or above the curve's max level keeps its full XP, and any lower level loses
        // half.
        boolean sourceAtCap = sourceProgress != null && sourceProgress.level() >= curve.maxLevel();
        long sourceXp = sourceProgress == null ? 0L : effectiveTotalXp(sourceProgress, curve);
        // Nothing can be transferred when the source has no progress or the retained amount rounds
        // to zero, for example an effective total of 1 below the cap, where 1 / 2 gives 0.
        if (sourceProgress == null || retainedXp(sourceXp, sourceAtCap) == 0L) {
            return new TransferResult.Failure(FailureReason.NO_TRANSFERABLE_XP);
        }

        WeaponProgress targetProgress = target.get(WeaponComponents.PROGRESS.get());
        long transferredXp = retainedXp(sourceXp, sourceAtCap);
        // The target contributes its stored totalXp as it is, while the source goes through
        // effectiveTotalXp.
        long targetXp = targetProgress == null ? 0L : targetProgress.totalXp();
        long resultingXp = combinedXp(targetXp, transferredXp);
        // A target with no progress starts from fresh progress seeded with its base attack damage.
        WeaponProgress baseProgress = targetProgress == null
                ? WeaponProgress.create(WeaponDamage.baseAttackDamage(target))
                : targetProgress;
        WeaponProgress rebuilt = ProgressionEngine.setTotalXp(
                baseProgress,
                resultingXp,
                curve,
                ServerConfig.legacyPolicy()
        );

        // The components are set on a one-item copy, so a stacked target still yields a single
        // output, and the stack in the slot keeps its old progress.
        ItemStack output = target.copyWithCount(1);
        output.set(WeaponComponents.PROGRESS.get(), rebuilt);
        return new TransferResult.Success(output, transferredXp, rebuilt.level());
    }

    /**
     * Returns the larger of the stored total and the XP implied by the level (clamped to the max
     * level) plus currentXp, so a stale stored total never lowers the result. For example, if the
     * curve gives 100 for level 3, with currentXp 20 and a stored total of 90, the result is 120.
     * The sum saturates instead of overflowing.
     */
    static long effectiveTotalXp(WeaponProgress progress, XpCurve curve) {
        long fromLevel = curve.totalXpForLevel(Math.min(progress.level(), curve.maxLevel()));
        long withCurrent = fromLevel > Long.MAX_VALUE - progress.currentXp()
                ? Long.MAX_VALUE
                : fromLevel + progress.currentXp();
        return Math.max(progress.totalXp(), withCurrent);
    }

    /**
     * Negative totals count as zero. Below the cap, integer halving drops the odd unit, so 101
     * becomes 50.
     */
    static long retainedXp(long totalXp, boolean sourceAtLevelCap) {
        long safeTotal = Math.max(0L, totalXp);
        return sourceAtLevelCap ? safeTotal : safeTotal / 2L;
    }

    /**
     * Negative inputs are clamped to zero, and the sum saturates, so a target at Long.MAX_VALUE -
     * 5 plus 10 gives Long.MAX_VALUE.
     */
    static long combinedXp(long targetXp, long transferredXp) {
        long safeTargetXp = Math.max(0L, targetXp);
        long safeTransferredXp = Math.max(0L, transferredXp);
        if (safeTransferredXp > Long.MAX_VALUE - safeTargetXp) {
            return Long.MAX_VALUE;
        }
        return safeTargetXp + safeTransferredXp;
    }

    /**
     * Armor may only pair with armor. Non-armor pairs must agree on tool eligibility, shields pair
     * only with shields, and other armor must be ArmorItems sharing an equipment slot. An
     * armor-eligible item that is neither a shield nor an ArmorItem therefore matches nothing.
     */
    private static boolean sameEquipmentFamily(ItemStack source, ItemStack target) {
        boolean sourceArmor = ArmorEligibility.isEligible(source);
        boolean targetArmor = ArmorEligibility.isEligible(target);
        if (sourceArmor != targetArmor) {
            return false;
        }
        if (!sourceArmor) {
            return ToolEligibility.isEligible(source) == ToolEligibility.isEligible(target);
        }
        if (ArmorEligibility.isShield(source) || ArmorEligibility.isShield(target)) {
            return ArmorEligibility.isShield(source) && ArmorEligibility.isShield(target);
        }
        return source.getItem() instanceof ArmorItem sourceArmorItem
                && target.getItem() instanceof ArmorItem targetArmorItem
                && sourceArmorItem.getEquipmentSlot() == targetArmorItem.getEquipmentSlot();
    }

    /**
     * A Success carries the output stack, the XP actually moved and the level the rebuilt progress
     * reaches.
     */
    public sealed interface TransferResult
            permits TransferResult.Success, TransferResult.Failure {
        record Success(ItemStack output, long transferredXp, int resultingLevel) implements TransferResult {
        }

        record Failure(FailureReason reason) implements TransferResult {
        }
    }

    /**
     * Each reason carries the translation key that the transfer screen shows in its error tooltip.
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
