/*
 * Sums an item stack's flat armor value from its attribute modifiers, using the stack's own
 * modifier component when it has one and the item's default modifiers otherwise.
 */
package dev.dalvitec.integration;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public final class ArmorProtection {
    private ArmorProtection() {
    }

    public static double baseArmor(ItemStack stack) {
        ItemAttributeModifiers modifiers = stack.getOrDefault(
                DataComponents.ATTRIBUTE_MODIFIERS,
                stack.getItem().getDefaultAttributeModifiers()
        );
        // A one-element array holds the running sum because the lambda cannot reassign a local.
        // There is no slot filter, so matching entries for every slot are added, and only
        // ADD_VALUE modifiers count.
        double[] baseArmor = {0.0D};
        modifiers.modifiers().forEach(entry -> {
            if (entry.attribute().equals(Attributes.ARMOR)
                    && entry.modifier().operation() == AttributeModifier.Operation.ADD_VALUE) {
                baseArmor[0] += entry.modifier().amount();
            }
        });
        return baseArmor[0];
    }
}
