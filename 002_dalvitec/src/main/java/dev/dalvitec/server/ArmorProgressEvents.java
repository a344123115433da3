/*
 * Turns damage a player takes into progress on each armor piece they wear, and scales incoming
 * player damage by a mastery multiplier. register hooks two damage stages. The incoming stage
 * multiplies the amount by ChronicleService's multiplier. The mitigated stage converts the damage
 * left after mitigation into one XP amount. That XP is added to every eligible, unbroken piece in
 * the four armor slots. Each piece's progress component is rewritten, the hit is recorded in the
 * chronicle, and level-ups, mastery and advancements are handled. The player's menu is synced once
 * at the end if any piece changed.
 */
package dev.dalvitec.server;

import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.core.combat.ArmorXpAwardCalculator;
import dev.dalvitec.core.model.LegacyTier;
import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.core.xp.ProgressionEngine;
import dev.dalvitec.core.xp.ProgressionResult;
import dev.dalvitec.integration.ArmorEligibility;
import dev.dalvitec.integration.BrokenWeaponHandler;
import dev.dalvitec.integration.WeaponComponents;
import dev.dalvitec.platform.event.DamageEvents;

import net.minecraft.class_1282;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public final class ArmorProgressEvents {
    /**
     * Slots scanned on every hit; each piece found here earns the same XP amount from that hit.
     */
    private static final class_1304[] ARMOR_SLOTS = {
            class_1304.field_6169,
            class_1304.field_6174,
            class_1304.field_6172,
            class_1304.field_6166
    };

    private ArmorProgressEvents() {
    }

    public static void register() {
        DamageEvents.registerMitigated(ArmorProgressEvents::onPlayerDamageCalculated);
        // Non-player targets pass through unchanged. For players the amount is multiplied, so a
        // multiplier of 0.9 turns 10 damage into 9.
        DamageEvents.registerModifyIncoming((target, source, amount) ->
                target instanceof class_3222 player ? amount * (float) ChronicleService.armorMasteryMultiplier(player, source) : amount);
    }

    private static void onPlayerDamageCalculated(class_1309 target, class_1282 source, float mitigatedDamage) {
        if (!(target instanceof class_3222 player) || !ServerConfig.ARMOR_LEVELING_ENABLED.get()) {
            return;
        }
        // When method_68878 reports true, the hit earns nothing unless creative progress is
        // allowed in config.
        if (player.method_68878() && !ServerConfig.ALLOW_CREATIVE_PROGRESS.get()) {
            return;
        }

        // XP is based on damage after mitigation, so a hit whose result is 0 XP stops here before
        // any stack is touched.
        long earnedXp = armorXpFor(mitigatedDamage);
        if (earnedXp <= 0L) {
            return;
        }

        boolean changed = false;
        for (class_1304 slot : ARMOR_SLOTS) {
            class_1799 armor = player.method_6118(slot);
            if (!ArmorEligibility.isEligible(armor) || BrokenWeaponHandler.isBroken(armor)) {
                continue;
            }

            WeaponProgress progress = armor.method_58694(WeaponComponents.PROGRESS.get());
            // A piece with no progress yet starts from a fresh record, so its first hit creates
            // the component.
            if (progress == null) {
                progress = WeaponProgress.create(0.0D);
            }

            // Combat stats are added before XP, so both are stored together in the progress
            // written back to the stack.
            WeaponProgress withStats = progress.withCombatStats(mitigatedDamage, false);
            ProgressionResult result = ProgressionEngine.addXp(
                    withStats,
                    earnedXp,
                    ServerConfig.xpCurve(),
                    ServerConfig.legacyPolicy()
            );
            armor.method_57379(WeaponComponents.PROGRESS.get(), result.progress());
            changed = true;
            // An unlock means the legacy tier ordinal rose compared with the progress before this
            // hit; only then is the new tier passed to the chronicle, otherwise NONE.
            boolean identityUnlocked = result.progress().legacyTier().ordinal() > progress.legacyTier().ordinal();
            int masteryTier = ChronicleService.recordArmorHit(
                    armor,
                    player,
                    source,
                    identityUnlocked ? result.progress().legacyTier() : LegacyTier.NONE
            );
            // Level-up notices are sent only when this hit gained at least one level.
            if (result.levelsGained() > 0) {
                LevelUpNotifier.notify(
                        player,
                        armor,
                        result.progress().level(),
                        result.progress().legacyTier(),
                        identityUnlocked
                );
            }
            // Advancement checks run on every hit, not only on level-ups.
            ModAdvancements.onProgress(player, result);
            // Each piece that reports a positive mastery tier gets its own announcement and a
            // grant of the mastery advancement.
            if (masteryTier > 0) {
                ChronicleService.announceArmorMastery(player, armor, source, masteryTier);
                ModAdvancements.grant(player, ModAdvancements.ARMOR_MASTERY);
            }
        }

        // Stacks were changed in place, so the menu is told to send updates, once per hit rather
        // than once per piece.
        if (changed) {
            player.field_7498.method_7623();
        }
    }

    /**
     * Passes the damage, the per-damage XP rate and the per-event XP cap from config to the
     * calculator.
     */
    private static long armorXpFor(float actualDamage) {
        return ArmorXpAwardCalculator.calculate(
                actualDamage,
                ServerConfig.ARMOR_XP_PER_DAMAGE.get(),
                ServerConfig.ARMOR_MAX_XP_PER_DAMAGE_EVENT.get()
        );
    }
}
