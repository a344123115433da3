/*
 * Widens where any enchantment with the repair-with-XP effect may be applied. After
 * isSupportedItem or canEnchant returns false, the result becomes true for any damageable item
 * other than wolf armor. Other enchantments pass through unchanged.
 */
package dev.dalvitec.mixin;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Enchantment.class)
public abstract class MendingSupportMixin {
    @Shadow
    public abstract DataComponentMap effects();

    /**
     * Injecting at RETURN lets vanilla decide first, and the hook only ever turns false into true,
     * never the reverse.
     */
    @Inject(method = {"isSupportedItem", "canEnchant"}, at = @At("RETURN"), cancellable = true)
    private void dalvitec$allowMendingOnDamageableItems(ItemStack stack, CallbackInfoReturnable<Boolean> callback) {
        // Wolf armor stays excluded even though it is damageable.
        if (!callback.getReturnValueZ()
                && this.effects().has(EnchantmentEffectComponents.REPAIR_WITH_XP)
                && stack.isDamageableItem()
                && !stack.is(Items.WOLF_ARMOR)) {
            callback.setReturnValue(true);
        }
    }
}
