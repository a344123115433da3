/*
 * Keeps levelable items in play once they reach their break point. preserveOnBreak tags the stack
 * with WeaponComponents.BROKEN and may move broken armor into the player's inventory. A repair
 * copy later clears that tag. isBroken needs both eligibility and the tag, while isMarkedBroken
 * reads only the tag, defaulting to false.
 */
package dev.dalvitec.integration;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

public final class BrokenWeaponHandler {
    private BrokenWeaponHandler() {
    }

    public static boolean isBroken(class_1799 stack) {
        return LevelableItemEligibility.isEligible(stack) && isMarkedBroken(stack);
    }

    public static boolean isMarkedBroken(class_1799 stack) {
        return stack.method_58695(WeaponComponents.BROKEN.get(), false);
    }

    public static boolean preserveOnBreak(class_1799 stack, class_1309 owner) {
        // Returns false and leaves the stack untouched when it is not levelable, when method_7963
        // is false, or when it is armor whose owner is not a class_3222. Otherwise it sets the
        // tag, writes method_7936() through method_7974, tries the move and returns true.
        if (!LevelableItemEligibility.isEligible(stack) || !stack.method_7963()) {
            return false;
        }
        if (ArmorEligibility.isEligible(stack) && !(owner instanceof class_3222)) {
            return false;
        }
        stack.method_57379(WeaponComponents.BROKEN.get(), true);
        stack.method_7974(stack.method_7936());
        moveBrokenArmorToInventory(stack, owner);
        return true;
    }

    public static boolean canRepairWith(class_1799 brokenWeapon, class_1799 material) {
        return isBroken(brokenWeapon) && brokenWeapon.method_61655(material);
    }

    public static class_1799 repairOneDurability(class_1799 brokenWeapon) {
        // Works on a copy, so the broken original stays unchanged. The value written is
        // method_7936() minus one, clamped at 0; for example, 250 gives 249 and 1 gives 0.
        class_1799 repaired = brokenWeapon.method_7972();
        repaired.method_57381(WeaponComponents.BROKEN.get());
        repaired.method_7974(Math.max(0, repaired.method_7936() - 1));
        return repaired;
    }

    private static void moveBrokenArmorToInventory(class_1799 stack, class_1309 owner) {
        class_1304 slot = ArmorEligibility.armorSlot(stack);
        if (!(owner instanceof class_3222 player) || slot == null) {
            return;
        }
        // This is an identity check, so only the exact stack object in that slot is moved.
        if (player.method_6118(slot) != stack) {
            return;
        }
        // The copy is taken before the slot is cleared, so it carries the tag and value just
        // written. If method_7394 fails, the copy goes to method_7328 instead, and method_7623
        // runs in both cases.
        class_1799 brokenArmor = stack.method_7972();
        player.method_5673(slot, class_1799.field_8037);
        if (!player.method_31548().method_7394(brokenArmor)) {
            player.method_7328(brokenArmor, false);
        }
        player.field_7498.method_7623();
    }
}
