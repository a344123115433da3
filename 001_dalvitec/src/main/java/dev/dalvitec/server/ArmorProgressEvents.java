/*
 * Levels worn armor pieces from the damage a server player takes and from a share of the weapon XP
 * they earn, and scales incoming damage by the armor mastery multiplier. A low-priority handler
 * first adjusts the incoming amount. A lowest-priority handler later reads the final damage, turns
 * it into base XP, picks one slot as the hit slot for an extra multiplier, and feeds every
 * eligible unbroken piece through the progression engine. Both XP paths write the new progress
 * back to the stack, notify level-ups, update advancements, and resync the inventory menu once
 * when any piece changed.
 */
package dev.dalvitec.server;

import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.core.combat.ArmorXpAwardCalculator;
import dev.dalvitec.core.model.LegacyTier;
import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.core.xp.ProgressionEngine;
import dev.dalvitec.integration.ArmorEligibility;
import dev.dalvitec.integration.BrokenWeaponHandler;
import dev.dalvitec.integration.WeaponComponents;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * Per-piece Armor leveling from real incoming damage, plus a weapon-leveling share: each eligible
 * worn piece gains the given weapon XP × a configurable kill-XP share.
 */
@EventBusSubscriber(modid = "dalvitec")
public final class ArmorProgressEvents {
    /**
     * Order matters: pickTargetSlot indexes its weight table by position in this array.
     */
    private static final EquipmentSlot[] ARMOR_SLOTS = new EquipmentSlot[] {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    private ArmorProgressEvents() {
    }

    /** Applies the armor mastery damage multiplier at low priority, after normal-priority handlers. */
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // This runs for every server player, whatever the leveling toggles are set to. The
            // factor comes from ChronicleService.
            event.setAmount(event.getAmount() * (float) ChronicleService.armorMasteryMultiplier(
                    player, event.getSource()));
        }
    }

    /** Awards Armor XP from the final calculated damage, after all other handlers have run. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlayerDamageCalculated(LivingDamageEvent.Pre event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (!ServerConfig.ARMOR_LEVELING_ENABLED.get()
                || (player.isCreative() && !ServerConfig.ALLOW_CREATIVE_PROGRESS.get())) {
            return;
        }
        // Damage that bypasses invulnerability never awards Armor XP.
        if (event.getSource().is(DamageTypeTags.BYPASSES_INVULNERABILITY)) {
            return;
        }
        // Cap against max health so oversized hits don't over-reward.
        float damage = Math.min(event.getNewDamage(), player.getMaxHealth());
        long baseXp = armorXpFor(damage);
        if (baseXp <= 0L) {
            return;
        }
        // The target is chosen once per event. If that slot holds no eligible piece, every worn
        // piece simply gets baseXp.
        EquipmentSlot target = pickTargetSlot(player, event.getSource());
        double multiplier = ServerConfig.ARMOR_TARGET_XP_MULTIPLIER.get();
        long cap = ServerConfig.ARMOR_MAX_XP_PER_DAMAGE_EVENT.get();
        boolean changed = false;
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            ItemStack stack = player.getItemBySlot(slot);
            if (!ArmorEligibility.isEligible(stack) || BrokenWeaponHandler.isBroken(stack)) {
                continue;
            }
            // Only the target piece is multiplied and capped. For example, baseXp 10 with
            // multiplier 1.5 gives ceil(15) = 15, then min(cap, 15). Other pieces get baseXp
            // unchanged.
            long xp = slot == target
                    ? Math.min(cap, (long) Math.ceil(baseXp * multiplier))
                    : baseXp;
            WeaponProgress progress = stack.get(WeaponComponents.PROGRESS.get());
            // Gear that has never leveled starts from a fresh progress record.
            if (progress == null) {
                progress = WeaponProgress.create(0.0D);
            }
            // Combat stats record the event's uncapped damage, not the max-health-capped value
            // used for XP.
            WeaponProgress withStats = progress.withCombatStats(event.getNewDamage(), false);
            var result = ProgressionEngine.addXp(withStats, xp, ServerConfig.xpCurve(),
                    ServerConfig.legacyPolicy());
            stack.set(WeaponComponents.PROGRESS.get(), result.progress());
            changed = true;
            // A ceremony means the legacy tier rose during this award, compared with the tier
            // before XP was added.
            boolean ceremony = result.progress().legacyTier().ordinal()
                    > progress.legacyTier().ordinal();
            // The chronicle receives the new tier only on a ceremony and NONE otherwise. A
            // positive return triggers the mastery announcement and advancement below.
            int mastery = ChronicleService.recordArmorHit(stack, player, event.getSource(),
                    ceremony ? result.progress().legacyTier() : LegacyTier.NONE);
            if (result.levelsGained() > 0) {
                LevelUpNotifier.notify(player, stack, result.progress().level(),
                        result.progress().legacyTier(), ceremony);
            }
            ModAdvancements.onProgress(player, result);
            if (mastery > 0) {
                ChronicleService.announceArmorMastery(player, stack, event.getSource(), mastery);
                ModAdvancements.grant(player, ModAdvancements.ARMOR_MASTERY);
            }
        }
        // A single resync after the loop covers all changed pieces.
        if (changed) {
            player.inventoryMenu.broadcastChanges();
        }
    }

    /** Shares a portion of earned weapon XP with the wearer's eligible armor. */
    public static void shareWeaponXp(ServerPlayer player, long weaponXp) {
        double share = ServerConfig.ARMOR_KILL_XP_SHARE.get();
        if (weaponXp <= 0L || share <= 0.0D
                || !ServerConfig.ARMOR_LEVELING_ENABLED.get()
                || (player.isCreative() && !ServerConfig.ALLOW_CREATIVE_PROGRESS.get())) {
            return;
        }
        // The share is rounded up and is at least 1. For example, 7 weapon XP at share 0.25 gives
        // ceil(1.75) = 2, and each eligible piece receives the full 2 rather than a split of it.
        long xp = Math.max(1L, (long) Math.ceil(weaponXp * share));
        boolean changed = false;
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            ItemStack stack = player.getItemBySlot(slot);
            if (!ArmorEligibility.isEligible(stack) || BrokenWeaponHandler.isBroken(stack)) {
                continue;
            }
            WeaponProgress progress = stack.get(WeaponComponents.PROGRESS.get());
            if (progress == null) {
                progress = WeaponProgress.create(0.0D);
            }
            // Unlike the damage path, this path records no combat stats and no chronicle entry.
            var result = ProgressionEngine.addXp(progress, xp, ServerConfig.xpCurve(),
                    ServerConfig.legacyPolicy());
            stack.set(WeaponComponents.PROGRESS.get(), result.progress());
            changed = true;
            boolean ceremony = result.progress().legacyTier().ordinal()
                    > progress.legacyTier().ordinal();
            if (result.levelsGained() > 0) {
                LevelUpNotifier.notify(player, stack, result.progress().level(),
                        result.progress().legacyTier(), ceremony);
            }
            ModAdvancements.onProgress(player, result);
        }
        if (changed) {
            player.inventoryMenu.broadcastChanges();
        }
    }

    /**
     * Minecraft has no universal "hit body part" field. Fall and fly-into-wall damage map to fixed
     * slots; projectiles use their relative vertical position at impact. Everything else is a
     * weighted random pick among the worn eligible pieces.
     */
    private static EquipmentSlot pickTargetSlot(ServerPlayer player, DamageSource source) {
        if (source.is(DamageTypes.FALL)) {
            return EquipmentSlot.FEET;
        }
        if (source.is(DamageTypes.FLY_INTO_WALL)) {
            return EquipmentSlot.CHEST;
        }
        Entity direct = source.getDirectEntity();
        if (direct != null && direct != player && source.is(DamageTypeTags.IS_PROJECTILE)) {
            // Projectile Y minus the player's feet Y, divided by hitbox height, which is floored
            // at 0.1 to keep the divisor positive. For example, with height 1.8, a projectile 1.62
            // above the feet gives 0.9, which is HEAD. One 0.9 above gives 0.5, which is CHEST.
            double relativeHeight = (direct.getY() - player.getY()) / Math.max(0.1D, player.getBbHeight());
            if (relativeHeight >= 0.85D) return EquipmentSlot.HEAD;
            return relativeHeight >= 0.45D ? EquipmentSlot.CHEST
                    : relativeHeight >= 0.2D ? EquipmentSlot.LEGS : EquipmentSlot.FEET;
        }
        // Weights for head, chest, legs and feet, matched to ARMOR_SLOTS by index. Only eligible
        // unbroken pieces add to the total.
        double[] weights = {0.20D, 0.40D, 0.25D, 0.15D};
        double total = 0.0D;
        for (int index = 0; index < ARMOR_SLOTS.length; index++) {
            ItemStack stack = player.getItemBySlot(ARMOR_SLOTS[index]);
            if (ArmorEligibility.isEligible(stack) && !BrokenWeaponHandler.isBroken(stack)) {
                total += weights[index];
            }
        }
        // The roll falls in [0, total), and subtracting each present weight in order picks a slot.
        // For example, with chest and feet worn the total is 0.55: rolls up to 0.40 land on CHEST
        // and the rest on FEET.
        double roll = player.getRandom().nextDouble() * total;
        for (int index = 0; index < ARMOR_SLOTS.length; index++) {
            ItemStack stack = player.getItemBySlot(ARMOR_SLOTS[index]);
            if (!ArmorEligibility.isEligible(stack) || BrokenWeaponHandler.isBroken(stack)) continue;
            roll -= weights[index];
            if (roll <= 0.0D) return ARMOR_SLOTS[index];
        }
        // Reached when no piece is eligible: total and roll are both zero and the loop subtracts
        // nothing.
        return EquipmentSlot.CHEST;
    }

    /**
     * Delegates to the calculator with the configured XP-per-damage rate and the per-event
     * maximum.
     */
    private static long armorXpFor(float rawDamage) {
        return ArmorXpAwardCalculator.calculate(rawDamage,
                ServerConfig.ARMOR_XP_PER_DAMAGE.get(),
                ServerConfig.ARMOR_MAX_XP_PER_DAMAGE_EVENT.get());
    }
}
