package dev.dalvitec.mixin;

import dev.dalvitec.platform.event.ItemUseEvents;

import net.minecraft.class_1309;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Fires ItemUseEvents.fireReleaseUsing when a living entity releases the item it is using. */
@Mixin(class_1309.class)
public abstract class LivingEntityUseItemMixin {
	@Shadow
	public abstract class_1799 method_6030();

	/**
	 * Injected at HEAD so the using stack is still available.
	 */
	@Inject(method = "method_6075", at = @At("HEAD"))
	private void dalvitec$onReleaseUsingItem(final CallbackInfo callback) {
		class_1799 useItem = method_6030();
		// Handlers receive only non-empty stacks. Releasing with nothing in use fires nothing.
		if (!useItem.method_7960()) {
			ItemUseEvents.fireReleaseUsing((class_1309) (Object) this, useItem);
		}
	}
}
