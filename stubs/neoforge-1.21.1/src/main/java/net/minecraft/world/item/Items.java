// Stand-in for Minecraft 1.21.1's Items: the vanilla items a host needs to run the mod, with their tags.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item DIAMOND = register("diamond", new Item(new Item.Properties()));
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item ARROW = register("arrow", new Item(new Item.Properties()));
    public static final Item STONE = register("stone", new BlockItem(Blocks.STONE, new Item.Properties()));
    public static final Item DIRT = register("dirt", new BlockItem(Blocks.DIRT, new Item.Properties()));
    public static final Item IRON_SWORD = register("iron_sword", new Item(tool(250, 5.0D, IRON_INGOT)));
    public static final Item DIAMOND_SWORD = register("diamond_sword", new Item(tool(1561, 6.0D, DIAMOND)));
    public static final Item DIAMOND_AXE = register("diamond_axe", new DiggerItem(BlockTags.MINEABLE_WITH_AXE, tool(1561, 8.0D, DIAMOND)));
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", new DiggerItem(BlockTags.MINEABLE_WITH_PICKAXE, tool(1561, 4.0D, DIAMOND)));
    public static final Item DIAMOND_SHOVEL = register("diamond_shovel", new DiggerItem(BlockTags.MINEABLE_WITH_SHOVEL, tool(1561, 4.5D, DIAMOND)));
    public static final Item DIAMOND_HOE = register("diamond_hoe", new DiggerItem(BlockTags.MINEABLE_WITH_HOE, tool(1561, 0.0D, DIAMOND)));
    public static final Item BOW = register("bow", new BowItem(new Item.Properties().durability(384)));
    public static final Item CROSSBOW = register("crossbow", new CrossbowItem(new Item.Properties().durability(465)));
    public static final Item TRIDENT = register("trident", new TridentItem(tool(250, 8.0D, null)));
    public static final Item SHIELD = register("shield", new ShieldItem(new Item.Properties().durability(336)));
    /**
     * Unlike the game, phantom membrane does not repair this elytra, since no repair item is
     * given.
     */
    public static final Item ELYTRA = register("elytra", new ElytraItem(new Item.Properties().durability(432)));
    public static final Item DIAMOND_HELMET = register("diamond_helmet", new ArmorItem(EquipmentSlot.HEAD, 3, 363, DIAMOND));
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", new ArmorItem(EquipmentSlot.CHEST, 8, 528, DIAMOND));
    public static final Item DIAMOND_LEGGINGS = register("diamond_leggings", new ArmorItem(EquipmentSlot.LEGS, 6, 495, DIAMOND));
    public static final Item DIAMOND_BOOTS = register("diamond_boots", new ArmorItem(EquipmentSlot.FEET, 3, 429, DIAMOND));
    public static final Item WOLF_ARMOR = register("wolf_armor", new ArmorItem(EquipmentSlot.BODY, 11, 64, null));

    static {
        ItemTags.SWORDS.add(IRON_SWORD, DIAMOND_SWORD);
        ItemTags.AXES.add(DIAMOND_AXE);
        ItemTags.PICKAXES.add(DIAMOND_PICKAXE);
        ItemTags.SHOVELS.add(DIAMOND_SHOVEL);
        ItemTags.HOES.add(DIAMOND_HOE);
        // The game's tag also holds shears, fishing rods and other armor; this one lists only
        // items from this class.
        ItemTags.DURABILITY_ENCHANTABLE.add(IRON_SWORD, DIAMOND_SWORD, DIAMOND_AXE, DIAMOND_PICKAXE, DIAMOND_SHOVEL,
                DIAMOND_HOE, BOW, CROSSBOW, TRIDENT, SHIELD, ELYTRA, DIAMOND_HELMET, DIAMOND_CHESTPLATE, DIAMOND_LEGGINGS,
                DIAMOND_BOOTS);
    }

    private Items() {
    }

    private static Item register(String name, Item item) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), item);
    }

    /**
     * Only an attack-damage modifier is set; the game's swords, tools and trident also carry an
     * attack-speed modifier.
     */
    private static Item.Properties tool(int durability, double attackDamage, Item repairItem) {
        return new Item.Properties().durability(durability).repairable(repairItem).attributes(ItemAttributeModifiers.builder()
                .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(ResourceLocation.withDefaultNamespace("base_attack_damage"),
                        attackDamage, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
                .build());
    }
}
