/*
 * Ties shields into the weapon progression system. onBlocked turns damage absorbed by the raised
 * shield into XP using the armor XP settings, writes the updated progress back onto the item,
 * records a chronicle entry, sends level-up notices and advancement progress, then syncs the
 * inventory. stopIfBroken lowers a shield still held up after breaking. reducedDurabilityDamage
 * lets a shield's stored level cut the durability damage it takes, and leaves that damage
 * unchanged when shield leveling is off or the shield has no progress.
 */
package dev.dalvitec.server;

import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.core.combat.ArmorXpAwardCalculator;
import dev.dalvitec.core.combat.ShieldDurability;
import dev.dalvitec.core.model.LegacyTier;
import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.core.xp.ProgressionEngine;
import dev.dalvitec.core.xp.ProgressionResult;
import dev.dalvitec.integration.ArmorEligibility;
import dev.dalvitec.integration.BrokenWeaponHandler;
import dev.dalvitec.integration.WeaponComponents;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/** Shield XP from blocked damage and level-based durability saving. */
public final class ShieldService {
    private ShieldService() {
    }

    /** Grants XP for damage that actually reached a raised, eligible shield. */
    public static void onBlocked(final ServerPlayer player, final float blockedDamage) {
        // && binds tighter than ||, so the creative test is a single condition: creative players
        // are skipped only when creative progress is disallowed.
        if (!ServerConfig.SHIELD_LEVELING_ENABLED.get()
                || blockedDamage <= 0.0F
                || player.isCreative() && !ServerConfig.ALLOW_CREATIVE_PROGRESS.get()) {
            return;
        }
        // The item in use is the raised shield; a shield that is carried but not raised earns
        // nothing.
        final ItemStack shield = player.getUseItem();
        if (!ArmorEligibility.isShield(shield) || !ArmorEligibility.isEligible(shield)
                || BrokenWeaponHandler.isBroken(shield)) {
            return;
        }

        // Shields reuse the armor rate and per-event cap, so changing those settings also changes
        // shield XP.
        final long earnedXp = ArmorXpAwardCalculator.calculate(
                blockedDamage,
                ServerConfig.ARMOR_XP_PER_DAMAGE.get(),
                ServerConfig.ARMOR_MAX_XP_PER_DAMAGE_EVENT.get());
        if (earnedXp <= 0L) {
            return;
        }
        WeaponProgress current = shield.get(WeaponComponents.PROGRESS.get());
        // A shield that has never leveled starts from fresh progress instead of being skipped.
        if (current == null) {
            current = WeaponProgress.create(0.0D);
        }
        final ProgressionResult result = ProgressionEngine.addXp(
                current.withCombatStats(blockedDamage, false),
                earnedXp,
                ServerConfig.xpCurve(),
                ServerConfig.legacyPolicy());
        shield.set(WeaponComponents.PROGRESS.get(), result.progress());
        // Tiers are compared by enum ordinal before and after the XP, so only a rise counts as an
        // unlock and that new tier is passed on; otherwise NONE is sent.
        final boolean identityUnlocked = result.progress().legacyTier().ordinal() > current.legacyTier().ordinal();
        ChronicleService.recordArmorHit(
                shield,
                player,
                null,
                identityUnlocked ? result.progress().legacyTier() : LegacyTier.NONE);
        // Notifications fire only when at least one level was gained, not on every block.
        if (result.levelsGained() > 0) {
            LevelUpNotifier.notify(
                    player,
                    shield,
                    result.progress().level(),
                    result.progress().legacyTier(),
                    identityUnlocked);
        }
        ModAdvancements.onProgress(player, result);
        // Pushes the changed shield component to the client.
        player.inventoryMenu.broadcastChanges();
    }

    /** Lowers a shield that is still raised after it broke. */
    public static void stopIfBroken(final ServerPlayer player) {
        final ItemStack shield = player.getUseItem();
        if (ArmorEligibility.isShield(shield) && BrokenWeaponHandler.isBroken(shield)) {
            player.stopUsingItem();
        }
    }

    /** Reduces vanilla's shield durability damage according to the shield's level. */
    public static int reducedDurabilityDamage(final ItemStack stack, final int generatedDamage) {
        if (!ServerConfig.SHIELD_LEVELING_ENABLED.get()
                || !ArmorEligibility.isShield(stack)
                || !ArmorEligibility.isEligible(stack)) {
            return generatedDamage;
        }
        final WeaponProgress progress = stack.get(WeaponComponents.PROGRESS.get());
        // A shield without progress takes the full vanilla durability damage.
        if (progress == null) {
            return generatedDamage;
        }
        // Scales the saving by the shield's level relative to the configured max level, capped by
        // the configured maximum saving.
        return ShieldDurability.reduce(
                generatedDamage,
                progress.level(),
                ServerConfig.MAX_LEVEL.get(),
                ServerConfig.SHIELD_MAX_DURABILITY_SAVING.get());
    }
}
