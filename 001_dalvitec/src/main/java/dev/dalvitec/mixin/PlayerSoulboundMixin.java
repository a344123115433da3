/*
 * Before a player's equipment is dropped, server players are handed to
 * SoulboundService.stashOnDeath.
 */
package dev.dalvitec.mixin;

import dev.dalvitec.server.SoulboundService;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public abstract class PlayerSoulboundMixin {
    /**
     * HEAD placement makes the stash run before the vanilla drop logic.
     */
    @Inject(method = "dropEquipment", at = @At("HEAD"))
    private void dalvitec$keepSoulboundItems(CallbackInfo callback) {
        if ((Object) this instanceof ServerPlayer player) {
            SoulboundService.stashOnDeath(player);
        }
    }
}
