// Stand-in for Minecraft 1.21.1's ArmorItem: armor for one equipment slot, with its armor points.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.component.ItemAttributeModifiers;

public class ArmorItem extends Item {
    private final EquipmentSlot slot;

    /**
     * Takes defense, durability and repair item directly; vanilla reads them from an armor
     * material.
     */
    public ArmorItem(EquipmentSlot slot, int defense, int durability, Item repairItem) {
        super(new Properties().durability(durability).repairable(repairItem).attributes(ItemAttributeModifiers.builder()
                .add(Attributes.ARMOR, new AttributeModifier(ResourceLocation.withDefaultNamespace("armor." + slot.name().toLowerCase()),
                        defense, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.bySlot(slot))
                .build()));
        this.slot = slot;
    }

    public EquipmentSlot getEquipmentSlot() {
        return slot;
    }
}
