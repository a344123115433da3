/*
 * Appends a hook to the end of class_332.method_51432 so that ItemDecorationEvents.render draws
 * after that method's own decorations, using the same font, stack and position.
 */
package dev.dalvitec.mixin;

import dev.dalvitec.platform.event.ItemDecorationEvents;

import net.minecraft.class_1799;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Lets registered decorators draw over an item once its slot decorations are drawn. */
@Mixin(class_332.class)
public abstract class GuiGraphicsItemDecorationMixin {
	@Inject(
			method = "method_51432(Lnet/minecraft/class_327;Lnet/minecraft/class_1799;IILjava/lang/String;)V",
			at = @At("TAIL"))
	private void dalvitec$renderDecorations(final class_327 font, final class_1799 stack, final int x, final int y,
			final String text, final CallbackInfo callback) {
		// The cast goes through Object because the mixin class is not declared as a class_332.
		ItemDecorationEvents.render((class_332) (Object) this, font, stack, x, y);
	}
}
