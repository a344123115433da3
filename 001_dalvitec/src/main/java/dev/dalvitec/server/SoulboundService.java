/*
 * Keeps high-tier items through death. stashOnDeath removes every stack whose legacy tier reaches
 * the configured minimum from the inventory into the world-saved stash under the player's UUID, so
 * those stacks are no longer in the inventory to be dropped. restore later takes that player's
 * entries back out and places each stack in its old slot, else in free space, else drops it at the
 * player. The feature is off unless the configured tier is "relic" or "legacy".
 */
package dev.dalvitec.server;

import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.core.model.LegacyTier;
import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.integration.WeaponComponents;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;

public final class SoulboundService {
    private SoulboundService() {
    }

    /** Moves soulbound items out of the inventory into the stash so they are not dropped on death. */
    public static void stashOnDeath(final ServerPlayer player) {
        final LegacyTier minimum = minimumTier();
        // With keepInventory on, nothing is dropped, so stashing is skipped and items stay in
        // place.
        if (minimum == null || player.serverLevel().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) {
            return;
        }
        final Inventory inventory = player.getInventory();
        final List<SoulboundStash.Entry> kept = new ArrayList<>();
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            final ItemStack stack = inventory.getItem(slot);
            if (isSoulbound(stack, minimum)) {
                // A copy is stashed before the slot is cleared, so the stashed stack is
                // independent of the inventory.
                kept.add(new SoulboundStash.Entry(slot, stack.copy()));
                inventory.setItem(slot, ItemStack.EMPTY);
            }
        }
        if (!kept.isEmpty()) {
            SoulboundStash.get(player.server).add(player.getUUID(), kept);
        }
    }

    /** Returns stashed items to their old slots, else to free space, else drops them. */
    public static void restore(final ServerPlayer player) {
        // A dead player gets nothing back and the stash is left intact for a later call.
        if (!player.isAlive()) {
            return;
        }
        // take removes the entries, so a second restore call finds nothing and cannot duplicate
        // items.
        final List<SoulboundStash.Entry> kept = SoulboundStash.get(player.server).take(player.getUUID());
        final Inventory inventory = player.getInventory();
        for (final SoulboundStash.Entry entry : kept) {
            final ItemStack stack = entry.stack();
            // The slot index is bounds-checked and must be empty, so a stack never overwrites
            // whatever the player already holds there.
            if (entry.slot() < inventory.getContainerSize() && inventory.getItem(entry.slot()).isEmpty()) {
                inventory.setItem(entry.slot(), stack);
            } else if (!inventory.add(stack)) {
                player.drop(stack, false);
            }
        }
        if (!kept.isEmpty()) {
            player.inventoryMenu.broadcastChanges();
        }
    }

    private static boolean isSoulbound(final ItemStack stack, final LegacyTier minimum) {
        final WeaponProgress progress = stack.get(WeaponComponents.PROGRESS.get());
        // Uses ordinal comparison, so any tier ordered at or above the minimum also counts as
        // soulbound.
        return progress != null && progress.legacyTier().ordinal() >= minimum.ordinal();
    }

    private static LegacyTier minimumTier() {
        // Any other config value returns null, which disables stashing entirely.
        return switch (ServerConfig.SOULBOUND_TIER.get()) {
            case "relic" -> LegacyTier.RELIC;
            case "legacy" -> LegacyTier.LEGACY;
            default -> null;
        };
    }
}
