/*
 * Routes class_1309 damage handling through DamageEvents at four points. In method_64397 there is
 * a cancel check and an amount rewrite, and in method_6074 there is a read-only report of the
 * mitigated amount followed by a report at the end. The cancel check runs at HEAD, before the
 * amount rewrite point. PlayerDamageMixin repeats the two method_6074 hooks for class_1657.
 */
package dev.dalvitec.mixin;

import dev.dalvitec.platform.event.DamageEvents;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_3218;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Damage event hooks for every living entity. */
@Mixin(class_1309.class)
public abstract class LivingEntityDamageMixin {
	/** {@code shouldCancelIncoming}: rejects the hit before any damage processing. */
	@Inject(method = "method_64397", at = @At("HEAD"), cancellable = true)
	private void dalvitec$cancelIncomingDamage(final class_3218 level, final class_1282 source, final float amount,
			final CallbackInfoReturnable<Boolean> callback) {
		// Setting the return value cancels the method, so the later amount rewrite never runs for
		// this hit.
		if (DamageEvents.shouldCancelIncoming((class_1309) (Object) this, source)) {
			callback.setReturnValue(false);
		}
	}

	/** {@code modifyIncoming}: lets event handlers change the incoming damage amount. */
	@ModifyVariable(
			method = "method_64397",
			at = @At(
					value = "FIELD", target = "Lnet/minecraft/class_1309;field_6278:I",
					opcode = Opcodes.PUTFIELD, shift = At.Shift.AFTER),
			argsOnly = true,
			ordinal = 0)
	private float dalvitec$modifyIncomingDamage(final float damage, final class_3218 level,
			final class_1282 source, final float rawDamage) {
		// Runs right after the write to field_6278 and replaces the first float argument, so the
		// rest of the method works with the amount the handlers return. rawDamage is received but
		// not used.
		return DamageEvents.modifyIncoming((class_1309) (Object) this, source, damage);
	}

	/** Reports the damage left after mitigation without changing it. */
	@ModifyVariable(
			method = "method_6074",
			at = @At(value = "STORE", ordinal = 1),
			argsOnly = true)
	private float dalvitec$observeMitigatedDamage(final float finalDamage, final class_3218 level,
			final class_1282 source, final float rawDamage) {
		// Targets the second store to the amount argument in method_6074 (ordinal 1), so
		// fireMitigated sees the value written by that store.
		DamageEvents.fireMitigated((class_1309) (Object) this, source, finalDamage);
		return finalDamage;
	}

	@Inject(method = "method_6074", at = @At("TAIL"))
	private void dalvitec$appliedDamage(final class_3218 level, final class_1282 source, final float damage,
			final CallbackInfo callback) {
		// Runs at the method's end, so on any path that reaches TAIL it comes after fireMitigated
		// for the same call.
		DamageEvents.fireApplied((class_1309) (Object) this, source, damage);
	}
}
