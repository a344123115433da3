// Stand-in for Minecraft 1.21.1's Enchantment: a name, its effect components and the items it supports.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public record Enchantment(Component description, DataComponentMap effects, TagKey<Item> supportedItems) {
    public static Component getFullname(Holder<Enchantment> enchantment, int level) {
        // Always adds the level, unlike Minecraft.
        return enchantment.value().description().copy().append(" ")
                .append(Component.translatable("enchantment.level." + level));
    }
}
