/*
 * Lets TooltipEvents.panel replace the visual component when class_332 draws a stack tooltip
 * through method_51446. The first injection stores the method's stack argument at HEAD in a
 * per-instance field. The second reads that field back when method_51437 is about to receive its
 * component argument, so both injections must target the same method and run in that order.
 */
package dev.dalvitec.mixin;

import dev.dalvitec.platform.event.TooltipEvents;

import java.util.Optional;

import net.minecraft.class_1799;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5632;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_332.class)
public abstract class GuiGraphicsTooltipMixin {
	@Unique
	private class_1799 dalvitec$tooltipStack = class_1799.field_8037;

	@Inject(
			method = "method_51446(Lnet/minecraft/class_327;Lnet/minecraft/class_1799;II)V",
			at = @At("HEAD"))
	private void dalvitec$captureTooltipStack(final class_327 font, final class_1799 stack, final int mouseX,
			final int mouseY, final CallbackInfo callback) {
		dalvitec$tooltipStack = stack;
	}

	@ModifyArg(
			method = "method_51446(Lnet/minecraft/class_327;Lnet/minecraft/class_1799;II)V",
			at = @At(
					value = "INVOKE", target = "Lnet/minecraft/class_332;method_51437(Lnet/minecraft/class_327;Ljava/util/List;Ljava/util/Optional;IILnet/minecraft/class_2960;)V"),
			index = 2)
	private Optional<class_5632> dalvitec$addLevelPanel(final Optional<class_5632> visualComponent) {
		// Index 2 is the Optional component argument of method_51437, and the returned value
		// replaces it.
		return TooltipEvents.panel(dalvitec$tooltipStack, visualComponent);
	}
}
