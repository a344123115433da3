// Stand-in for NeoForge 21.1's ItemAttributeModifierEvent: a stack's attribute modifiers, which handlers may change.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.bus.api.Event;

public class ItemAttributeModifierEvent extends Event {
    private final ItemStack stack;
    private final List<ItemAttributeModifiers.Entry> modifiers;

    public ItemAttributeModifierEvent(ItemStack stack, ItemAttributeModifiers defaults) {
        this.stack = stack;
        this.modifiers = new ArrayList<>(defaults.modifiers());
    }

    public ItemStack getItemStack() {
        return stack;
    }

    public List<ItemAttributeModifiers.Entry> getModifiers() {
        return List.copyOf(modifiers);
    }

    public void replaceModifier(Holder<Attribute> attribute, AttributeModifier modifier, EquipmentSlotGroup slot) {
        modifiers.removeIf(entry -> entry.attribute().equals(attribute) && entry.modifier().id().equals(modifier.id()));
        modifiers.add(new ItemAttributeModifiers.Entry(attribute, modifier, slot));
    }

    public ItemAttributeModifiers build() {
        // Always shows the modifiers in the tooltip; NeoForge keeps the default component's
        // showInTooltip.
        return new ItemAttributeModifiers(List.copyOf(modifiers), true);
    }
}
