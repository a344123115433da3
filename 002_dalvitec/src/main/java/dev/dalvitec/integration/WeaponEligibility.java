/*
 * Decides whether an item can level as a weapon, and classifies it as sword, axe or generic and as
 * ranged or not. Every eligibility overload funnels into the private check. The public overloads
 * pass empty ID lists, while isEligibleOnServer supplies ServerConfig's auto-detect flag and its
 * additional and excluded ID lists. The order is: empty stack, exclusion tag, excluded IDs,
 * additional IDs, built-in tags and class_1811 items, then an optional heuristic for items outside
 * the minecraft namespace.
 */
package dev.dalvitec.integration;

import dev.dalvitec.config.ServerConfig;

import java.util.Collection;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1811;
import net.minecraft.class_1839;
import net.minecraft.class_2960;
import net.minecraft.class_3489;
import net.minecraft.class_7923;

public final class WeaponEligibility {
    private WeaponEligibility() {
    }

    public static boolean isEligible(class_1799 stack) {
        // Auto-detection is always on here, and no configured IDs apply.
        return isEligible(stack, true, List.of(), List.of());
    }

    public static boolean isEligibleOnServer(class_1799 stack) {
        return isEligible(
                stack,
                ServerConfig.AUTO_DETECT_EXTERNAL_WEAPONS.get(),
                ServerConfig.ADDITIONAL_WEAPON_ITEMS.get(),
                ServerConfig.EXCLUDED_WEAPON_ITEMS.get());
    }

    public static boolean isEligible(class_1799 stack, boolean autoDetectExternalWeapons) {
        return isEligible(stack, autoDetectExternalWeapons, List.of(), List.of());
    }

    private static boolean isEligible(
            class_1799 stack,
            boolean autoDetectExternalWeapons,
            Collection<? extends String> additionalItems,
            Collection<? extends String> excludedItems) {
        if (stack.method_7960()) {
            return false;
        }
        // The exclusion tag overrides everything, including IDs listed as additional.
        if (stack.method_31573(WeaponTags.EXCLUDED_WEAPONS)) {
            return false;
        }
        class_2960 itemId = null;
        // The registry ID is looked up only when a list is non-empty, then reused below. Excluded
        // IDs are checked first, so an ID listed in both lists is rejected. Matching uses the ID's
        // full string form.
        if (!excludedItems.isEmpty() || !additionalItems.isEmpty()) {
            itemId = class_7923.field_41178.method_10221(stack.method_7909());
            String idString = itemId.toString();
            if (excludedItems.contains(idString)) {
                return false;
            }
            if (additionalItems.contains(idString)) {
                return true;
            }
        }
        if (stack.method_31573(WeaponTags.LEVELABLE_WEAPONS)
                || stack.method_31573(WeaponTags.LEVELABLE_SWORDS)
                || stack.method_31573(WeaponTags.LEVELABLE_AXES)
                || stack.method_31573(WeaponTags.LEVELABLE_RANGED_WEAPONS)
                || stack.method_31573(class_3489.field_42611)
                || stack.method_31573(class_3489.field_42612)
                || stack.method_7909() instanceof class_1811) {
            return true;
        }
        // Without auto-detection, an untagged item that no list names is rejected.
        if (!autoDetectExternalWeapons) {
            return false;
        }
        return isExternalAttackWeapon(stack,
                itemId != null ? itemId : class_7923.field_41178.method_10221(stack.method_7909()));
    }

    public static WeaponType typeOf(class_1799 stack) {
        // Sword is tested before axe, so an item tagged as both is typed SWORD; the result does
        // not depend on eligibility.
        if (stack.method_31573(WeaponTags.LEVELABLE_SWORDS) || stack.method_31573(class_3489.field_42611)) {
            return WeaponType.SWORD;
        }
        if (stack.method_31573(WeaponTags.LEVELABLE_AXES) || stack.method_31573(class_3489.field_42612)) {
            return WeaponType.AXE;
        }
        return WeaponType.GENERIC;
    }

    public static boolean isRanged(class_1799 stack) {
        // An item counts as ranged through the ranged tag, a class_1811 item, or method_7976
        // returning class_1839.field_63380; an empty stack returns false first.
        return !stack.method_7960()
                && (stack.method_31573(WeaponTags.LEVELABLE_RANGED_WEAPONS)
                || stack.method_7909() instanceof class_1811
                || stack.method_7976() == class_1839.field_63380);
    }

    private static boolean isExternalAttackWeapon(class_1799 stack, class_2960 itemId) {
        // Items in the minecraft namespace are never auto-detected. Any other item must pass
        // method_7963, carry none of the three class_3489 tags named here, and have a positive
        // base attack damage.
        return !itemId.method_12836().equals("minecraft")
                && stack.method_7963()
                && !stack.method_31573(class_3489.field_42614)
                && !stack.method_31573(class_3489.field_42615)
                && !stack.method_31573(class_3489.field_42613)
                && WeaponDamage.baseAttackDamage(stack) > 0.0;
    }
}
