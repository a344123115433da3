/*
 * Reads an item's base armor from its attribute modifier component.
 */
package dev.dalvitec.integration;

import net.minecraft.class_1322;
import net.minecraft.class_1799;
import net.minecraft.class_5134;
import net.minecraft.class_9285;
import net.minecraft.class_9334;

public final class ArmorProtection {
    private ArmorProtection() {
    }

    public static double baseArmor(class_1799 stack) {
        class_9285 modifiers = stack.method_58695(class_9334.field_49636, class_9285.field_49326);
        // A one-element array serves as the accumulator because the lambda may only capture
        // effectively final locals. Only entries whose attribute equals class_5134.field_23724 and
        // whose operation is class_1322.class_1323.field_6328 are summed, with no slot filter.
        // With no match the result is 0.0, and unlike WeaponDamage a negative sum is not clamped.
        double[] baseArmor = new double[] {0.0};
        modifiers.comp_2393().forEach(entry -> {
            if (entry.comp_2395().equals(class_5134.field_23724)
                    && entry.comp_2396().comp_2450() == class_1322.class_1323.field_6328) {
                baseArmor[0] += entry.comp_2396().comp_2449();
            }
        });
        return baseArmor[0];
    }
}
