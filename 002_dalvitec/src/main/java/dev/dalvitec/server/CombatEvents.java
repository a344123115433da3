/*
 * Applies weapon progression through two damage hooks that must fire in order for the same hit.
 * The incoming hook resolves the weapon, checking a tracked ranged attack first and then the main
 * hand. It scales damage by level bonus and foe mastery and, when progression is allowed, stores
 * an AttackContext keyed by target. The applied hook removes that context and rechecks the
 * attacker and weapon instance. It then computes XP, saves progress, records chronicle feats and
 * kills, and sends notifications, advancements and leaderboard updates. An applied event with no
 * stored context does nothing.
 */
package dev.dalvitec.server;

import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.core.chronicle.KillStreak;
import dev.dalvitec.core.combat.LevelDamageBonus;
import dev.dalvitec.core.combat.MobXpBalance;
import dev.dalvitec.core.combat.XpAwardCalculator;
import dev.dalvitec.core.model.LegacyTier;
import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.core.xp.ProgressionEngine;
import dev.dalvitec.core.xp.ProgressionResult;
import dev.dalvitec.integration.BrokenWeaponHandler;
import dev.dalvitec.integration.WeaponComponents;
import dev.dalvitec.integration.WeaponDamage;
import dev.dalvitec.integration.WeaponEligibility;
import dev.dalvitec.network.KillXpPayload;
import dev.dalvitec.platform.event.DamageEvents;
import dev.dalvitec.platform.net.ModNetwork;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public final class CombatEvents {
    /**
     * Weak keys let targets drop out if no applied event follows. Each target holds one pending
     * entry, so a later incoming hit replaces an earlier one.
     */
    private static final Map<class_1309, AttackContext> PENDING_ATTACKS = new WeakHashMap<>();

    private CombatEvents() {
    }

    public static void register() {
        DamageEvents.registerModifyIncoming(CombatEvents::onIncomingDamage);
        DamageEvents.registerApplied(CombatEvents::onDamageApplied);
    }

    /**
     * Damage passes through unchanged for non-player sources, self-damage, no usable weapon, or a
     * non-positive amount. The amount check comes after resolveAttackWeapon, which may already
     * have attached fresh progress to the main-hand stack.
     */
    private static float onIncomingDamage(class_1309 target, class_1282 source, float amount) {
        if (!(source.method_5529() instanceof class_3222 attacker)) {
            return amount;
        }
        if (target == attacker) {
            return amount;
        }
        AttackWeapon attackWeapon = resolveAttackWeapon(attacker, source.method_5526());
        if (attackWeapon == null) {
            return amount;
        }
        class_1799 weapon = attackWeapon.weapon();
        WeaponProgress progress = attackWeapon.progress();
        if (amount <= 0.0F) {
            return amount;
        }

        LevelDamageBonus levelBonus = ServerConfig.LEVEL_DAMAGE_BONUS_ENABLED.get()
                ? LevelDamageBonus.calculate(progress.level(), ServerConfig.MAX_LEVEL.get(),
                ServerConfig.LEVEL_DAMAGE_MAX_MULTIPLIER.get(), ServerConfig.LEVEL_DAMAGE_CURVE_EXPONENT.get())
                : LevelDamageBonus.NONE;

        // Player targets only feed progression when PLAYER_KILL_XP_ENABLED. When
        // attacker.method_68878() is true, ALLOW_CREATIVE_PROGRESS is also required.
        boolean playerKillAllowed = !(target instanceof class_1657) || ServerConfig.PLAYER_KILL_XP_ENABLED.get();
        boolean progressionAllowed = playerKillAllowed && (!attacker.method_68878() || ServerConfig.ALLOW_CREATIVE_PROGRESS.get());
        if (progressionAllowed) {
            // Captures the target's current value as preHitHealth, which the applied hook later
            // uses to cap counted damage.
            PENDING_ATTACKS.put(target, new AttackContext(attacker.method_5667(), progress.instanceId(), weapon,
                    attackWeapon.rangedAttack(), target.method_6032()));
        }

        // Clamp to the float range before narrowing.
        double scaledAmount = levelBonus.applyTo(amount) * ChronicleService.masteryMultiplier(weapon, target);
        // Scaling applies even when progression is not allowed. For example, 10 damage with a 1.2
        // level bonus and a 1.1 mastery multiplier becomes 13.2.
        return (float) Math.min(scaledAmount, Float.MAX_VALUE);
    }

    private static void onDamageApplied(class_1309 target, class_1282 source, float appliedDamage) {
        // Removed before any check, so a stale context can never pair with a later, unrelated
        // applied event.
        AttackContext attack = PENDING_ATTACKS.remove(target);
        if (attack == null || !(source.method_5529() instanceof class_3222 attacker)) {
            return;
        }
        // A different player dealt the applied damage than the one recorded on the incoming side,
        // so no credit is given.
        if (!attacker.method_5667().equals(attack.attackerId())) {
            return;
        }

        class_1297 directEntity = source.method_5526();
        class_1799 weapon = attack.weapon();
        // For ranged attacks the stored stack may not hold current progress, so progress is
        // fetched through the tracker instead.
        WeaponProgress progress = attack.rangedAttack() == null
                ? weapon.method_58694(WeaponComponents.PROGRESS.get())
                : RangedWeaponTracker.currentProgress(attack.rangedAttack(), directEntity, attacker);
        // The instance id must match the one captured on the incoming side, so a weapon reset or
        // replaced between the two events earns nothing.
        if (!WeaponEligibility.isEligibleOnServer(weapon) || progress == null || !progress.instanceId().equals(attack.weaponInstanceId())) {
            return;
        }

        // With anti-abuse enabled, damage beyond the target's remaining health is not counted.
        double actualDamage = ServerConfig.ENABLE_ANTI_ABUSE.get()
                ? Math.max(0.0F, Math.min(attack.preHitHealth(), appliedDamage))
                : Math.max(0.0F, appliedDamage);
        // With anti-abuse on, 4 health left and 10 applied counts as 4. A zero result stops here
        // with no XP, stats or chronicle change.
        if (actualDamage <= 0.0D) {
            return;
        }

        // A kill is either the dead flag or health at or below zero after the hit.
        boolean killed = target.method_29504() || target.method_6032() <= 0.0F;
        // Players always use 1.0; mobs use the configured per-type and health-based multiplier.
        double entityMultiplier = target instanceof class_1657 ? 1.0D : entityMultiplier(target);
        // No boss classification is applied here.
        double bossMultiplier = 1.0D;
        // Streaks advance only on an actual kill.
        KillStreak streak = killed ? KillStreakTracker.recordKill(attacker, progress.instanceId()) : null;
        // A null streak, from no kill or disabled streaks, gives a streak multiplier of 1.0.
        long earnedXp = XpAwardCalculator.calculate(ServerConfig.KILL_XP_ENABLED.get(), killed,
                ServerConfig.KILL_BONUS.get(), entityMultiplier, bossMultiplier,
                KillStreakTracker.xpMultiplier(streak), ServerConfig.MAX_XP_PER_ATTACK.get());

        // Damage and kill stats are added before XP, so the saved progress carries both.
        WeaponProgress withStats = progress.withCombatStats(actualDamage, killed);
        ProgressionResult result = ProgressionEngine.addXp(withStats, earnedXp, ServerConfig.xpCurve(), ServerConfig.legacyPolicy());
        // Progress is saved to the same place it was read from: the stack for melee, the tracker
        // for ranged.
        if (attack.rangedAttack() == null) {
            weapon.method_57379(WeaponComponents.PROGRESS.get(), result.progress());
        } else {
            RangedWeaponTracker.saveProgress(attack.rangedAttack(), directEntity, attacker, result.progress());
        }

        // Chronicle runs on its own feats (a hit or a shot), gated independently of whether
        // this attack earned any current-level XP.
        ChronicleService.recordFeats(weapon, attack.rangedAttack(), directEntity, attacker, target, appliedDamage,
                streak == null ? 0 : streak.count());

        // True only when this hit raised the legacy tier. Only then is the new tier passed to
        // recordKill; otherwise NONE is passed.
        boolean identityUnlocked = result.progress().legacyTier().ordinal() > progress.legacyTier().ordinal();
        int masteryTier = killed ? ChronicleService.recordKill(weapon, attack.rangedAttack(), directEntity, attacker, target,
                identityUnlocked ? result.progress().legacyTier() : LegacyTier.NONE) : 0;

        // Runs after all the component writes above, so it works from the updated stacks.
        attacker.field_7498.method_7623();
        if (earnedXp > 0L) {
            ModNetwork.sendToPlayer(attacker, new KillXpPayload(earnedXp, streak == null ? 0 : streak.count()));
        }
        if (result.levelsGained() > 0) {
            LevelUpNotifier.notify(attacker, weapon, result.progress().level(), result.progress().legacyTier(),
                    identityUnlocked);
        }
        if (masteryTier > 0) {
            ChronicleService.announceMastery(attacker, weapon, target, masteryTier);
        }
        // The legacy burst needs both a kill and a weapon now at LEGACY tier.
        if (killed && result.progress().legacyTier() == LegacyTier.LEGACY) {
            LegacyEffects.killBurst(target);
        }
        ModAdvancements.onProgress(attacker, result);
        ModAdvancements.onWeaponKill(attacker, masteryTier, streak);
        // The leaderboard changes only when XP was actually earned.
        if (earnedXp > 0L) {
            WeaponLeaderboard.record(attacker, weapon, result.progress());
        }
    }

    private static AttackWeapon resolveAttackWeapon(class_3222 attacker, class_1297 directEntity) {
        // A tracked projectile takes priority. If its progress is gone, the main hand is used
        // instead.
        RangedWeaponTracker.RangedAttack rangedAttack = RangedWeaponTracker.findTrackedAttack(directEntity, attacker.method_5667());
        if (rangedAttack != null) {
            WeaponProgress progress = RangedWeaponTracker.currentProgress(rangedAttack, directEntity, attacker);
            if (progress != null) {
                return new AttackWeapon(rangedAttack.weapon(), progress, rangedAttack);
            }
        }

        class_1799 weapon = attacker.method_6047();
        // Ineligible or broken main-hand weapons yield null, so the incoming hook leaves damage
        // unscaled.
        if (!WeaponEligibility.isEligibleOnServer(weapon) || BrokenWeaponHandler.isBroken(weapon)) {
            return null;
        }
        WeaponProgress progress = weapon.method_58694(WeaponComponents.PROGRESS.get());
        // Progress is created from the weapon's base attack damage and written at once, so the
        // stack keeps it even if this hit later earns nothing.
        if (progress == null) {
            progress = WeaponProgress.create(WeaponDamage.baseAttackDamage(weapon));
            weapon.method_57379(WeaponComponents.PROGRESS.get(), progress);
        }
        return new AttackWeapon(weapon, progress, null);
    }

    private static double entityMultiplier(class_1309 target) {
        // The type id is the same form as ChronicleService.foeId. It is passed with
        // target.method_6063(), the health baseline and the per-entity overrides.
        String id = class_7923.field_41177.method_10221(target.method_5864()).toString();
        return MobXpBalance.multiplier(id, target.method_6063(), ServerConfig.MOB_HEALTH_BASELINE.get(),
                ServerConfig.ENTITY_MULTIPLIERS.get());
    }

    /**
     * Carries the incoming hook's findings to the applied hook: who attacked, which weapon
     * instance, the stack, any ranged attack, and health before the hit.
     */
    private record AttackContext(UUID attackerId, UUID weaponInstanceId, class_1799 weapon, RangedWeaponTracker.RangedAttack rangedAttack, float preHitHealth) {
    }

    /**
     * A null rangedAttack marks a melee attack with the main-hand stack.
     */
    private record AttackWeapon(class_1799 weapon, WeaponProgress progress, RangedWeaponTracker.RangedAttack rangedAttack) {
    }
}
