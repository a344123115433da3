/*
 * Links projectiles to the ranged weapon stack that fired them, using two static maps keyed by
 * UUID. Use events record a pending launch per player, stamped with the current game time. A
 * projectile owned by that player that joins a server level in the same tick becomes a tracked
 * attack holding the weapon stack and its progress instance id. Pending launches expire after
 * their tick, and tracked projectiles are dropped when they leave the level. Hit handling calls
 * findTrackedAttack, then currentProgress and saveProgress, all of which locate the weapon by
 * instance id.
 */
package dev.dalvitec.server;

import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.integration.BrokenWeaponHandler;
import dev.dalvitec.integration.WeaponComponents;
import dev.dalvitec.integration.WeaponDamage;
import dev.dalvitec.integration.WeaponEligibility;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.ArrowLooseEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** Links projectiles fired by players back to the ranged weapon that launched them. */
@EventBusSubscriber(modid = "dalvitec")
public final class RangedWeaponTracker {
    /**
     * Holds one pending launch per player; a second launch in the same tick overwrites the first.
     */
    private static final Map<UUID, PendingLaunch> PENDING_LAUNCHES = new HashMap<>();
    /**
     * Keyed by projectile UUID. Each entry lives until the projectile leaves its level.
     */
    private static final Map<UUID, RangedAttack> TRACKED_PROJECTILES = new HashMap<>();

    private RangedWeaponTracker() {
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            prepareLaunch(player, event.getItemStack());
        }
    }

    @SubscribeEvent
    public static void onItemUseStop(LivingEntityUseItemEvent.Stop event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            prepareLaunch(player, event.getItem());
        }
    }

    @SubscribeEvent
    public static void onArrowLoose(ArrowLooseEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            prepareLaunch(player, event.getBow());
        }
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Client levels and non-projectile entities are ignored.
        if (event.getLevel().isClientSide || !(event.getEntity() instanceof Projectile projectile)) {
            return;
        }
        if (!(projectile.getOwner() instanceof ServerPlayer player)) {
            return;
        }

        // Only projectiles spawned in the same tick as the launch belong to it
        PendingLaunch pendingLaunch = PENDING_LAUNCHES.get(player.getUUID());
        // Every projectile the player owns that joins during the launch tick is tracked, so
        // several projectiles from one shot all map to the same weapon.
        if (pendingLaunch == null || pendingLaunch.gameTime() != player.serverLevel().getGameTime()) {
            return;
        }

        TRACKED_PROJECTILES.put(
                projectile.getUUID(),
                new RangedAttack(player.getUUID(), pendingLaunch.weapon(), pendingLaunch.weaponInstanceId())
        );
    }

    @SubscribeEvent
    public static void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
        if (!event.getLevel().isClientSide && event.getEntity() instanceof Projectile projectile) {
            TRACKED_PROJECTILES.remove(projectile.getUUID());
        }
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Runs after each server tick. It removes launches of players no longer online and
        // launches stamped with an earlier game time than the player's level now has.
        PENDING_LAUNCHES.entrySet().removeIf(entry -> {
            ServerPlayer player = event.getServer().getPlayerList().getPlayer(entry.getKey());
            return player == null || player.serverLevel().getGameTime() > entry.getValue().gameTime();
        });
    }

    public static RangedAttack findTrackedAttack(Entity directEntity, UUID attackerId) {
        if (directEntity == null) {
            return null;
        }

        RangedAttack attack = TRACKED_PROJECTILES.get(directEntity.getUUID());
        // The projectile must also belong to the given attacker, otherwise the result is null.
        return attack != null && attack.attackerId().equals(attackerId) ? attack : null;
    }

    public static WeaponProgress currentProgress(RangedAttack attack, Entity directEntity, ServerPlayer attacker) {
        // Lookup order is the stack captured at launch, then an arrow's pickup stack, then the
        // attacker's inventory. Each step applies only if that stack still carries the same
        // instance id.
        WeaponProgress progress = matchingProgress(attack.weapon(), attack.weaponInstanceId());
        if (progress != null) {
            return progress;
        }

        if (directEntity instanceof AbstractArrow arrow) {
            progress = matchingProgress(arrow.getPickupItemStackOrigin(), attack.weaponInstanceId());
            if (progress != null) {
                return progress;
            }
        }

        // A failed inventory search yields ItemStack.EMPTY, which never matches, so the result is
        // then null.
        return matchingProgress(findInInventory(attacker, attack.weaponInstanceId()), attack.weaponInstanceId());
    }

    public static void saveProgress(
            RangedAttack attack,
            Entity directEntity,
            ServerPlayer attacker,
            WeaponProgress progress
    ) {
        // The progress is written to every candidate stack that still carries the attack's
        // instance id.
        forEachMatchingStack(attack, directEntity, attacker, stack -> stack.set(WeaponComponents.PROGRESS.get(), progress));
    }

    public static void forEachMatchingStack(
            RangedAttack attack,
            Entity directEntity,
            ServerPlayer attacker,
            Consumer<ItemStack> action
    ) {
        // The three candidates are checked independently. If the captured stack is still in the
        // inventory, the search finds the same object and the action runs on it twice. Repeating a
        // set with the same value changes nothing.
        if (matches(attack.weapon(), attack.weaponInstanceId())) {
            action.accept(attack.weapon());
        }

        if (directEntity instanceof AbstractArrow arrow
                && matches(arrow.getPickupItemStackOrigin(), attack.weaponInstanceId())) {
            action.accept(arrow.getPickupItemStackOrigin());
        }

        ItemStack inventoryWeapon = findInInventory(attacker, attack.weaponInstanceId());
        if (matches(inventoryWeapon, attack.weaponInstanceId())) {
            action.accept(inventoryWeapon);
        }
    }

    private static void prepareLaunch(ServerPlayer player, ItemStack weapon) {
        // Launches from non-ranged, ineligible or broken items are not recorded.
        if (!WeaponEligibility.isRanged(weapon) || !WeaponEligibility.isEligibleOnServer(weapon) || BrokenWeaponHandler.isBroken(weapon)) {
            return;
        }

        WeaponProgress progress = weapon.get(WeaponComponents.PROGRESS.get());
        // Progress is created on the first launch so the weapon has an instance id to match later,
        // and the menu broadcast sends the new component to the client.
        if (progress == null) {
            progress = WeaponProgress.create(WeaponDamage.baseAttackDamage(weapon));
            weapon.set(WeaponComponents.PROGRESS.get(), progress);
            player.inventoryMenu.broadcastChanges();
        }

        PENDING_LAUNCHES.put(
                player.getUUID(),
                new PendingLaunch(weapon, progress.instanceId(), player.serverLevel().getGameTime())
        );
    }

    private static WeaponProgress matchingProgress(ItemStack stack, UUID instanceId) {
        return matches(stack, instanceId) ? stack.get(WeaponComponents.PROGRESS.get()) : null;
    }

    private static boolean matches(ItemStack stack, UUID instanceId) {
        WeaponProgress progress = stack.get(WeaponComponents.PROGRESS.get());
        // Stacks without a progress component never match.
        return progress != null && progress.instanceId().equals(instanceId);
    }

    /**
     * Returns the first matching slot, scanning from slot 0, or ItemStack.EMPTY when none matches.
     */
    private static ItemStack findInInventory(ServerPlayer player, UUID instanceId) {
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (matches(stack, instanceId)) {
                return stack;
            }
        }
        return ItemStack.EMPTY;
    }

    /**
     * The game time is taken from the player's level, and the same level is used for the same-tick
     * comparison.
     */
    private record PendingLaunch(ItemStack weapon, UUID weaponInstanceId, long gameTime) {
    }

    public record RangedAttack(UUID attackerId, ItemStack weapon, UUID weaponInstanceId) {
    }
}
