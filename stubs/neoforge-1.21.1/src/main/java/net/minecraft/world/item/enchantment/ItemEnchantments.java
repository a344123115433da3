// Stand-in for Minecraft 1.21.1's ItemEnchantments: enchantments with their levels.
package net.minecraft.world.item.enchantment;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import java.util.Set;

import net.minecraft.core.Holder;

public final class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(new Object2IntOpenHashMap<>());

    private final Object2IntOpenHashMap<Holder<Enchantment>> enchantments;

    private ItemEnchantments(Object2IntOpenHashMap<Holder<Enchantment>> enchantments) {
        this.enchantments = enchantments;
    }

    public ItemEnchantments with(Holder<Enchantment> enchantment, int level) {
        Object2IntOpenHashMap<Holder<Enchantment>> copy = new Object2IntOpenHashMap<>(enchantments);
        // Levels are stored as given; the game's mutable builder drops levels below one and caps
        // at 255.
        copy.put(enchantment, level);
        return new ItemEnchantments(copy);
    }

    public int getLevel(Holder<Enchantment> enchantment) {
        return enchantments.getInt(enchantment);
    }

    public Set<Object2IntMap.Entry<Holder<Enchantment>>> entrySet() {
        return enchantments.object2IntEntrySet();
    }

    public boolean isEmpty() {
        return enchantments.isEmpty();
    }
}
