/*
 * Keeps a levelable stack that is about to break. Just before method_7970 calls method_7934 on the
 * stack, BrokenWeaponHandler decides whether to keep it, and when it says yes the rest of
 * method_7970 is cancelled.
 */
package dev.dalvitec.mixin;

import dev.dalvitec.integration.BrokenWeaponHandler;

import java.util.function.Consumer;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Keeps a levelable item that would break, marked broken, in place of shrinking it away. */
@Mixin(class_1799.class)
public abstract class ItemStackBreakMixin {
	@Inject(
			method = "method_7970(ILnet/minecraft/class_3218;Lnet/minecraft/class_3222;Ljava/util/function/Consumer;)V",
			at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1799;method_7934(I)V"),
			cancellable = true)
	private void dalvitec$preserveOnBreak(final int amount, final class_3218 level, final class_3222 player,
			final Consumer<class_1792> onBreak, final CallbackInfo callback) {
		// With no player there is nothing to decide, and the stack breaks as usual. The double
		// cast lets the compiler treat the mixin as the stack it is applied to.
		if (player != null && BrokenWeaponHandler.preserveOnBreak((class_1799) (Object) this, player)) {
			callback.cancel();
		}
	}
}
