/*
 * Runs at the start of class_1706's method_24928 and asks AnvilEvents for a result built from the
 * stacks in slots 0 and 1. When a handler answers, the menu's output slot, material cost and level
 * cost are filled from that result, and the vanilla body is skipped.
 */
package dev.dalvitec.mixin;

import dev.dalvitec.platform.event.AnvilEvents;

import net.minecraft.class_1706;
import net.minecraft.class_1799;
import net.minecraft.class_3915;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets anvil event handlers supply the output, material cost and level cost in place of the vanilla result.
 */
@Mixin(class_1706.class)
public abstract class AnvilMenuMixin {
	@Shadow
	private int field_7776;
	@Shadow
	private boolean field_52566;
	@Shadow
	@Final
	private class_3915 field_7770;

	@Inject(method = "method_24928", at = @At("HEAD"), cancellable = true)
	private void dalvitec$repairBrokenItem(final CallbackInfo callback) {
		class_1706 menu = (class_1706) (Object) this;
		class_1799 left = menu.method_7611(0).method_7677();
		class_1799 right = menu.method_7611(1).method_7677();
		AnvilEvents.Result result = AnvilEvents.fire(left, right);
		// Null means no handler claimed this pair, so the vanilla computation runs as usual.
		if (result == null) {
			return;
		}
		// These writes must happen before cancel, because the original body never runs to set
		// them. field_52566 is cleared, field_7776 takes the material cost and field_7770 the
		// level cost.
		field_52566 = false;
		menu.method_7611(2).method_7673(result.output());
		field_7776 = result.materialCost();
		field_7770.method_17404(result.cost());
		// Called once all values are in place, as the last step before cancelling.
		menu.method_7623();
		callback.cancel();
	}
}
