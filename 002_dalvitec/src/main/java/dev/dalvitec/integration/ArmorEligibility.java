package dev.dalvitec.integration;

import net.minecraft.class_10192;
import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1819;
import net.minecraft.class_9334;

/**
 * Identifies armor, elytras and shields eligible for progression. Since 1.21.2 armor is an item with an
 * equippable component for an armor slot; the damageable check keeps out heads, pumpkins and carpets.
 */
public final class ArmorEligibility {
    private ArmorEligibility() {
    }

    public static boolean isEligible(class_1799 stack) {
        // The exclusion tag overrides everything else, including the inclusion tag.
        return !stack.method_7960()
                && !stack.method_31573(ArmorTags.EXCLUDED_ARMOR)
                && (stack.method_31573(ArmorTags.LEVELABLE_ARMOR)
                || armorLike(stack)
                || isShield(stack));
    }

    public static boolean isShield(class_1799 stack) {
        return stack.method_7909() instanceof class_1819;
    }

    /** The armor slot an armor piece is worn in; null for elytras, shields and tag-only items. */
    public static class_1304 armorSlot(class_1799 stack) {
        // Items carrying field_54197 get no slot even when armor-like.
        return armorLike(stack) && !stack.method_57826(class_9334.field_54197)
                ? stack.method_58694(class_9334.field_54196).comp_3174()
                : null;
    }

    private static boolean armorLike(class_1799 stack) {
        class_10192 equippable = stack.method_58694(class_9334.field_54196);
        // Non-damageable equippables are rejected before the slot type is read.
        if (equippable == null || !stack.method_7963()) {
            return false;
        }
        class_1304.class_1305 type = equippable.comp_3174().method_5925();
        // Only these two slot types count as armor. Other equippable slot types are rejected.
        return type == class_1304.class_1305.field_6178 || type == class_1304.class_1305.field_48825;
    }
}
