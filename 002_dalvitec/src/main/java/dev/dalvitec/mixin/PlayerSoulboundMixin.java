/*
 * At the start of class_1657's method_16078, passes only class_3222 instances to
 * SoulboundService.stashOnDeath. Any other class_1657 instance skips it.
 */
package dev.dalvitec.mixin;

import dev.dalvitec.server.SoulboundService;

import net.minecraft.class_1657;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class PlayerSoulboundMixin {
	@Inject(method = "method_16078", at = @At("HEAD"))
	private void dalvitec$keepSoulboundItems(final CallbackInfo callback) {
		// The instanceof both filters and casts, because the mixin targets class_1657 while the
		// service takes a class_3222.
		if ((Object) this instanceof class_3222 player) {
			SoulboundService.stashOnDeath(player);
		}
	}
}
