/*
 * Hooks the four-argument ItemStack.hurtAndBreak at three points. At entry it records how much
 * durability is left. Just before the stack is shrunk on breaking, it lets BrokenWeaponHandler
 * keep the item and cancel the rest of the method. On return it hands the remaining durability
 * from before the damage to DurabilityWarningService for server players. The head hook fills the
 * unique field so that the return hook reads the value from the same call.
 */
package dev.dalvitec.mixin;

import dev.dalvitec.integration.BrokenWeaponHandler;
import dev.dalvitec.server.DurabilityWarningService;

import java.util.function.Consumer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemStack.class)
public abstract class ItemStackDurabilityMixin {
    /**
     * Method descriptor that picks the overload taking int, ServerLevel, LivingEntity and Consumer
     * and returning void.
     */
    private static final String HURT_AND_BREAK =
            "hurtAndBreak(ILnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/entity/LivingEntity;Ljava/util/function/Consumer;)V";

    @Unique
    private int dalvitec$remainingBefore;

    @Inject(method = HURT_AND_BREAK, at = @At("HEAD"))
    private void dalvitec$rememberDurability(int damage, ServerLevel level, LivingEntity entity, Consumer<Item> onBreak,
                                             CallbackInfo callback) {
        ItemStack stack = (ItemStack) (Object) this;
        // Remaining durability before this damage. For example, max 1561 with 1500 damage already
        // taken gives 61.
        this.dalvitec$remainingBefore = stack.getMaxDamage() - stack.getDamageValue();
    }

    /**
     * Fires at the shrink(I) call inside hurtAndBreak, the step that removes a broken item.
     * Cancellable, so the removal can be skipped.
     */
    @Inject(method = HURT_AND_BREAK, at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ItemStack;shrink(I)V"),
            cancellable = true)
    private void dalvitec$preserveOnBreak(int damage, ServerLevel level, LivingEntity entity, Consumer<Item> onBreak,
                                          CallbackInfo callback) {
        // With no entity there is no wielder to pass to the handler, so the stack breaks as usual.
        if (entity != null && BrokenWeaponHandler.preserveOnBreak((ItemStack) (Object) this, entity)) {
            callback.cancel();
        }
    }

    @Inject(method = HURT_AND_BREAK, at = @At("RETURN"))
    private void dalvitec$warnLowDurability(int damage, ServerLevel level, LivingEntity entity, Consumer<Item> onBreak,
                                            CallbackInfo callback) {
        // Warnings go only to server players; other entities damage items silently.
        if (entity instanceof ServerPlayer player) {
            DurabilityWarningService.checkAndWarn(player, (ItemStack) (Object) this, this.dalvitec$remainingBefore);
        }
    }
}
