/*
 * Blocks use of gear flagged as broken and lets an anvil restore it one step at a time. Melee
 * attacks, item right-clicks, and damage dealt by a player whose main hand holds a broken item are
 * cancelled; tracked projectiles stay exempt.
 */
package dev.dalvitec.server;

import dev.dalvitec.integration.BrokenWeaponHandler;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "dalvitec")
public final class BrokenWeaponEvents {
    private BrokenWeaponEvents() {
    }

    @SubscribeEvent
    public static void onAnvilUpdate(AnvilUpdateEvent event) {
        ItemStack brokenWeapon = event.getLeft();
        ItemStack material = event.getRight();
        if (!BrokenWeaponHandler.canRepairWith(brokenWeapon, material)) {
            return;
        }
        // Each anvil use repairs one durability point, consumes one material item and costs one
        // experience level. canRepairWith decides which pairs qualify.
        event.setOutput(BrokenWeaponHandler.repairOneDurability(brokenWeapon));
        event.setMaterialCost(1);
        event.setCost(1L);
    }

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        if (BrokenWeaponHandler.isBroken(event.getEntity().getMainHandItem())) {
            // The check reads only the attacker's main hand; the off hand is not checked.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        ItemStack stack = event.getItemStack();
        if (BrokenWeaponHandler.isBroken(stack)) {
            // FAIL is set along with cancellation, so the refused use reports failure.
            event.setCancellationResult(InteractionResult.FAIL);
            event.setCanceled(true);
        }
    }

    /** Cancels damage caused by a player holding a broken main-hand weapon. Projectiles tracked
     *  as ranged attacks carry the shooter as their source entity and are exempt. */
    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        // Damage with no player behind it, such as environmental damage, is never touched here.
        if (!(event.getSource().getEntity() instanceof Player player)) return;
        if (BrokenWeaponHandler.isBroken(player.getMainHandItem())
                && RangedWeaponTracker.findTrackedAttack(
                        event.getSource().getDirectEntity(), player.getUUID()) == null) {
            event.setCanceled(true);
        }
    }
}
