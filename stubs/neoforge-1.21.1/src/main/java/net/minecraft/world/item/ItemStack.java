// Stand-in for Minecraft 1.21.1's ItemStack: item, count and a component map, with durability, tags, saving and tooltips.
package net.minecraft.world.item;

import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.component.PatchedDataComponentMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0, new PatchedDataComponentMap());

    private final Item item;
    private final PatchedDataComponentMap components;
    private int count;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this(item.asItem(), count, item.asItem().prototype().copy());
    }

    private ItemStack(Item item, int count, PatchedDataComponentMap components) {
        this.item = item;
        this.count = count;
        this.components = components;
    }

    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        if (!(tag instanceof CompoundTag compound)) {
            return Optional.empty();
        }
        Optional<Item> item = BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(compound.getString("id")));
        if (item.isEmpty()) {
            return Optional.empty();
        }
        // A missing or zero count loads as one here; the game's codec defaults a missing count to
        // one but rejects counts outside 1 to 99.
        ItemStack stack = new ItemStack(item.get(), Math.max(1, compound.getInt("count")));
        CompoundTag saved = compound.getCompound("components");
        for (String key : saved.getAllKeys()) {
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(key));
            if (type == null || type.codec() == null || !stack.load(type, saved.get(key))) {
                return Optional.empty();
            }
        }
        return Optional.of(stack);
    }

    private <T> boolean load(DataComponentType<T> type, Tag tag) {
        DataResult<T> value = type.codec().parse(NbtOps.INSTANCE, tag);
        value.result().ifPresent(decoded -> set(type, decoded));
        return value.isSuccess();
    }

    /**
     * An empty stack saves here as air, where the game throws instead.
     */
    public Tag save(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.ITEM.getKey(getItem()).toString());
        tag.putInt("count", count);
        CompoundTag saved = new CompoundTag();
        for (DataComponentType<?> type : components.keySet()) {
            if (type.codec() != null && !Objects.equals(components.get(type), item.prototype().get(type))) {
                saved.put(type.toString(), encode(type));
            }
        }
        if (!saved.getAllKeys().isEmpty()) {
            tag.put("components", saved);
        }
        return tag;
    }

    private <T> Tag encode(DataComponentType<T> type) {
        return type.codec().encodeStart(NbtOps.INSTANCE, components.get(type)).getOrThrow();
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public int getMaxStackSize() {
        return getOrDefault(DataComponents.MAX_STACK_SIZE, 1);
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count, components.copy());
    }

    public ItemStack copyWithCount(int count) {
        ItemStack copy = isEmpty() ? EMPTY : new ItemStack(item, count, components.copy());
        return copy;
    }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        return first.getItem() == second.getItem() && first.components.equals(second.components);
    }

    public boolean is(Item item) {
        return getItem() == item;
    }

    public boolean is(TagKey<Item> tag) {
        return tag.contains(getItem());
    }

    public DataComponentMap getComponents() {
        return components;
    }

    public <T> T get(DataComponentType<? extends T> type) {
        return components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        return components.getOrDefault(type, fallback);
    }

    public boolean has(DataComponentType<?> type) {
        return components.has(type);
    }

    public <T> T set(DataComponentType<? super T> type, T value) {
        return components.set(type, value);
    }

    public <T> T remove(DataComponentType<? extends T> type) {
        return components.remove(type);
    }

    public Component getHoverName() {
        Component name = get(DataComponents.CUSTOM_NAME);
        return name != null ? name : getItem().getName(this);
    }

    public Component getDisplayName() {
        return Component.literal("[").append(getHoverName()).append("]")
                .withStyle(getOrDefault(DataComponents.RARITY, Rarity.COMMON).color());
    }

    public boolean isDamageableItem() {
        return has(DataComponents.MAX_DAMAGE) && !has(DataComponents.UNBREAKABLE) && has(DataComponents.DAMAGE);
    }

    public int getDamageValue() {
        return getOrDefault(DataComponents.DAMAGE, 0);
    }

    public void setDamageValue(int damage) {
        set(DataComponents.DAMAGE, Math.max(0, Math.min(damage, getMaxDamage())));
    }

    public int getMaxDamage() {
        return getOrDefault(DataComponents.MAX_DAMAGE, 0);
    }

    /** Minecraft's durability loss, as NeoForge patches it; the dalvitec ItemStack mixin hooks the break and the warning here. */
    public void hurtAndBreak(int damage, ServerLevel level, LivingEntity entity, Consumer<Item> onBreak) {
        if (!isDamageableItem() || damage <= 0 || entity instanceof Player player && player.isCreative()) {
            return;
        }
        // Unlike the game, enchantments such as Unbreaking do not reduce the damage first, and no
        // item-durability advancement trigger fires.
        int newDamage = getDamageValue() + damage;
        setDamageValue(newDamage);
        if (newDamage >= getMaxDamage()) {
            Item broken = getItem();
            shrink(1);
            onBreak.accept(broken);
        }
    }

    public void hurtAndBreak(int damage, LivingEntity entity, EquipmentSlot slot) {
        if (entity.level() instanceof ServerLevel level) {
            hurtAndBreak(damage, level, entity, broken -> entity.onEquippedItemBroken(broken, slot));
        }
    }

    public UseAnim getUseAnimation() {
        return getItem().getUseAnimation(this);
    }

    public boolean isCorrectToolForDrops(BlockState state) {
        return getItem().isCorrectToolForDrops(this, state);
    }

    /**
     * The amount is ignored here; the game also awards the crafted-item statistic by it before
     * this call.
     */
    public void onCraftedBy(Level level, Player player, int amount) {
        getItem().onCraftedBy(this, level, player);
    }

    public Optional<TooltipComponent> getTooltipImage() {
        return getItem().getTooltipImage(this);
    }

    /** The item's attribute modifiers after NeoForge's ItemAttributeModifierEvent. */
    public ItemAttributeModifiers getAttributeModifiers() {
        ItemAttributeModifiers defaults = getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        return NeoForge.EVENT_BUS.post(new ItemAttributeModifierEvent(this, defaults)).build();
    }

    /** The tooltip lines: name, attribute lines, then NeoForge's ItemTooltipEvent. */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName().copy().withStyle(getOrDefault(DataComponents.RARITY, Rarity.COMMON).color()));
        ItemAttributeModifiers modifiers = getAttributeModifiers();
        // Simpler than the game's tooltip: the showInTooltip flag is ignored, negative amounts
        // still use the plus form, and enchantment, durability and other lines are absent.
        for (EquipmentSlotGroup group : EquipmentSlotGroup.values()) {
            List<ItemAttributeModifiers.Entry> entries = modifiers.modifiers().stream().filter(entry -> entry.slot() == group).toList();
            if (!entries.isEmpty()) {
                lines.add(Component.empty());
                lines.add(Component.translatable("item.modifiers." + group.name().toLowerCase()).withStyle(ChatFormatting.GRAY));
            }
            for (ItemAttributeModifiers.Entry entry : entries) {
                double amount = entry.modifier().amount();
                // The game adds the player's base attack damage instead of a fixed one, and uses
                // the equals form by the base damage and speed modifier ids rather than for every
                // attack-damage entry; with the diamond sword's 6.0 both give 7.
                boolean base = entry.attribute().equals(net.minecraft.world.entity.ai.attributes.Attributes.ATTACK_DAMAGE);
                String value = java.text.NumberFormat.getNumberInstance(java.util.Locale.ROOT).format(base ? amount + 1.0D : amount);
                Component name = Component.translatable(entry.attribute().value().getDescriptionId());
                lines.add(base
                        ? Component.literal(" ").append(Component.translatable("attribute.modifier.equals.0", value, name)).withStyle(ChatFormatting.DARK_GREEN)
                        : Component.translatable("attribute.modifier.plus.0", value, name).withStyle(ChatFormatting.BLUE));
            }
        }
        return NeoForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines, flag, context)).getToolTip();
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
