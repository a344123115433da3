/*
 * Links projectiles back to the ranged weapon stack that fired them, so that later hits can read
 * and update that weapon's progress. When a player uses or releases an eligible ranged item,
 * prepareLaunch stores a pending launch keyed by the player's UUID, holding the stack, its
 * progress instance id and the current game time. When a projectile owned by that player loads at
 * the same game time, it is bound to that launch by projectile UUID. Unloading drops the binding,
 * and each server tick end drops stale pending launches. Hit handling first calls
 * findTrackedAttack, then currentProgress or saveProgress. These locate copies of the weapon by
 * instance id in the launched stack, the arrow's own weapon stack and the attacker's inventory.
 * Both maps are static and shared by all these callbacks.
 */
package dev.dalvitec.server;

import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.integration.BrokenWeaponHandler;
import dev.dalvitec.integration.WeaponComponents;
import dev.dalvitec.integration.WeaponDamage;
import dev.dalvitec.integration.WeaponEligibility;
import dev.dalvitec.platform.event.ItemUseEvents;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1665;
import net.minecraft.class_1676;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

/** Correlates projectiles with the ranged weapon that launched them across release, spawn and unload. */
public final class RangedWeaponTracker {
    /**
     * Holds one entry per player; a later use or release overwrites the earlier one.
     */
    private static final Map<UUID, PendingLaunch> PENDING_LAUNCHES = new HashMap<>();
    /**
     * Keyed by projectile UUID; an entry lives until the projectile unloads.
     */
    private static final Map<UUID, RangedAttack> TRACKED_PROJECTILES = new HashMap<>();

    private RangedWeaponTracker() {
    }

    public static void register() {
        // Both the use and the release events call prepareLaunch, which covers items that fire on
        // either step; a second call in the same tick only overwrites the pending entry.
        UseItemCallback.EVENT.register((player, world, hand) -> {
            if (player instanceof class_3222 serverPlayer) {
                prepareLaunch(serverPlayer, player.method_5998(hand));
            }
            return class_1269.field_5811;
        });
        ItemUseEvents.registerReleaseUsing((player, stack) -> {
            if (player instanceof class_3222 serverPlayer) {
                prepareLaunch(serverPlayer, stack);
            }
        });
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            if (!(entity instanceof class_1676 projectile)) return;
            class_1297 owner = projectile.method_24921();
            if (!(owner instanceof class_3222 player)) return;
            PendingLaunch launch = PENDING_LAUNCHES.get(player.method_5667());
            // A projectile binds only to a launch recorded at the current game time, e.g. a launch
            // at 1200 and a spawn at 1201 is ignored.
            if (launch == null || launch.gameTime() != player.method_51469().method_75260()) return;
            TRACKED_PROJECTILES.put(projectile.method_5667(), new RangedAttack(
                player.method_5667(), launch.weapon(), launch.weaponInstanceId()
            ));
        });
        ServerEntityEvents.ENTITY_UNLOAD.register((entity, world) -> {
            if (entity instanceof class_1676 projectile) {
                TRACKED_PROJECTILES.remove(projectile.method_5667());
            }
        });
        // At the end of the launch tick the times are still equal, so the entry survives. It is
        // removed at the next tick end, when the player's world time is higher, or as soon as the
        // player is no longer found.
        ServerTickEvents.END_SERVER_TICK.register(server -> PENDING_LAUNCHES.entrySet().removeIf(
            entry -> {
                class_3222 player = server.method_3760().method_14602(entry.getKey());
                return player == null
                    || player.method_51469().method_75260() > entry.getValue().gameTime();
            }
        ));
    }

    public static RangedAttack findTrackedAttack(class_1297 projectile, UUID attackerId) {
        if (projectile == null) return null;
        RangedAttack attack = TRACKED_PROJECTILES.get(projectile.method_5667());
        // Returns null for a null or untracked projectile, or when the recorded attacker differs
        // from attackerId.
        return attack != null && attack.attackerId().equals(attackerId) ? attack : null;
    }

    /** Looks up progress in the launched stack, then the arrow's weapon stack, then the attacker's inventory. */
    public static WeaponProgress currentProgress(
        RangedAttack attack,
        class_1297 projectile,
        class_3222 attacker
    ) {
        WeaponProgress progress = matchingProgress(attack.weapon(), attack.weaponInstanceId());
        if (progress != null) return progress;
        if (projectile instanceof class_1665 arrow) {
            progress = matchingProgress(arrow.method_54759(), attack.weaponInstanceId());
            if (progress != null) return progress;
        }
        // If no slot matches, findInInventory returns class_1799.field_8037, and matchingProgress
        // then yields null unless that stack carries matching progress.
        return matchingProgress(findInInventory(attacker, attack.weaponInstanceId()), attack.weaponInstanceId());
    }

    /** Writes the progress to every matching copy of the weapon. */
    public static void saveProgress(
        RangedAttack attack,
        class_1297 projectile,
        class_3222 attacker,
        WeaponProgress progress
    ) {
        // Every matching copy receives the same progress value, so the launched, arrow and carried
        // stacks stay in step.
        forEachMatchingStack(attack, projectile, attacker, stack ->
            stack.method_57379(WeaponComponents.PROGRESS.get(), progress)
        );
    }

    public static void forEachMatchingStack(
        RangedAttack attack,
        class_1297 projectile,
        class_3222 attacker,
        Consumer<class_1799> action
    ) {
        // Up to three stacks are visited, and nothing removes repeats, so the same stack object
        // may reach the action twice when the launched stack is also the one carried; the action
        // must tolerate that.
        if (matches(attack.weapon(), attack.weaponInstanceId())) {
            action.accept(attack.weapon());
        }
        if (projectile instanceof class_1665 arrow
            && matches(arrow.method_54759(), attack.weaponInstanceId())) {
            action.accept(arrow.method_54759());
        }
        class_1799 carried = findInInventory(attacker, attack.weaponInstanceId());
        if (matches(carried, attack.weaponInstanceId())) {
            action.accept(carried);
        }
    }

    private static void prepareLaunch(class_3222 player, class_1799 weapon) {
        // Only ranged items that are server-eligible and not broken are recorded.
        if (!WeaponEligibility.isRanged(weapon)
            || !WeaponEligibility.isEligibleOnServer(weapon)
            || BrokenWeaponHandler.isBroken(weapon)) {
            return;
        }
        WeaponProgress progress = weapon.method_58694(WeaponComponents.PROGRESS.get());
        // A weapon with no progress is given fresh progress built from its base attack damage.
        // This ensures the launch has an instance id to match on.
        if (progress == null) {
            progress = WeaponProgress.create(WeaponDamage.baseAttackDamage(weapon));
            weapon.method_57379(WeaponComponents.PROGRESS.get(), progress);
            player.field_7498.method_7623();
        }
        PENDING_LAUNCHES.put(
            player.method_5667(),
            new PendingLaunch(weapon, progress.instanceId(), player.method_51469().method_75260())
        );
    }

    private static WeaponProgress matchingProgress(class_1799 weapon, UUID instanceId) {
        return matches(weapon, instanceId)
            ? weapon.method_58694(WeaponComponents.PROGRESS.get()) : null;
    }

    private static boolean matches(class_1799 weapon, UUID instanceId) {
        WeaponProgress progress = weapon.method_58694(WeaponComponents.PROGRESS.get());
        return progress != null && progress.instanceId().equals(instanceId);
    }

    private static class_1799 findInInventory(class_3222 player, UUID instanceId) {
        // Scans every inventory slot in order; the first stack with a matching instance id wins.
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 candidate = player.method_31548().method_5438(slot);
            if (matches(candidate, instanceId)) return candidate;
        }
        return class_1799.field_8037;
    }

    private record PendingLaunch(class_1799 weapon, UUID weaponInstanceId, long gameTime) {
    }

    /**
     * attackerId guards findTrackedAttack, and weaponInstanceId is the key used to find every copy
     * of the weapon.
     */
    public record RangedAttack(UUID attackerId, class_1799 weapon, UUID weaponInstanceId) {
    }
}
