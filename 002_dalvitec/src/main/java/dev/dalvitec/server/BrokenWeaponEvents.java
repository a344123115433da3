/*
 * Blocks broken weapons from being used and lets them be repaired one durability point at a time
 * on an anvil. Melee attacks and item use with a broken item return a failing result, which stops
 * the action, while other items pass through unchanged. Damage dealt by a player holding a broken
 * main-hand item is cancelled, unless it comes from a ranged attack tracked for that player.
 */
package dev.dalvitec.server;

import dev.dalvitec.integration.BrokenWeaponHandler;
import dev.dalvitec.platform.event.AnvilEvents;
import dev.dalvitec.platform.event.DamageEvents;

import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

public final class BrokenWeaponEvents {
    private BrokenWeaponEvents() {
    }

    public static void register() {
        AnvilEvents.register(BrokenWeaponEvents::onAnvilUpdate);
        // Attacks are checked against the main-hand stack, whatever hand the callback reports.
        AttackEntityCallback.EVENT.register((player, level, hand, entity, hitResult) ->
                BrokenWeaponHandler.isBroken(player.method_6047())
                        ? class_1269.field_5814
                        : class_1269.field_5811);
        UseItemCallback.EVENT.register((player, level, hand) ->
                BrokenWeaponHandler.isBroken(player.method_5998(hand))
                        ? class_1269.field_5814
                        : class_1269.field_5811);
        // A tracked ranged attack keeps its damage even if the shooter now holds a broken item.
        // The lookup uses the direct source entity and the player's UUID.
        DamageEvents.registerCancelIncoming((target, source) -> source.method_5529() instanceof class_1657 player
                && BrokenWeaponHandler.isBroken(player.method_6047())
                && RangedWeaponTracker.findTrackedAttack(source.method_5526(), player.method_5667()) == null);
    }

    /**
     * Returning null leaves the anvil result to other handlers. A valid repair material yields the
     * weapon with one durability point restored, with both integer fields of the result set to 1.
     */
    private static AnvilEvents.Result onAnvilUpdate(class_1799 brokenWeapon, class_1799 material) {
        if (!BrokenWeaponHandler.canRepairWith(brokenWeapon, material)) {
            return null;
        }

        return new AnvilEvents.Result(
                BrokenWeaponHandler.repairOneDurability(brokenWeapon),
                1,
                1
        );
    }
}
