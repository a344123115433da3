/*
 * Finds a usable stack in the player's main inventory list to take the place of gear that just
 * broke, and puts it into the equipment slot. A first pass looks for the exact same item; a second
 * looks for any item of the same kind, as judged by sameKind. Candidates are skipped if they are
 * empty, are the broken stack itself, are flagged broken, or are worn to full damage. After a swap
 * the player gets a chat message and the inventory menu is resynced.
 */
package dev.dalvitec.server;

import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.integration.ArmorEligibility;
import dev.dalvitec.integration.BrokenWeaponHandler;
import dev.dalvitec.integration.ToolEligibility;
import dev.dalvitec.integration.WeaponEligibility;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

/** Swaps a just-broken piece of gear for a usable replacement from the player's inventory. */
public final class BrokenItemReplacement {
    private BrokenItemReplacement() {
    }

    /**
     * Replaces the broken item in the given slot when auto-replace is enabled. A stack of the same
     * item is preferred; if none is usable, any usable item of the same broad kind is taken.
     */
    public static void replaceIfEnabled(ServerPlayer player, ItemStack brokenStack,
                                        EquipmentSlot slot) {
        // Without a slot there is nothing to fill.
        if (slot == null) {
            return;
        }
        if (!ServerConfig.AUTO_REPLACE_BROKEN.get()) {
            return;
        }
        Inventory inventory = player.getInventory();
        // The exact-item pass runs first so a spare of the same item wins over any merely similar
        // one.
        int index = findReplacement(inventory, brokenStack, true);
        if (index < 0) {
            index = findReplacement(inventory, brokenStack, false);
        }
        if (index < 0) {
            return;
        }
        ItemStack replacement = inventory.items.get(index);
        // For armor, the replacement's inventory slot is emptied and the replacement is equipped.
        // For other slots the two stacks swap, so the broken stack ends up where the replacement
        // was.
        if (slot.getType() == EquipmentSlot.Type.HUMANOID_ARMOR) {
            inventory.items.set(index, ItemStack.EMPTY);
            player.setItemSlot(slot, replacement);
        } else {
            inventory.items.set(index, brokenStack);
            player.setItemSlot(slot, replacement);
        }
        player.sendSystemMessage(Component.translatable("message.dalvitec.auto_replaced",
                brokenStack.getHoverName(), replacement.getHoverName()));
        player.inventoryMenu.broadcastChanges();
    }

    private static int findReplacement(Inventory inventory, ItemStack broken, boolean sameItem) {
        for (int index = 0; index < inventory.items.size(); index++) {
            ItemStack candidate = inventory.items.get(index);
            // This is a reference comparison, so a separate but identical stack still counts as a
            // candidate.
            if (candidate.isEmpty() || candidate == broken) {
                continue;
            }
            if (BrokenWeaponHandler.isBroken(candidate)) {
                continue;
            }
            // Damageable items at or past their max damage are treated as unusable too.
            if (candidate.isDamageableItem()
                    && candidate.getDamageValue() >= candidate.getMaxDamage()) {
                continue;
            }
            if (sameItem
                    ? candidate.getItem() == broken.getItem()
                    : sameKind(broken, candidate)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Kinds are checked in order. Armor must fit the same equipment slot, shields match shields,
     * and tools match any eligible tool. Everything else must be a server-eligible weapon that is
     * ranged exactly when the broken one is.
     */
    private static boolean sameKind(ItemStack broken, ItemStack candidate) {
        if (broken.getItem() instanceof ArmorItem armor) {
            return candidate.getItem() instanceof ArmorItem other
                    && other.getEquipmentSlot() == armor.getEquipmentSlot();
        }
        if (ArmorEligibility.isShield(broken)) {
            return ArmorEligibility.isShield(candidate);
        }
        if (ToolEligibility.isEligible(broken)) {
            return ToolEligibility.isEligible(candidate);
        }
        return WeaponEligibility.isEligibleOnServer(candidate)
                && WeaponEligibility.isRanged(candidate) == WeaponEligibility.isRanged(broken);
    }
}
