/*
 * Repeats LivingEntityDamageMixin's two method_6074 hooks on class_1657's own method_6074. Both
 * casts go to class_1309, so DamageEvents handlers receive the same entity type as for other
 * living entities.
 */
package dev.dalvitec.mixin;

import dev.dalvitec.platform.event.DamageEvents;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Players override method_6074, so the same mitigated and applied damage hooks are repeated here. */
@Mixin(class_1657.class)
public abstract class PlayerDamageMixin {
	@ModifyVariable(
			method = "method_6074",
			at = @At(value = "STORE", ordinal = 1),
			argsOnly = true)
	private float dalvitec$observePlayerMitigatedDamage(final float finalDamage, final class_3218 level,
			final class_1282 source, final float rawDamage) {
		// Uses the same ordinal 1 STORE target as the class_1309 hook, but it is matched inside
		// class_1657's method body. The value passes through unchanged after the report.
		DamageEvents.fireMitigated((class_1309) (Object) this, source, finalDamage);
		return finalDamage;
	}

	@Inject(method = "method_6074", at = @At("TAIL"))
	private void dalvitec$playerAppliedDamage(final class_3218 level, final class_1282 source, final float damage,
			final CallbackInfo callback) {
		// Fires fireApplied at the end of the player's method_6074, after the mitigated report for
		// the same call.
		DamageEvents.fireApplied((class_1309) (Object) this, source, damage);
	}
}
