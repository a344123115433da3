/*
 * share checks a request against the player's currently open menu and enforces a per-player
 * cooldown in world ticks. It then broadcasts a translated line built from the slot's stack: its
 * name, its level against the configured maximum, XP toward the next level, and either a damage or
 * an armor figure. Weapon eligibility takes precedence when a stack passes both checks. Items with
 * a legacy tier get a persona suffix. The cooldown map and the number formatter are static state
 * shared by every call.
 */
package dev.dalvitec.server;

import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.core.combat.ArmorLevelBonus;
import dev.dalvitec.core.combat.LevelDamageBonus;
import dev.dalvitec.core.model.LegacyPersona;
import dev.dalvitec.core.model.LegacyTier;
import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.integration.ArmorEligibility;
import dev.dalvitec.integration.ArmorProtection;
import dev.dalvitec.integration.BrokenWeaponHandler;
import dev.dalvitec.integration.WeaponComponents;
import dev.dalvitec.integration.WeaponDamage;
import dev.dalvitec.integration.WeaponEligibility;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** Posts a one-slot item status card to chat from the player's open container. */
public final class ChatShareService {
    /** At most one share per second per player. */
    private static final long COOLDOWN_TICKS = 20L;
    /**
     * Tick of each player's last successful share, keyed by UUID; it is written only after the
     * stack has been accepted.
     */
    private static final Map<UUID, Long> LAST_SHARE_TICK = new HashMap<>();
    /**
     * Root-locale symbols keep the decimal separator a dot. The pattern shows at most two decimals
     * and drops trailing zeros, so 7.0 prints as 7 and 7.256 as 7.26.
     */
    private static final DecimalFormat NUMBER = new DecimalFormat(
            "0.##",
            DecimalFormatSymbols.getInstance(Locale.ROOT)
    );

    private ChatShareService() {
    }

    public static void share(class_3222 player, int containerId, int menuSlot) {
        // The id must match the menu open right now and the index must lie within its slot list;
        // otherwise nothing happens.
        if (player.field_7512.field_7763 != containerId
                || menuSlot < 0
                || menuSlot >= player.field_7512.field_7761.size()) {
            return;
        }

        long now = player.method_51469().method_75260();
        // A missing entry defaults to half of Long.MIN_VALUE, so now - previous stays far above
        // the cooldown without overflowing as Long.MIN_VALUE itself would.
        long previous = LAST_SHARE_TICK.getOrDefault(player.method_5667(), Long.MIN_VALUE / 2L);
        // With the 20-tick cooldown, a share at tick 100 blocks requests through tick 119, and
        // tick 120 is allowed.
        if (now - previous < COOLDOWN_TICKS) {
            return;
        }

        class_1799 stack = player.field_7512.method_7611(menuSlot).method_7677();
        boolean weapon = WeaponEligibility.isEligibleOnServer(stack);
        boolean armor = ArmorEligibility.isEligible(stack);
        // Empty stacks are rejected even if an eligibility check passed.
        if ((!weapon && !armor) || stack.method_7960()) {
            return;
        }

        // The cooldown is stamped only after the stack qualifies, so rejected requests do not use
        // it up.
        LAST_SHARE_TICK.put(player.method_5667(), now);
        WeaponProgress progress = stack.method_58694(WeaponComponents.PROGRESS.get());
        int level = progress == null ? 0 : progress.level();
        long currentXp = progress == null ? 0L : progress.currentXp();
        // Shows the XP required at the current level from the configured curve; stacks without
        // progress show 0 against the level-0 requirement.
        long requiredXp = ServerConfig.xpCurve().requiredXp(level);

        class_2561 statistic = weapon ? weaponStatistic(stack, level) : armorStatistic(stack, level);
        class_2561 message = class_2561.method_43469(
                "message.dalvitec.shared_item",
                player.method_5476(),
                stack.method_7954(),
                level,
                ServerConfig.MAX_LEVEL.get(),
                currentXp,
                requiredXp,
                statistic
        ).method_27692(class_124.field_1080);
        // The persona suffix is added only when a tier above NONE is stored. The ranged flag
        // counts only for weapons, and the suffix color differs for LEGACY and for other tiers.
        if (progress != null && progress.legacyTier() != LegacyTier.NONE) {
            LegacyPersona persona = LegacyPersona.resolve(
                    progress,
                    armor,
                    weapon && WeaponEligibility.isRanged(stack)
            );
            message = message.method_27661()
                    .method_10852(class_2561.method_43470(" \u00b7 "))
                    .method_10852(class_2561.method_43469(
                            "tooltip.dalvitec.identity_persona",
                            class_2561.method_43471("tooltip.dalvitec.identity."
                                    + progress.legacyTier().serializedName()),
                            class_2561.method_43471("tooltip.dalvitec.persona."
                                    + persona.path().serializedName()),
                            persona.renownRank()
                    ).method_27692(progress.legacyTier() == LegacyTier.LEGACY
                            ? class_124.field_1065
                            : class_124.field_1054));
        }
        // Sent to every player through the server's player list, not just the sharer.
        player.method_51469().method_8503().method_3760().method_43514(message, false);
    }

    private static class_2561 weaponStatistic(class_1799 stack, int level) {
        // A ranged weapon without melee attack damage shows the standard ranged damage; everything
        // else shows main-hand damage.
        double baseDamage = WeaponEligibility.isRanged(stack) && WeaponDamage.baseAttackDamage(stack) <= 0.0D
                ? WeaponDamage.standardRangedDamage(stack)
                : WeaponDamage.mainHandDamage(stack);
        // Broken weapons show 0, and because the bonus step requires a positive value, the figure
        // stays 0.
        double damage = BrokenWeaponHandler.isBroken(stack) ? 0.0D : baseDamage;
        // The level bonus scales the base damage using the level, the max level, the max
        // multiplier and the curve exponent from config.
        if (damage > 0.0D && ServerConfig.LEVEL_DAMAGE_BONUS_ENABLED.get()) {
            damage = LevelDamageBonus.calculate(
                    level,
                    ServerConfig.MAX_LEVEL.get(),
                    ServerConfig.LEVEL_DAMAGE_MAX_MULTIPLIER.get(),
                    ServerConfig.LEVEL_DAMAGE_CURVE_EXPONENT.get()
            ).applyTo(damage);
        }
        return class_2561.method_43469("message.dalvitec.shared_damage", format(damage));
    }

    private static class_2561 armorStatistic(class_1799 stack, int level) {
        // Broken armor shows 0; otherwise the flat level bonus is added to the base armor value,
        // using the same config as the attribute modifier.
        double armor = BrokenWeaponHandler.isBroken(stack) ? 0.0D : ArmorProtection.baseArmor(stack);
        if (armor > 0.0D && ServerConfig.ARMOR_LEVEL_BONUS_ENABLED.get()) {
            armor += ArmorLevelBonus.calculate(
                    level,
                    ServerConfig.ARMOR_FLAT_BONUS_PER_LEVEL.get(),
                    ServerConfig.ARMOR_MAX_LEVEL_BONUS.get()
            ).armor();
        }
        return class_2561.method_43469("message.dalvitec.shared_armor", format(armor));
    }

    private static String format(double value) {
        // DecimalFormat is not thread-safe and NUMBER is one shared instance, so each call formats
        // while holding its lock.
        synchronized (NUMBER) {
            return NUMBER.format(value);
        }
    }
}
