/*
 * Adds one legacy transfer template item to the loot of a few vanilla chest tables, each with its
 * own probability. The codec builds instances from the base loot conditions alone. On each roll,
 * doApply looks up the queried table's chance in a fixed map, draws the context's random number
 * once, and appends the stack to the same list it returns.
 */
package dev.dalvitec.loot;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.dalvitec.content.ModContent;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

public final class LegacyTransferTemplateLootModifier extends LootModifier {
    private static final float END_CITY_CHANCE = 0.05F;
    private static final float COMMON_BASTION_CHANCE = 0.05F;
    private static final float BASTION_TREASURE_CHANCE = 0.50F;
    /**
     * Keys come from vanillaChest, so each entry matches a minecraft:chests/... id. The
     * bastion_treasure table gets a 0.5 chance and the other four tables get 0.05.
     */
    private static final Map<ResourceLocation, Float> TEMPLATE_CHANCES = Map.of(
            vanillaChest("end_city_treasure"), END_CITY_CHANCE,
            vanillaChest("bastion_bridge"), COMMON_BASTION_CHANCE,
            vanillaChest("bastion_hoglin_stable"), COMMON_BASTION_CHANCE,
            vanillaChest("bastion_other"), COMMON_BASTION_CHANCE,
            vanillaChest("bastion_treasure"), BASTION_TREASURE_CHANCE);
    public static final MapCodec<LegacyTransferTemplateLootModifier> CODEC = RecordCodecBuilder.mapCodec(
            instance -> LegacyTransferTemplateLootModifier.codecStart(instance)
                    .apply(instance, LegacyTransferTemplateLootModifier::new));

    private LegacyTransferTemplateLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        float chance = templateChance(context.getQueriedLootTableId());
        // nextFloat yields a value in [0,1), so a 0.05 chance succeeds when the draw is below
        // 0.05, about one chest in twenty. Unlisted tables give 0 and never consume a random draw.
        if (chance > 0.0F && context.getRandom().nextFloat() < chance) {
            generatedLoot.add(new ItemStack(ModContent.LEGACY_TRANSFER_TEMPLATE.get()));
        }
        return generatedLoot;
    }

    /**
     * Package-private lookup that returns 0 for any table id not in the map.
     */
    static float templateChance(ResourceLocation lootTableId) {
        return TEMPLATE_CHANCES.getOrDefault(lootTableId, 0.0F);
    }

    private static ResourceLocation vanillaChest(String name) {
        // For example, "bastion_bridge" becomes minecraft:chests/bastion_bridge, the id the
        // queried-table check compares against.
        return ResourceLocation.withDefaultNamespace("chests/" + name);
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
