/*
 * Lets a player post one item from their open container menu to every player's chat. The message
 * shows the item's level, its XP against the curve's requirement, a damage or armor figure, and
 * its legacy identity when it has one. share checks the request against the server's current menu
 * and a per-player cooldown before reading the slot. The two statistic helpers recompute the
 * displayed number from the configured level bonus settings, and format renders it.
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

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/** Broadcasts an item's level and stats to chat. The requested slot is validated server-side. */
public final class ChatShareService {
    /**
     * Minimum gap between shares from one player, in game ticks; 20 ticks is one second at the
     * normal tick rate.
     */
    private static final long COOLDOWN_TICKS = 20L;
    /**
     * Game time of each player's last successful share, keyed by UUID.
     */
    private static final Map<UUID, Long> LAST_SHARE_TICK = new HashMap<>();
    /**
     * The root locale keeps the decimal point fixed, and the pattern drops trailing zeros, so 7.0
     * prints as 7 and 7.456 as 7.46.
     */
    private static final DecimalFormat NUMBER = new DecimalFormat("0.##",
            DecimalFormatSymbols.getInstance(Locale.ROOT));

    private ChatShareService() {
    }

    public static void share(ServerPlayer player, int requestedContainerId, int slotId) {
        // The client names the container and slot. A stale container id or an out-of-range slot
        // makes the request do nothing.
        if (player.containerMenu.containerId != requestedContainerId
                || slotId < 0
                || slotId >= player.containerMenu.slots.size()) {
            return;
        }
        long now = player.level().getGameTime();
        // Half of Long.MIN_VALUE so the subtraction below cannot overflow.
        long previous = LAST_SHARE_TICK.getOrDefault(player.getUUID(), Long.MIN_VALUE / 2L);
        // For example, after a share at tick 100, a request at 115 is ignored (15 < 20) and one at
        // 120 goes through.
        if (now - previous < COOLDOWN_TICKS) return;

        ItemStack stack = player.containerMenu.getSlot(slotId).getItem();
        boolean weapon = WeaponEligibility.isEligibleOnServer(stack);
        boolean armor = ArmorEligibility.isEligible(stack);
        if ((!weapon && !armor) || stack.isEmpty()) return;
        // The cooldown starts only once the slot holds a shareable item, so rejected requests
        // don't use it up.
        LAST_SHARE_TICK.put(player.getUUID(), now);
        WeaponProgress progress = stack.get(WeaponComponents.PROGRESS.get());
        int level = progress == null ? 0 : progress.level();
        long xp = progress == null ? 0L : progress.currentXp();
        // The required XP comes from the configured curve at the item's current level.
        long requiredXp = ServerConfig.xpCurve().requiredXp(level);
        // An item that counts as both weapon and armor shows the weapon figure.
        Component statistic = weapon ? weaponStatistic(stack, level) : armorStatistic(stack, level);
        Component message = Component.translatable("message.dalvitec.shared_item",
                        player.getDisplayName(), stack.getDisplayName(), level,
                        ServerConfig.MAX_LEVEL.get(), xp, requiredXp, statistic)
                .withStyle(ChatFormatting.GRAY);
        if (progress != null && progress.legacyTier() != LegacyTier.NONE) {
            // Whether the item is ranged matters only for weapons; otherwise the persona resolves
            // with ranged set to false.
            LegacyPersona persona = LegacyPersona.resolve(progress, armor,
                    weapon && WeaponEligibility.isRanged(stack));
            // The LEGACY tier is styled gold and every other tier yellow.
            message = message.copy()
                    .append(Component.literal(" · "))
                    .append(Component.translatable("tooltip.dalvitec.identity_persona",
                            Component.translatable("tooltip.dalvitec.identity."
                                    + progress.legacyTier().serializedName()),
                            Component.translatable("tooltip.dalvitec.persona."
                                    + persona.path().serializedName()),
                            persona.renownRank())
                    .withStyle(progress.legacyTier() == LegacyTier.LEGACY
                            ? ChatFormatting.GOLD : ChatFormatting.YELLOW));
        }
        // Sent to every player on the server as a system message.
        player.server.getPlayerList().broadcastSystemMessage(message, false);
    }

    private static Component weaponStatistic(ItemStack stack, int level) {
        // Ranged weapons with no positive base attack damage show their standard ranged damage
        // instead.
        double base = WeaponEligibility.isRanged(stack) && WeaponDamage.baseAttackDamage(stack) <= 0.0D
                ? WeaponDamage.standardRangedDamage(stack)
                : WeaponDamage.mainHandDamage(stack);
        // Broken weapons show 0, and the level bonus is applied only to a positive base.
        double damage = BrokenWeaponHandler.isBroken(stack) ? 0.0D : base;
        if (damage > 0.0D && ServerConfig.LEVEL_DAMAGE_BONUS_ENABLED.get()) {
            damage = LevelDamageBonus.calculate(level,
                    ServerConfig.MAX_LEVEL.get(),
                    ServerConfig.LEVEL_DAMAGE_MAX_MULTIPLIER.get(),
                    ServerConfig.LEVEL_DAMAGE_CURVE_EXPONENT.get()).applyTo(damage);
        }
        return Component.translatable("message.dalvitec.shared_damage", format(damage));
    }

    private static Component armorStatistic(ItemStack stack, int level) {
        double base = BrokenWeaponHandler.isBroken(stack) ? 0.0D : ArmorProtection.baseArmor(stack);
        if (base > 0.0D && ServerConfig.ARMOR_LEVEL_BONUS_ENABLED.get()) {
            // Armor's level bonus is added as a flat amount, whereas weapon damage goes through
            // LevelDamageBonus.applyTo.
            base += ArmorLevelBonus.calculate(level,
                    ServerConfig.ARMOR_FLAT_BONUS_PER_LEVEL.get(),
                    ServerConfig.ARMOR_MAX_LEVEL_BONUS.get()).armor();
        }
        return Component.translatable("message.dalvitec.shared_armor", format(base));
    }

    private static String format(double value) {
        // DecimalFormat is not thread-safe, so the shared instance is locked while formatting.
        synchronized (NUMBER) {
            return NUMBER.format(value);
        }
    }
}
