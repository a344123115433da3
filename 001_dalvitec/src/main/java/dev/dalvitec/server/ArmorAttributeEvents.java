/*
 * Adds a flat Armor attribute modifier to eligible, unbroken armor stacks. The size comes from the
 * level in the stack's progress component and the configured per-level and maximum bonus. The
 * handler runs each time the game gathers a stack's attribute modifiers, so the bonus follows the
 * stack's current level and is never stored on the item.
 */
package dev.dalvitec.server;

import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.core.combat.ArmorLevelBonus;
import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.integration.ArmorEligibility;
import dev.dalvitec.integration.BrokenWeaponHandler;
import dev.dalvitec.integration.WeaponComponents;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;

/** Applies the deterministic level-based Armor bonus. */
@EventBusSubscriber(modid = "dalvitec")
public final class ArmorAttributeEvents {
    private ArmorAttributeEvents() {
    }

    @SubscribeEvent
    public static void addLevelArmor(ItemAttributeModifierEvent event) {
        ItemStack stack = event.getItemStack();
        if (!ArmorEligibility.isEligible(stack) || BrokenWeaponHandler.isBroken(stack)) {
            return;
        }
        if (!ServerConfig.ARMOR_LEVEL_BONUS_ENABLED.get()) {
            return;
        }
        // A stack with no progress component counts as level 0.
        WeaponProgress progress = stack.get(WeaponComponents.PROGRESS.get());
        int level = progress == null ? 0 : progress.level();
        double armor = ArmorLevelBonus.calculate(level,
                ServerConfig.ARMOR_FLAT_BONUS_PER_LEVEL.get(),
                ServerConfig.ARMOR_MAX_LEVEL_BONUS.get()).armor();
        // A zero or negative bonus adds no modifier at all.
        if (armor <= 0.0D) {
            return;
        }
        // Armor items use their own equipment slot. Other eligible items borrow the slot of the
        // first ARMOR modifier already present in the event. If there is none, the item gets no
        // bonus.
        EquipmentSlotGroup slot = stack.getItem() instanceof ArmorItem armorItem
                ? EquipmentSlotGroup.bySlot(armorItem.getEquipmentSlot())
                : event.getModifiers().stream()
                .filter(entry -> entry.attribute().equals(Attributes.ARMOR))
                .map(ItemAttributeModifiers.Entry::slot)
                .findFirst()
                .orElse(null);
        if (slot == null) {
            return;
        }
        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // There is one id per item type, e.g.
        // dalvitec:armor_level_bonus/minecraft/iron_chestplate. Because of this, replaceModifier
        // swaps out an earlier bonus with the same id instead of stacking a second one.
        ResourceLocation modifierId = ResourceLocation.fromNamespaceAndPath("dalvitec",
                "armor_level_bonus/" + itemId.getNamespace() + "/" + itemId.getPath());
        event.replaceModifier(Attributes.ARMOR, new AttributeModifier(
                modifierId,
                armor,
                AttributeModifier.Operation.ADD_VALUE), slot);
    }
}
