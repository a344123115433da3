/*
 * Hooks the player's shield-damage routine at three points. At its head, server players report the
 * blocked damage to ShieldService. The durability amount passed to hurtAndBreak is rewritten by
 * ShieldService. At the tail, ShieldService may stop a shield that just broke. Within one call
 * these run in the order head, argument change, tail.
 */
package dev.dalvitec.mixin;

import dev.dalvitec.server.ShieldService;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public abstract class PlayerShieldMixin {
    @Inject(method = "hurtCurrentlyUsedShield", at = @At("HEAD"))
    private void dalvitec$shieldBlocked(float damage, CallbackInfo callback) {
        // The cast through Object is needed because the compiler does not treat the mixin class as
        // a Player. Non-server players skip the service call.
        if ((Object) this instanceof ServerPlayer player) {
            ShieldService.onBlocked(player, damage);
        }
    }

    @Inject(method = "hurtCurrentlyUsedShield", at = @At("TAIL"))
    private void dalvitec$stopBrokenShield(float damage, CallbackInfo callback) {
        if ((Object) this instanceof ServerPlayer player) {
            ShieldService.stopIfBroken(player);
        }
    }

    @ModifyArg(method = "hurtCurrentlyUsedShield", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/item/ItemStack;hurtAndBreak(ILnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/entity/EquipmentSlot;)V"),
            index = 0)
    private int dalvitec$reduceShieldDamage(int damage) {
        return ShieldService.reducedDurabilityDamage(((Player) (Object) this).getUseItem(), damage);
    }
}
