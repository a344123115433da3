// Stand-in for Minecraft 1.21.1's Item: an item kind with its default components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.component.PatchedDataComponentMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    private final PatchedDataComponentMap components;
    private final Item repairItem;

    public Item(Properties properties) {
        this.components = properties.components;
        this.repairItem = properties.repairItem;
    }

    @Override
    public Item asItem() {
        return this;
    }

    PatchedDataComponentMap prototype() {
        return components;
    }

    public String getDescriptionId() {
        return BuiltInRegistries.ITEM.getKey(this).toLanguageKey("item");
    }

    public Component getName(ItemStack stack) {
        return Component.translatable(getDescriptionId());
    }

    public ItemAttributeModifiers getDefaultAttributeModifiers() {
        return components.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
    }

    /**
     * The game's base item returns false here, leaving repair material to its subclasses; this
     * stub reads it from the properties.
     */
    public boolean isValidRepairItem(ItemStack stack, ItemStack repairCandidate) {
        return repairItem != null && repairCandidate.is(repairItem);
    }

    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.NONE;
    }

    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 0;
    }

    /**
     * The game's base item starts use only for food; bows, shields and tridents start it in their
     * own overrides.
     */
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        if (getUseDuration(player.getItemInHand(hand), player) > 0) {
            player.startUsingItem(hand);
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int timeLeft) {
    }

    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        return false;
    }

    public void onCraftedBy(ItemStack stack, Level level, Player player) {
    }

    public Optional<TooltipComponent> getTooltipImage(ItemStack stack) {
        return Optional.empty();
    }

    @Override
    public String toString() {
        return BuiltInRegistries.ITEM.getKey(this).toString();
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };
    }

    public static class Properties {
        private final PatchedDataComponentMap components = new PatchedDataComponentMap();
        private Item repairItem;

        /**
         * Only stack size and rarity are preset; the game's defaults also set lore, enchantments,
         * repair cost and attribute modifiers.
         */
        public Properties() {
            components.set(DataComponents.MAX_STACK_SIZE, 64);
            components.set(DataComponents.RARITY, Rarity.COMMON);
        }

        public Properties rarity(Rarity rarity) {
            components.set(DataComponents.RARITY, rarity);
            return this;
        }

        public Properties stacksTo(int size) {
            components.set(DataComponents.MAX_STACK_SIZE, size);
            return this;
        }

        public Properties durability(int maxDamage) {
            components.set(DataComponents.MAX_DAMAGE, maxDamage);
            components.set(DataComponents.DAMAGE, 0);
            return stacksTo(1);
        }

        public Properties attributes(ItemAttributeModifiers modifiers) {
            components.set(DataComponents.ATTRIBUTE_MODIFIERS, modifiers);
            return this;
        }

        public Properties repairable(Item item) {
            this.repairItem = item;
            return this;
        }
    }
}
