/*
 * Decides whether a stack levels as a tool: it must be non-empty and outside the weapon exclusion
 * tag, and it must be in the levelable_tools tag or in the vanilla pickaxe, shovel or hoe tags.
 */
package dev.dalvitec.integration;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Identifies tagged and common mining and farming tools eligible for progression. */
public final class ToolEligibility {
    /**
     * Item tag in the dalvitec namespace, so items placed in it count as tools beyond the three
     * vanilla categories.
     */
    public static final TagKey<Item> LEVELABLE_TOOLS = TagKey.create(
            Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("dalvitec", "levelable_tools")
    );

    private ToolEligibility() {
    }

    public static boolean isEligible(ItemStack stack) {
        return !stack.isEmpty()
                && !stack.is(WeaponTags.EXCLUDED_WEAPONS)
                && (stack.is(LEVELABLE_TOOLS)
                || stack.is(ItemTags.PICKAXES)
                || stack.is(ItemTags.SHOVELS)
                || stack.is(ItemTags.HOES));
    }
}
