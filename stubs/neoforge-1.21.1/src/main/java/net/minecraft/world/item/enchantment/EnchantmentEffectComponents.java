// Stand-in for Minecraft 1.21.1's EnchantmentEffectComponents: the effect the mod looks for.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.component.DataComponentType;

public interface EnchantmentEffectComponents {
    DataComponentType<Float> REPAIR_WITH_XP = DataComponentType.<Float>builder().build();
}
