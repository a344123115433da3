/*
 * Handles levelable items at the moment they would break. preserveOnBreak checks config and
 * eligibility, sets the BROKEN component and pins damage at its maximum. For players it then notes
 * which equipment slot held the stack, moves worn armor into the inventory and hands the emptied
 * slot to BrokenItemReplacement. isBroken and canRepairWith gate repair, and repairOneDurability
 * builds the repaired copy.
 */
package dev.dalvitec.integration;

import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.server.BrokenItemReplacement;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;

/** Preserves broken levelable items and repairs them one durability point at a time. */
public final class BrokenWeaponHandler {
    private BrokenWeaponHandler() {
    }

    public static boolean isBroken(ItemStack stack) {
        return LevelableItemEligibility.isEligible(stack) && isMarkedBroken(stack);
    }

    public static boolean isMarkedBroken(ItemStack stack) {
        // A stack without the component reads as not broken.
        return stack.getOrDefault(WeaponComponents.BROKEN.get(), false);
    }

    /** Marks a broken item as broken and moves broken armor out of its equipment slot. */
    public static boolean preserveOnBreak(ItemStack stack, LivingEntity owner) {
        if (!ServerConfig.PRESERVE_BROKEN_ITEMS.get()
                || !LevelableItemEligibility.isEligible(stack)
                || !stack.isDamageableItem()) {
            return false;
        }
        // Armor, elytras and shields on non-player entities are not marked, and the method returns
        // false for them.
        if (ArmorEligibility.isEligible(stack) && !(owner instanceof ServerPlayer)) return false;
        stack.set(WeaponComponents.BROKEN.get(), true);
        // Setting damage to the maximum leaves zero durability while keeping the stack itself.
        stack.setDamageValue(stack.getMaxDamage());

        // slotHolding must run before moveBrokenArmorToInventory, because the move empties the
        // armor slot and the identity lookup would then find nothing.
        EquipmentSlot emptySlot = null;
        if (owner instanceof ServerPlayer player) {
            emptySlot = slotHolding(player, stack);
            moveBrokenArmorToInventory(stack, owner);
        }
        // emptySlot is only set inside the player branch, so the cast cannot fail.
        if (emptySlot != null) BrokenItemReplacement.replaceIfEnabled((ServerPlayer) owner, stack, emptySlot);
        return true;
    }

    public static boolean canRepairWith(ItemStack brokenWeapon, ItemStack material) {
        // The item's own isValidRepairItem decides which materials match, and stacks that are not
        // broken never qualify.
        return isBroken(brokenWeapon) && brokenWeapon.getItem().isValidRepairItem(brokenWeapon, material);
    }

    /** Returns a copy with the broken mark cleared and one durability point restored. */
    public static ItemStack repairOneDurability(ItemStack brokenWeapon) {
        ItemStack repaired = brokenWeapon.copy();
        repaired.remove(WeaponComponents.BROKEN.get());
        // Example: max damage 250 gives damage 249, one point left. Math.max keeps an item with
        // max damage 0 at 0.
        repaired.setDamageValue(Math.max(0, repaired.getMaxDamage() - 1));
        return repaired;
    }

    private static EquipmentSlot slotHolding(ServerPlayer player, ItemStack stack) {
        for (EquipmentSlot slot : new EquipmentSlot[]{
                EquipmentSlot.MAINHAND,
                EquipmentSlot.OFFHAND,
                EquipmentSlot.HEAD,
                EquipmentSlot.CHEST,
                EquipmentSlot.LEGS,
                EquipmentSlot.FEET
        }) {
            // Comparison is by reference, so only the exact stack instance matches, not an equal
            // copy. Hand slots are checked before armor slots.
            if (player.getItemBySlot(slot) == stack) return slot;
        }
        return null;
    }

    private static void moveBrokenArmorToInventory(ItemStack stack, LivingEntity owner) {
        if (!(owner instanceof ServerPlayer player) || !(stack.getItem() instanceof ArmorItem armor)) return;
        EquipmentSlot slot = armor.getEquipmentSlot();
        // Only the stack actually worn in the armor item's own slot is moved.
        if (player.getItemBySlot(slot) != stack) return;
        // The copy is taken before the slot is cleared. If the inventory has no room, the copy is
        // dropped in the world.
        ItemStack brokenArmor = stack.copy();
        player.setItemSlot(slot, ItemStack.EMPTY);
        if (!player.getInventory().add(brokenArmor)) player.drop(brokenArmor, false);
        // Pushes the changed slots to the client.
        player.inventoryMenu.broadcastChanges();
    }
}
