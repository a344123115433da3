/*
 * Derives damage figures for items: a melee base summed from attribute modifiers in slot
 * class_1304.field_6173, a main-hand value built on that base, and fixed ranged values.
 */
package dev.dalvitec.integration;

import net.minecraft.class_1304;
import net.minecraft.class_1322;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_5134;
import net.minecraft.class_9285;
import net.minecraft.class_9334;

public final class WeaponDamage {
    private WeaponDamage() {
    }

    public static double baseAttackDamage(class_1799 stack) {
        class_9285 modifiers = stack.method_58695(class_9334.field_49636, class_9285.field_49326);
        double[] baseDamage = new double[] {0.0};
        // Only modifiers whose attribute is class_5134.field_23721 and whose operation is
        // field_6328 are summed, and a negative total is clamped to 0.0.
        modifiers.method_57482(class_1304.field_6173, (attribute, modifier) -> {
            if (attribute.equals(class_5134.field_23721)
                    && modifier.comp_2450() == class_1322.class_1323.field_6328) {
                baseDamage[0] += modifier.comp_2449();
            }
        });
        return Math.max(0.0, baseDamage[0]);
    }

    public static double mainHandDamage(class_1799 stack) {
        double modifierDamage = baseAttackDamage(stack);
        // Adds 1.0 only when some base damage exists. For example, a sum of 6.0 yields 7.0, while
        // 0.0 stays 0.0 instead of becoming 1.0.
        return modifierDamage > 0.0 ? modifierDamage + 1.0 : 0.0;
    }

    public static double standardRangedDamage(class_1799 stack) {
        // class_1802.field_8399 yields 7.0, while field_8102 and every other item yield 6.0; this
        // first branch therefore returns the same value as the fallback.
        if (stack.method_31574(class_1802.field_8102)) {
            return 6.0;
        }
        if (stack.method_31574(class_1802.field_8399)) {
            return 7.0;
        }
        return 6.0;
    }
}
