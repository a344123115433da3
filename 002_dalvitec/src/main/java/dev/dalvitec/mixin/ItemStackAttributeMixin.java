/*
 * Adds extra attribute modifiers from ItemAttributeEvents after a class_1799 has reported its own,
 * in both the per-slot and the per-group visitor methods. Each injection collects the extras for
 * this stack again on every call. It then forwards only the extras whose slot group matches the
 * request, passing them to the same action callback the original method used.
 */
package dev.dalvitec.mixin;

import dev.dalvitec.platform.event.ItemAttributeEvents;

import java.util.function.BiConsumer;

import net.minecraft.class_1304;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1799;
import net.minecraft.class_6880;
import net.minecraft.class_9274;
import net.minecraft.class_9285;

import org.apache.commons.lang3.function.TriConsumer;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1799.class)
public abstract class ItemStackAttributeMixin {
	@Inject(
			method = "method_57354(Lnet/minecraft/class_1304;Ljava/util/function/BiConsumer;)V",
			at = @At("TAIL"))
	private void dalvitec$extraModifiersForSlot(class_1304 slot,
			BiConsumer<class_6880<class_1320>, class_1322> action, CallbackInfo callback) {
		for (ItemAttributeEvents.Extra extra : ItemAttributeEvents.collect((class_1799) (Object) this)) {
			// The per-slot path tests the requested slot with the extra's method_57286, so a
			// single extra can be reported for several slots.
			if (extra.slots().method_57286(slot)) {
				action.accept(extra.attribute(), extra.modifier());
			}
		}
	}

	@Inject(
			method = "method_60617(Lnet/minecraft/class_9274;Lorg/apache/commons/lang3/function/TriConsumer;)V",
			at = @At("TAIL"))
	private void dalvitec$extraModifiersForGroup(class_9274 group,
			TriConsumer<class_6880<class_1320>, class_1322, class_9285.class_11193> action, CallbackInfo callback) {
		for (ItemAttributeEvents.Extra extra : ItemAttributeEvents.collect((class_1799) (Object) this)) {
			// The per-group path compares by reference instead, so an extra is only reported for
			// its exact group object and not for any other group.
			if (extra.slots() == group) {
				// Every forwarded extra gets a third argument built by
				// class_9285.class_11193.method_70729.
				action.accept(extra.attribute(), extra.modifier(), class_9285.class_11193.method_70729());
			}
		}
	}
}
