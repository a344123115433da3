/*
 * Reports every finished LivingEntity.hurt call to CombatEvents.finishAttack, passing the hurt
 * entity and the damage source. It runs at return whether the hurt succeeded or not, so the damage
 * has already been applied or refused.
 */
package dev.dalvitec.mixin;

import dev.dalvitec.server.CombatEvents;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class LivingEntityHurtMixin {
    @Inject(method = "hurt", at = @At("RETURN"))
    private void dalvitec$finishAttack(DamageSource source, float amount, CallbackInfoReturnable<Boolean> callback) {
        CombatEvents.finishAttack((LivingEntity) (Object) this, source);
    }
}
