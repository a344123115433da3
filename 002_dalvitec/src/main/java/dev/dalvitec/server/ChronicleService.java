/*
 * Keeps a chronicle component on weapon and armor stacks and turns it into combat effects. The
 * chronicle holds per-foe kill and hit counts, feat records, an identity tier and the bearer's
 * name. Weapon kills and feats are saved through persist, which writes either to the melee stack
 * or to each stack the ranged tracker matches for the attack. Armor hits are written straight to
 * the worn piece. masteryMultiplier and armorMasteryMultiplier read the same counts back to raise
 * outgoing damage or lower incoming damage. The announce methods send a chat line and a sound when
 * a mastery tier is reached. The three recording methods do nothing when CHRONICLE_ENABLED is off.
 */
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

import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2767;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

public final class ChronicleService {
    /**
     * currentDay divides the tick count by this, so 50000 ticks is day 2.
     */
    private static final long TICKS_PER_DAY = 24000L;
    /**
     * Caps the summed armor reduction. Four pieces giving 0.15 each sum to 0.60, which is cut to
     * 0.50, so incoming damage is at least halved, never more.
     */
    private static final double MAX_ARMOR_MASTERY_REDUCTION = 0.50D;
    /**
     * The four slots armorMasteryMultiplier scans. Bonuses are summed, so their order does not
     * change the result.
     */
    private static final class_1304[] ARMOR_SLOTS = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};

    private ChronicleService() {
    }

    /**
     * Returns EMPTY instead of null, so callers can chain withBearer and recordKill on stacks that
     * have never been chronicled.
     */
    public static WeaponChronicle read(class_1799 stack) {
        WeaponChronicle chronicle = stack.method_58694(WeaponComponents.CHRONICLE.get());
        return chronicle == null ? WeaponChronicle.EMPTY : chronicle;
    }

    public static long currentDay(class_3222 player) {
        // The max clamps a negative tick count to day 0.
        return Math.max(0, player.method_51469().method_8532() / TICKS_PER_DAY);
    }

    /**
     * Reads the component directly, so a stack without a chronicle gets 1.0 rather than a lookup
     * on EMPTY. Player targets and a disabled chronicle also give 1.0. Otherwise the configured
     * foe mastery turns this foe type's kill count into a multiplier.
     */
    public static double masteryMultiplier(class_1799 weapon, class_1309 target) {
        WeaponChronicle chronicle = weapon.method_58694(WeaponComponents.CHRONICLE.get());
        if (chronicle == null || target instanceof class_1657 || !ServerConfig.CHRONICLE_ENABLED.get()) {
            return 1.0D;
        }
        return ServerConfig.foeMastery().damageMultiplier(chronicle.killsOf(foeId(target)));
    }

    /**
     * Stamps the attacker's profile name as bearer, counts the kill for this foe type on the
     * current day, and records any newly earned identity tier. It then saves through persist.
     * Player kills are recorded with FoeMastery.DISABLED instead of the configured mastery.
     * Returns the outcome's reached tier, which CombatEvents uses to announce mastery, or 0 when
     * the chronicle is disabled.
     */
    public static int recordKill(class_1799 weapon, RangedWeaponTracker.RangedAttack rangedAttack, class_1297 directEntity, class_3222 attacker,
            class_1309 target, LegacyTier earnedIdentity) {
        if (!ServerConfig.CHRONICLE_ENABLED.get()) {
            return 0;
        }
        long day = currentDay(attacker);
        FoeMastery mastery = target instanceof class_1657 ? FoeMastery.DISABLED : ServerConfig.foeMastery();
        WeaponChronicle.KillOutcome outcome = read(weapon).withBearer(attacker.method_7334().name())
                .recordKill(foeId(target), day, mastery);
        persist(weapon, rangedAttack, directEntity, attacker, outcome.chronicle().recordIdentity(earnedIdentity, day));
        return outcome.reachedTier();
    }

    public static void recordFeats(class_1799 weapon, RangedWeaponTracker.RangedAttack rangedAttack, class_1297 directEntity, class_3222 attacker,
            class_1309 target, double hitDamage, int streakCount) {
        if (!ServerConfig.CHRONICLE_ENABLED.get()) {
            return;
        }
        WeaponChronicle chronicle = read(weapon);
        // Only ranged attacks measure the attacker-to-target distance; melee hits report 0.
        double shotDistance = rangedAttack == null ? 0.0D : attacker.method_5739(target);
        ChronicleRecords improved = chronicle.records().withFeat(hitDamage, shotDistance, streakCount);
        // Identity check: when withFeat returns the same records instance, nothing is written and
        // the bearer is not restamped.
        if (improved == chronicle.records()) {
            return;
        }
        persist(weapon, rangedAttack, directEntity, attacker,
                chronicle.withBearer(attacker.method_7334().name()).withRecords(improved));
    }

    /**
     * Melee writes the chronicle to the stack passed in. Ranged writes the same chronicle to every
     * stack the tracker matches for the attack, so those copies stay identical.
     */
    private static void persist(class_1799 weapon, RangedWeaponTracker.RangedAttack rangedAttack, class_1297 directEntity,
            class_3222 attacker, WeaponChronicle chronicle) {
        if (rangedAttack == null) {
            weapon.method_57379(WeaponComponents.CHRONICLE.get(), chronicle);
        } else {
            RangedWeaponTracker.forEachMatchingStack(rangedAttack, directEntity, attacker,
                    stack -> stack.method_57379(WeaponComponents.CHRONICLE.get(), chronicle));
        }
    }

    /**
     * Always stamps the bearer and records the identity tier, even when the damage has no creature
     * attacker. A hit is counted against a foe type only when a non-player living attacker exists.
     * The stack is written back on every call while the chronicle is enabled.
     */
    public static int recordArmorHit(class_1799 armor, class_3222 wearer, class_1282 source, LegacyTier earnedIdentity) {
        if (!ServerConfig.CHRONICLE_ENABLED.get()) {
            return 0;
        }
        long day = currentDay(wearer);
        WeaponChronicle chronicle = read(armor).withBearer(wearer.method_7334().name()).recordIdentity(earnedIdentity, day);
        int reachedTier = 0;
        class_1309 attacker = creatureAttacker(source);
        if (attacker != null) {
            WeaponChronicle.KillOutcome outcome = chronicle.recordHit(foeId(attacker), day, ServerConfig.armorMastery());
            chronicle = outcome.chronicle();
            reachedTier = outcome.reachedTier();
        }
        armor.method_57379(WeaponComponents.CHRONICLE.get(), chronicle);
        return reachedTier;
    }

    /**
     * Adds up each worn piece's bonus for its own tier against this foe type. For example, pieces
     * at bonuses 0.10 and 0.20 give a reduction of 0.30 and a multiplier of 0.70.
     */
    public static double armorMasteryMultiplier(class_3222 player, class_1282 source) {
        class_1309 attacker = creatureAttacker(source);
        if (attacker == null || !ServerConfig.CHRONICLE_ENABLED.get()) {
            return 1.0D;
        }
        FoeMastery mastery = ServerConfig.armorMastery();
        if (!mastery.isEnabled()) {
            return 1.0D;
        }
        String foeId = foeId(attacker);
        double reduction = 0.0D;
        for (class_1304 slot : ARMOR_SLOTS) {
            class_1799 armor = player.method_6118(slot);
            WeaponChronicle chronicle = armor.method_58694(WeaponComponents.CHRONICLE.get());
            // Pieces without a chronicle, ineligible pieces and broken pieces add nothing, though
            // they still occupy their slot.
            if (chronicle != null && ArmorEligibility.isEligible(armor) && !BrokenWeaponHandler.isBroken(armor)) {
                reduction += mastery.bonusForTier(mastery.tierFor(chronicle.killsOf(foeId)));
            }
        }
        return 1.0D - Math.min(MAX_ARMOR_MASTERY_REDUCTION, reduction);
    }

    public static void announceMastery(class_3222 attacker, class_1799 weapon, class_1309 target, int tier) {
        // Converts the tier bonus to a whole percent, so 0.15 becomes 15. The message arguments
        // are weapon name, target type name, Roman tier and percent.
        long percent = Math.round(ServerConfig.foeMastery().bonusForTier(tier) * 100.0D);
        announce(attacker, class_2561.method_43469("message.dalvitec.mastery", weapon.method_7964(),
                target.method_5864().method_5897(), RomanNumerals.of(tier), percent));
    }

    public static void announceArmorMastery(class_3222 player, class_1799 armor, class_1282 source, int tier) {
        // Without a non-player living attacker there is no foe type to name, so nothing is
        // announced.
        class_1309 attacker = creatureAttacker(source);
        if (attacker == null) {
            return;
        }
        long percent = Math.round(ServerConfig.armorMastery().bonusForTier(tier) * 100.0D);
        announce(player, class_2561.method_43469("message.dalvitec.armor_mastery", armor.method_7964(),
                attacker.method_5864().method_5897(), RomanNumerals.of(tier), percent));
    }

    public static void clear(class_1799 stack) {
        // Removes the component, after which read returns EMPTY.
        stack.method_57381(WeaponComponents.CHRONICLE.get());
    }

    public static String foeId(class_1309 entity) {
        // The key is the entity type's registry id as a string, so all entities of one type share
        // a single count.
        return class_7923.field_41177.method_10221(entity.method_5864()).toString();
    }

    private static class_1309 creatureAttacker(class_1282 source) {
        // Null for players and for sources without a living causing entity.
        return source.method_5529() instanceof class_1309 attacker && !(attacker instanceof class_1657) ? attacker : null;
    }

    private static void announce(class_3222 player, class_2561 message) {
        // A copy of the message is colored before sending. The sound is sent only through this
        // player's connection at their position, with volume 0.6 and pitch 1.25.
        player.method_64398(message.method_27661().method_27692(class_124.field_1065));
        player.field_13987.method_14364(new class_2767(class_7923.field_41172.method_47983(class_3417.field_15195),
                class_3419.field_15248, player.method_23317(), player.method_23318(), player.method_23321(), 0.6F, 1.25F, player.method_59922().method_43055()));
    }
}
