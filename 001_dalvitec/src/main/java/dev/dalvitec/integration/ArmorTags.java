/*
 * Declares two item tag keys, dalvitec:levelable_armor and dalvitec:excluded_armor; data packs
 * fill their contents. The private constructor prevents instances.
 */
package dev.dalvitec.integration;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class ArmorTags {
    private ArmorTags() {
    }

    public static final TagKey<Item> LEVELABLE_ARMOR = create("levelable_armor");
    public static final TagKey<Item> EXCLUDED_ARMOR = create("excluded_armor");

    /**
     * Builds a tag key in the item registry under the dalvitec namespace.
     */
    private static TagKey<Item> create(String path) {
        return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("dalvitec", path));
    }
}
