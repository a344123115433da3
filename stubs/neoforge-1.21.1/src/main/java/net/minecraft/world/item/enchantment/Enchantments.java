// Stand-in for Minecraft 1.21.1's Enchantments: mending, the enchantment the mod widens.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.ItemTags;

public final class Enchantments {
    public static final Holder<Enchantment> MENDING = Holder.direct(new Enchantment(
            Component.translatable("enchantment.minecraft.mending"),
            withEffect(), ItemTags.DURABILITY_ENCHANTABLE));

    private Enchantments() {
    }

    private static DataComponentMap withEffect() {
        var effects = DataComponentMap.builder();
        // A plain float here; the game stores a multiply-by-two value effect.
        effects.set(EnchantmentEffectComponents.REPAIR_WITH_XP, 2.0F);
        return effects;
    }
}
