package dev.dalvitec.mixin;

import dev.dalvitec.server.ShieldService;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(Player.class)
public abstract class ShieldDurabilityMixin {
    @ModifyArg(method = "hurtCurrentlyUsedShield", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/item/ItemStack;hurtAndBreak(ILnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/entity/EquipmentSlot;)V"),
            index = 0)
    private int dalvitec$reduceShieldDamage(int damage) {
        return ShieldService.reducedDurabilityDamage(((Player) (Object) this).getUseItem(), damage);
    }
}
