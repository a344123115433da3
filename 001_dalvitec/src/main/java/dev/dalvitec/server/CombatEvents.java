/*
 * Scales player-dealt damage by the weapon's level bonus and Foe Mastery, then turns confirmed
 * hits into weapon XP, kill streaks, Chronicle entries and notifications. Each hit runs in three
 * steps keyed by the target entity. onIncomingDamage scales the amount and stores an
 * AttackContext. onDamageApplied pairs that context with the final damage and a fatal flag, but
 * only when the DamageSource is the very same object. finishAttack, called from outside this
 * class, consumes the pair and applies all progression, so it must come after both events for the
 * same target and source.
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

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "dalvitec")
public final class CombatEvents {
    /**
     * Contexts from onIncomingDamage waiting for the damage to land. Weak keys let an entity that
     * dies or unloads before its entry is removed be collected; a second hit on the same target
     * before the first lands replaces the entry.
     */
    private static final Map<LivingEntity, AttackContext> PENDING_ATTACKS = new WeakHashMap<>();
    /**
     * Hits whose final damage is known, waiting for finishAttack; each entry is removed by
     * finishAttack.
     */
    private static final Map<LivingEntity, AppliedAttack> APPLIED_ATTACKS = new WeakHashMap<>();

    private CombatEvents() {
    }

    /**
     * Lowest priority runs this after higher-priority listeners, so the cancel check sees their
     * outcome and the scaling starts from the amount they left.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        if (event.isCanceled() || !(event.getSource().getEntity() instanceof ServerPlayer attacker)) {
            return;
        }
        LivingEntity target = event.getEntity();
        if (target == attacker) {
            return;
        }

        AttackWeapon attackWeapon = resolveAttackWeapon(attacker, event.getSource());
        if (attackWeapon == null) {
            return;
        }
        ItemStack weapon = attackWeapon.weapon();
        WeaponProgress progress = attackWeapon.progress();
        float originalAmount = event.getAmount();
        // A zero or negative hit gets no scaling and stores no context, so it can never earn XP.
        if (originalAmount <= 0.0f) {
            return;
        }

        // Scale the hit by the weapon's level bonus, when enabled.
        LevelDamageBonus levelBonus = ServerConfig.LEVEL_DAMAGE_BONUS_ENABLED.get()
                ? LevelDamageBonus.calculate(
                progress.level(),
                ServerConfig.MAX_LEVEL.get(),
                ServerConfig.LEVEL_DAMAGE_MAX_MULTIPLIER.get(),
                ServerConfig.LEVEL_DAMAGE_CURVE_EXPONENT.get())
                : LevelDamageBonus.NONE;
        // Foe Mastery adds the weapon's bonus against this kind of target; it reports 1.0 when the
        // Chronicle is disabled.
        double scaledAmount = levelBonus.applyTo(originalAmount) * ChronicleService.masteryMultiplier(weapon, target);
        // The double product can exceed float range; clamping keeps the cast from yielding
        // infinity.
        event.setAmount((float) Math.min(scaledAmount, Float.MAX_VALUE));

        // Scaling above applies even when progression is refused: with player-kill XP off or a
        // creative attacker without the creative toggle, the hit is stronger but no context is
        // stored.
        boolean playerKillAllowed = !(target instanceof Player) || ServerConfig.PLAYER_KILL_XP_ENABLED.get();
        boolean progressionAllowed = playerKillAllowed
                && (!attacker.isCreative() || ServerConfig.ALLOW_CREATIVE_PROGRESS.get());
        if (progressionAllowed) {
            // Health is captured before the damage lands so onDamageApplied can tell whether this
            // hit alone was fatal.
            PENDING_ATTACKS.put(target, new AttackContext(
                    attacker.getUUID(),
                    progress.instanceId(),
                    weapon,
                    attackWeapon.rangedAttack(),
                    target.getHealth(),
                    event.getSource()
            ));
        }
    }

    @SubscribeEvent
    public static void onDamageApplied(LivingDamageEvent.Post event) {
        // The entry is removed whether or not it matches, so a context left by an earlier source
        // cannot be paired with a later hit.
        AttackContext attack = PENDING_ATTACKS.remove(event.getEntity());
        if (attack != null && attack.source() == event.getSource()) {
            // A hit counts as fatal when the target is dying or the damage reaches its pre-hit
            // health; with 6 health before the hit, 6 damage is fatal.
            APPLIED_ATTACKS.put(event.getEntity(), new AppliedAttack(
                    attack,
                    event.getNewDamage(),
                    event.getEntity().isDeadOrDying() || event.getNewDamage() >= attack.preHitHealth()
            ));
        }
    }

    /**
     * Takes the target and the source that just damaged it; both maps are cleared for that target
     * before any check, so an early return leaves nothing behind.
     */
    public static void finishAttack(LivingEntity target, DamageSource source) {
        PENDING_ATTACKS.remove(target);
        AppliedAttack applied = APPLIED_ATTACKS.remove(target);
        if (applied == null) {
            return;
        }
        AttackContext attack = applied.attack();
        // Reference comparison of the source and a match on the stored attacker id keep a
        // different damage event or player from claiming this hit.
        if (attack.source() != source
                || !(source.getEntity() instanceof ServerPlayer attacker)
                || !attacker.getUUID().equals(attack.attackerId())) {
            return;
        }
        Entity directEntity = source.getDirectEntity();
        ItemStack weapon = attack.weapon();
        // Progress is read again at finish time because the stack may have changed since the hit
        // began; the instance id check refuses XP when a different weapon instance is now found.
        WeaponProgress progress = attack.rangedAttack() == null
                ? weapon.get(WeaponComponents.PROGRESS.get())
                : RangedWeaponTracker.currentProgress(attack.rangedAttack(), directEntity, attacker);
        if (!WeaponEligibility.isEligibleOnServer(weapon)
                || progress == null
                || !progress.instanceId().equals(attack.weaponInstanceId())) {
            return;
        }

        // With anti-abuse enabled, no more damage is counted than the target had health left.
        double actualDamage;
        // With anti-abuse on, 20 damage against a target left with 4 health counts as 4.
        if (ServerConfig.ENABLE_ANTI_ABUSE.get()) {
            actualDamage = Math.max(0.0f, Math.min(attack.preHitHealth(), applied.damage()));
        } else {
            actualDamage = Math.max(0.0f, applied.damage());
        }
        if (actualDamage <= 0.0) {
            return;
        }

        // killed also requires the target to be dying now, while XP follows the fatal flag alone,
        // so a fatal hit on a target that is not dying still earns XP but no streak or kill
        // record.
        boolean killed = applied.fatalHit() && target.isDeadOrDying();
        boolean awardXp = applied.fatalHit();
        double entityMultiplier = target instanceof Player ? 1.0 : entityMultiplier(target);
        // No boss bonus is applied at present.
        double bossMultiplier = 1.0;
        // Only kills advance the streak; a null streak yields a 1.0 XP multiplier.
        KillStreak streak = killed ? KillStreakTracker.recordKill(attacker, progress.instanceId()) : null;
        long earnedXp = XpAwardCalculator.calculate(
                ServerConfig.KILL_XP_ENABLED.get(),
                awardXp,
                ServerConfig.KILL_BONUS.get(),
                entityMultiplier,
                bossMultiplier,
                KillStreakTracker.xpMultiplier(streak),
                ServerConfig.MAX_XP_PER_ATTACK.get()
        );
        // Combat stats are folded in before XP so the saved progress carries both.
        WeaponProgress withStats = progress.withCombatStats(actualDamage, killed);
        ProgressionResult result = ProgressionEngine.addXp(
                withStats,
                earnedXp,
                ServerConfig.xpCurve(),
                ServerConfig.legacyPolicy()
        );
        // A melee stack is written directly; a ranged attack is saved through the tracker, which
        // locates the live stack.
        if (attack.rangedAttack() == null) {
            weapon.set(WeaponComponents.PROGRESS.get(), result.progress());
        } else {
            RangedWeaponTracker.saveProgress(attack.rangedAttack(), directEntity, attacker, result.progress());
        }

        // Feats are recorded on every counted hit; the streak count is 0 for a non-killing hit.
        ChronicleService.recordFeats(weapon, attack.rangedAttack(), directEntity, attacker,
                target, applied.damage(), streak == null ? 0 : streak.count());

        // A legacy tier newly reached by this attack is stamped into the Chronicle along with the kill.
        boolean identityUnlocked = result.progress().legacyTier().ordinal()
                > progress.legacyTier().ordinal();
        // The Chronicle kill is stamped with the new legacy tier only when this attack raised it,
        // otherwise NONE.
        int masteryTier = killed
                ? ChronicleService.recordKill(weapon, attack.rangedAttack(), directEntity, attacker,
                target, identityUnlocked ? result.progress().legacyTier() : LegacyTier.NONE)
                : 0;
        // Pushes the changed stack components to the attacker's client.
        attacker.inventoryMenu.broadcastChanges();
        if (earnedXp > 0L) {
            PacketDistributor.sendToPlayer(attacker, new KillXpPayload(earnedXp, streak == null ? 0 : streak.count()));
            // Worn armor shares in the weapon's XP gain.
            ArmorProgressEvents.shareWeaponXp(attacker, earnedXp);
        }
        if (result.levelsGained() > 0) {
            LevelUpNotifier.notify(attacker, weapon, result.progress().level(),
                    result.progress().legacyTier(), identityUnlocked);
        }
        if (masteryTier > 0) {
            ChronicleService.announceMastery(attacker, weapon, target, masteryTier);
        }
        if (killed && result.progress().legacyTier() == LegacyTier.LEGACY) {
            LegacyEffects.killBurst(target);
        }
        ModAdvancements.onProgress(attacker, result);
        if (killed) {
            ModAdvancements.onWeaponKill(attacker, masteryTier, streak);
        }
        if (earnedXp > 0L) {
            WeaponLeaderboard.record(attacker, weapon, result.progress());
        }
    }

    /**
     * A tracked ranged attack wins when the tracker still finds its progress. Otherwise only a
     * direct PLAYER_ATTACK hit by the attacker counts, using the main hand. An ineligible or
     * broken weapon yields null, so the hit goes unscaled and unrecorded.
     */
    private static AttackWeapon resolveAttackWeapon(ServerPlayer attacker, DamageSource source) {
        Entity directEntity = source.getDirectEntity();
        RangedWeaponTracker.RangedAttack rangedAttack =
                RangedWeaponTracker.findTrackedAttack(directEntity, attacker.getUUID());
        if (rangedAttack != null) {
            WeaponProgress progress = RangedWeaponTracker.currentProgress(rangedAttack, directEntity, attacker);
            if (progress != null) {
                return new AttackWeapon(rangedAttack.weapon(), progress, rangedAttack);
            }
        }
        if (directEntity != attacker || !source.is(DamageTypes.PLAYER_ATTACK)) {
            return null;
        }
        ItemStack weapon = attacker.getMainHandItem();
        if (!WeaponEligibility.isEligibleOnServer(weapon) || BrokenWeaponHandler.isBroken(weapon)) {
            return null;
        }
        WeaponProgress progress = weapon.get(WeaponComponents.PROGRESS.get());
        // A first hit with a fresh eligible weapon creates and stores its progress from the
        // weapon's base attack damage.
        if (progress == null) {
            progress = WeaponProgress.create(WeaponDamage.baseAttackDamage(weapon));
            weapon.set(WeaponComponents.PROGRESS.get(), progress);
        }
        return new AttackWeapon(weapon, progress, null);
    }

    /**
     * The registry id and max health feed MobXpBalance, which combines them with the configured
     * health baseline and per-entity multipliers.
     */
    private static double entityMultiplier(LivingEntity target) {
        String id = BuiltInRegistries.ENTITY_TYPE.getKey(target.getType()).toString();
        return MobXpBalance.multiplier(
                id,
                target.getMaxHealth(),
                ServerConfig.MOB_HEALTH_BASELINE.get(),
                ServerConfig.ENTITY_MULTIPLIERS.get()
        );
    }

    private record AppliedAttack(AttackContext attack, float damage, boolean fatalHit) {
    }

    private record AttackWeapon(ItemStack weapon, WeaponProgress progress,
                                RangedWeaponTracker.RangedAttack rangedAttack) {
    }

    private record AttackContext(
            UUID attackerId,
            UUID weaponInstanceId,
            ItemStack weapon,
            RangedWeaponTracker.RangedAttack rangedAttack,
            float preHitHealth,
            DamageSource source
    ) {
    }
}
