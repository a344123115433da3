/*
 * Treats an item as levelable when the weapon check or the armor check accepts it. The variants
 * differ only in which weapon check they call; the armor check is the same in all of them.
 */
package dev.dalvitec.integration;

import net.minecraft.class_1799;

public final class LevelableItemEligibility {
    private LevelableItemEligibility() {
    }

    public static boolean isEligible(class_1799 stack) {
        return WeaponEligibility.isEligible(stack) || ArmorEligibility.isEligible(stack);
    }

    public static boolean isEligible(class_1799 stack, boolean autoDetectExternalWeapons) {
        // The auto-detect flag reaches only the weapon check, and no configured additional or
        // excluded IDs are applied.
        return WeaponEligibility.isEligible(stack, autoDetectExternalWeapons)
                || ArmorEligibility.isEligible(stack);
    }

    /**
     * Server-side eligibility including configured additional and excluded item IDs.
     */
    public static boolean isEligibleOnServer(class_1799 stack) {
        return WeaponEligibility.isEligibleOnServer(stack) || ArmorEligibility.isEligible(stack);
    }
}
