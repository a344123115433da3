/*
 * Combines the weapon, armor and tool checks with OR, so a stack that passes any one of them
 * counts as levelable. The three overloads differ only in which weapon check they call.
 */
package dev.dalvitec.integration;

import net.minecraft.world.item.ItemStack;

/** Shared eligibility check for XP-earning weapons, armor and tools. */
public final class LevelableItemEligibility {
    private LevelableItemEligibility() {
    }

    public static boolean isEligible(ItemStack stack) {
        return WeaponEligibility.isEligible(stack) || ArmorEligibility.isEligible(stack) || ToolEligibility.isEligible(stack);
    }

    /**
     * autoDetectExternalWeapons reaches only the weapon check, and the armor and tool checks are
     * unchanged.
     */
    public static boolean isEligible(ItemStack stack, boolean autoDetectExternalWeapons) {
        return WeaponEligibility.isEligible(stack, autoDetectExternalWeapons)
                || ArmorEligibility.isEligible(stack)
                || ToolEligibility.isEligible(stack);
    }

    public static boolean isEligibleOnServer(ItemStack stack) {
        return WeaponEligibility.isEligibleOnServer(stack) || ArmorEligibility.isEligible(stack) || ToolEligibility.isEligible(stack);
    }
}
