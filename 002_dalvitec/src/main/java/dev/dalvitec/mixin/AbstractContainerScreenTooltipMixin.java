/*
 * Rewrites the optional visual component that class_465's method_2380 passes to method_51437. This
 * lets TooltipEvents.panel attach a panel based on the stack in the shadowed field_2787 slot, and
 * whatever panel returns replaces argument index 2.
 */
package dev.dalvitec.mixin;

import dev.dalvitec.platform.event.TooltipEvents;

import java.util.Optional;

import net.minecraft.class_1735;
import net.minecraft.class_465;
import net.minecraft.class_5632;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(class_465.class)
public abstract class AbstractContainerScreenTooltipMixin {
	@Shadow
	protected class_1735 field_2787;

	@ModifyArg(
			method = "method_2380(Lnet/minecraft/class_332;II)V",
			at = @At(
					value = "INVOKE", target = "Lnet/minecraft/class_332;method_51437(Lnet/minecraft/class_327;Ljava/util/List;Ljava/util/Optional;IILnet/minecraft/class_2960;)V"),
			index = 2)
	private Optional<class_5632> dalvitec$addLevelPanel(final Optional<class_5632> visualComponent) {
		// With no slot in field_2787, the original component passes through unchanged, so panel is
		// only consulted when there is a stack to read.
		if (field_2787 == null) {
			return visualComponent;
		}
		return TooltipEvents.panel(field_2787.method_7677(), visualComponent);
	}
}
