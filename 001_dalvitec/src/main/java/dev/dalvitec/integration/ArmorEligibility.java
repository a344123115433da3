/*
 * Classifies item stacks for armor progression using two item tags and item-type checks.
 * isEligible applies the exclusion tag before any positive match, while isArmor skips that
 * exclusion and does not count shields.
 */
package dev.dalvitec.integration;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ElytraItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;

/** Identifies armor, elytras and shields eligible for progression. */
public final class ArmorEligibility {
    private ArmorEligibility() {
    }

    /**
     * A stack in the excluded tag is rejected even when it is also in the levelable tag or is an
     * armor, elytra or shield item.
     */
    public static boolean isEligible(ItemStack stack) {
        return !stack.isEmpty()
                && !stack.is(ArmorTags.EXCLUDED_ARMOR)
                && (stack.is(ArmorTags.LEVELABLE_ARMOR)
                || stack.getItem() instanceof ArmorItem
                || stack.getItem() instanceof ElytraItem
                || isShield(stack));
    }

    public static boolean isShield(ItemStack stack) {
        return stack.getItem() instanceof ShieldItem;
    }

    public static boolean isArmor(ItemStack stack) {
        return !stack.isEmpty()
                && (stack.getItem() instanceof ArmorItem
                || stack.getItem() instanceof ElytraItem
                || stack.is(ArmorTags.LEVELABLE_ARMOR));
    }
}
