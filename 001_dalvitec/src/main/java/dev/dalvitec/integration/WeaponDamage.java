/*
 * Derives damage figures from attribute modifiers. baseAttackDamage sums flat main-hand
 * attack-damage modifiers, mainHandDamage adds 1.0 to a positive sum, and standardRangedDamage
 * returns fixed values for bows and crossbows.
 */
package dev.dalvitec.integration;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemAttributeModifiers;

/** Reads an item's base attack damage from its main-hand attribute modifiers. */
public final class WeaponDamage {
    private WeaponDamage() {
    }

    public static double baseAttackDamage(ItemStack stack) {
        // Unlike ArmorProtection, there is no fallback to the item's default modifiers, so a stack
        // without the component yields 0.
        ItemAttributeModifiers modifiers = stack.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        double[] baseDamage = {0.0D};
        modifiers.forEach(EquipmentSlot.MAINHAND, (attribute, modifier) -> {
            if (attribute.equals(Attributes.ATTACK_DAMAGE)
                    && modifier.operation() == AttributeModifier.Operation.ADD_VALUE) {
                baseDamage[0] += modifier.amount();
            }
        });
        // A negative sum is clamped to 0.
        return Math.max(0.0D, baseDamage[0]);
    }

    public static double mainHandDamage(ItemStack stack) {
        double modifierDamage = baseAttackDamage(stack);
        // Example: a modifier sum of 5.0 returns 6.0, while an item with no positive damage
        // returns 0 rather than 1.
        return modifierDamage > 0.0D ? modifierDamage + 1.0D : 0.0D;
    }

    public static double standardRangedDamage(ItemStack stack) {
        if (stack.is(Items.BOW)) return 6.0D;
        if (stack.is(Items.CROSSBOW)) return 7.0D;
        // Any other item falls back to the bow value.
        return 6.0D;
    }
}
