package dev.dalvitec.server;

import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.core.chronicle.ChronicleRecords;
import dev.dalvitec.core.chronicle.FoeMastery;
import dev.dalvitec.core.chronicle.RomanNumerals;
import dev.dalvitec.core.chronicle.WeaponChronicle;
import dev.dalvitec.core.model.LegacyTier;
import dev.dalvitec.integration.ArmorEligibility;
import dev.dalvitec.integration.BrokenWeaponHandler;
import dev.dalvitec.integration.WeaponComponents;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Server-side bridge between the Weapon Chronicle (a {@code DataComponent} stored on weapon and armor
 * stacks) and the combat events. Keeps the Chronicle reads/writes in one place so
 * {@linkplain dev.dalvitec.server.CombatEvents the kill pipeline} stays thin and the Chronicle
 * can be switched off via its config toggle.
 */
public final class ChronicleService {
    /**
     * In-game days are 24,000 ticks long, so a day time of 50,000 ticks falls on day 2.
     */
    private static final long TICKS_PER_DAY = 24_000L;

    /** Cap on the combined damage reduction granted by armor mastery. */
    private static final double MAX_ARMOR_MASTERY_REDUCTION = 0.50D;

    /** Worn armor pieces eligible for Chronicle mastery. */
    private static final EquipmentSlot[] ARMOR_SLOTS = {
            EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    private ChronicleService() {
    }

    /** The Chronicle on {@code stack}, or the empty identity if none exists yet. */
    public static WeaponChronicle read(ItemStack stack) {
        WeaponChronicle chronicle = stack.get(WeaponComponents.CHRONICLE.get());
        return chronicle == null ? WeaponChronicle.EMPTY : chronicle;
    }

    /** The server game day time expressed in whole in-game days. */
    public static long currentDay(ServerPlayer player) {
        // Clamped at 0 so a negative day time can never produce a negative day.
        return Math.max(0L, player.serverLevel().getDayTime() / TICKS_PER_DAY);
    }

    /**
     * Read-only Foe Mastery multiplier for a prospective hit (no side effects). PvP, a disabled
     * Chronicle or a stack without a Chronicle all yield {@code 1.0}.
     */
    public static double masteryMultiplier(ItemStack weapon, LivingEntity target) {
        WeaponChronicle chronicle = weapon.get(WeaponComponents.CHRONICLE.get());
        // A player target is checked before the config, so PvP damage is never scaled by mastery.
        if (chronicle == null || target instanceof Player || !ServerConfig.CHRONICLE_ENABLED.get()) {
            return 1.0D;
        }
        return ServerConfig.foeMastery().damageMultiplier(chronicle.killsOf(foeId(target)));
    }

    /**
     * Records one confirmed kill against {@code target}, together with the bearer and any earned
     * identity, through {@link #persist}. Returns the mastery tier newly reached, or 0 when none was
     * reached or the Chronicle is disabled.
     */
    public static int recordKill(ItemStack weapon, RangedWeaponTracker.RangedAttack rangedAttack,
                                 Entity directEntity, ServerPlayer attacker, LivingEntity target,
                                 LegacyTier earnedIdentity) {
        if (!ServerConfig.CHRONICLE_ENABLED.get()) {
            return 0;
        }
        long day = currentDay(attacker);
        // A player kill is still recorded, but through FoeMastery.DISABLED rather than the
        // configured mastery. This matches the PvP exclusion in masteryMultiplier.
        FoeMastery mastery = target instanceof Player ? FoeMastery.DISABLED : ServerConfig.foeMastery();
        WeaponChronicle.KillOutcome outcome = read(weapon)
                .withBearer(attacker.getGameProfile().getName())
                .recordKill(foeId(target), day, mastery);
        // The identity is stamped onto the chronicle that already holds the kill, so both reach
        // the stack in a single persist call.
        persist(weapon, rangedAttack, directEntity, attacker,
                outcome.chronicle().recordIdentity(earnedIdentity, day));
        return outcome.reachedTier();
    }

    /**
     * Records the personal records one landed hit can set (biggest hit, longest shot,
     * best streak). The Chronicle is only written when a record actually improved.
     */
    public static void recordFeats(ItemStack weapon, RangedWeaponTracker.RangedAttack rangedAttack,
                                   Entity directEntity, ServerPlayer attacker, LivingEntity target,
                                   double hitDamage, int streak) {
        if (!ServerConfig.CHRONICLE_ENABLED.get()) {
            return;
        }
        WeaponChronicle chronicle = read(weapon);
        // Only ranged hits measure a distance, taken from the attacker to the target when the hit
        // is processed. Melee reports 0.
        double shotDistance = rangedAttack == null ? 0.0D : attacker.distanceTo(target);
        ChronicleRecords improved = chronicle.records().withFeat(hitDamage, shotDistance, streak);
        // This is an identity comparison. The stack is written only when withFeat returns a
        // different records instance.
        if (improved != chronicle.records()) {
            persist(weapon, rangedAttack, directEntity, attacker,
                    chronicle.withBearer(attacker.getGameProfile().getName()).withRecords(improved));
        }
    }

    /** Writes the Chronicle to the melee stack directly, or to every stack matching a ranged attack. */
    private static void persist(ItemStack weapon, RangedWeaponTracker.RangedAttack rangedAttack,
                                Entity directEntity, ServerPlayer attacker, WeaponChronicle chronicle) {
        // Melee writes to the stack that was passed in. A ranged weapon may have moved since the
        // shot, so the tracker writes the same chronicle to every matching live stack.
        if (rangedAttack == null) {
            weapon.set(WeaponComponents.CHRONICLE.get(), chronicle);
        } else {
            RangedWeaponTracker.forEachMatchingStack(rangedAttack, directEntity, attacker,
                    live -> live.set(WeaponComponents.CHRONICLE.get(), chronicle));
        }
    }

    /**
     * Records a hit taken by a worn armor piece into its Chronicle. The bearer and any earned
     * identity are always stamped; a hit from a non-player creature also counts toward mastery
     * against its kind. Returns the mastery tier newly reached (0 if none), the armor sibling of
     * {@link #recordKill}.
     */
    public static int recordArmorHit(ItemStack armor, ServerPlayer wearer, DamageSource source,
                                     LegacyTier earnedIdentity) {
        if (!ServerConfig.CHRONICLE_ENABLED.get()) {
            return 0;
        }
        long day = currentDay(wearer);
        WeaponChronicle chronicle = read(armor)
                .withBearer(wearer.getGameProfile().getName())
                .recordIdentity(earnedIdentity, day);
        // This stays 0 when the hit did not come from a creature.
        int reachedTier = 0;
        LivingEntity attacker = creatureAttacker(source);
        if (attacker != null) {
            WeaponChronicle.KillOutcome outcome = chronicle.recordHit(
                    foeId(attacker), day, ServerConfig.armorMastery());
            chronicle = outcome.chronicle();
            reachedTier = outcome.reachedTier();
        }
        // The write is unconditional because the bearer and identity stamps can change the
        // chronicle even without a creature attacker.
        armor.set(WeaponComponents.CHRONICLE.get(), chronicle);
        return reachedTier;
    }

    /**
     * Damage multiplier from armor mastery against the attacker's kind: the reductions of every
     * eligible, intact worn piece add up, capped at 50%. The armor sibling of
     * {@link #masteryMultiplier} — returns {@code 1.0} (no change) for player or non-creature damage,
     * a disabled Chronicle or disabled armor mastery.
     */
    public static double armorMasteryMultiplier(ServerPlayer player, DamageSource source) {
        LivingEntity attacker = creatureAttacker(source);
        if (attacker == null || !ServerConfig.CHRONICLE_ENABLED.get()) {
            return 1.0D;
        }
        FoeMastery mastery = ServerConfig.armorMastery();
        if (!mastery.isEnabled()) {
            return 1.0D;
        }
        String foeId = foeId(attacker);
        double reduction = 0.0D;
        // Per-piece bonuses add up before the cap. For example, four pieces at 0.15 each give
        // 0.60, which is capped to 0.50 for a multiplier of 0.5.
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            ItemStack armor = player.getItemBySlot(slot);
            WeaponChronicle chronicle = armor.get(WeaponComponents.CHRONICLE.get());
            // A piece with no chronicle, an ineligible piece and a broken piece each add nothing.
            if (chronicle == null || !ArmorEligibility.isEligible(armor)
                    || BrokenWeaponHandler.isBroken(armor)) {
                continue;
            }
            reduction += mastery.bonusForTier(mastery.tierFor(chronicle.killsOf(foeId)));
        }
        return 1.0D - Math.min(MAX_ARMOR_MASTERY_REDUCTION, reduction);
    }

    /** Announces a freshly reached Mastery tier against {@code target} to {@code player}. */
    public static void announceMastery(ServerPlayer player, ItemStack weapon, LivingEntity target, int tier) {
        // The bonus is a fraction, rounded to a whole percent for the message; 0.125 shows as 13.
        long percent = Math.round(ServerConfig.foeMastery().bonusForTier(tier) * 100.0D);
        announce(player, Component.translatable("message.dalvitec.mastery",
                weapon.getHoverName(), target.getType().getDescription(), RomanNumerals.of(tier), percent));
    }

    /** Announces a freshly reached Mastery tier against {@code attacker}'s kind, for armor. */
    public static void announceArmorMastery(ServerPlayer player, ItemStack armor,
                                            DamageSource source, int tier) {
        LivingEntity attacker = creatureAttacker(source);
        if (attacker == null) {
            return;
        }
        long percent = Math.round(ServerConfig.armorMastery().bonusForTier(tier) * 100.0D);
        announce(player, Component.translatable("message.dalvitec.armor_mastery",
                armor.getHoverName(), attacker.getType().getDescription(), RomanNumerals.of(tier),
                percent));
    }

    /** Wipes a stack's Chronicle. */
    public static void clear(ItemStack stack) {
        stack.remove(WeaponComponents.CHRONICLE.get());
    }

    /** Registry id of {@code entity}'s type, e.g. {@code "minecraft:zombie"}. */
    public static String foeId(LivingEntity entity) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString();
    }

    /** The non-player {@link LivingEntity} behind {@code source}, or {@code null} otherwise. */
    private static LivingEntity creatureAttacker(DamageSource source) {
        // A null source, a non-living source and a player source all yield null. Callers treat
        // null as no creature attacker.
        return source != null && source.getEntity() instanceof LivingEntity attacker
                && !(attacker instanceof Player) ? attacker : null;
    }

    private static void announce(ServerPlayer player, Component message) {
        // copy() gives a mutable component to style, so the message passed in is not restyled.
        player.sendSystemMessage(message.copy().withStyle(ChatFormatting.GOLD));
        player.playNotifySound(SoundEvents.UI_TOAST_CHALLENGE_COMPLETE, SoundSource.PLAYERS, 0.6f, 1.25f);
    }
}
