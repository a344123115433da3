/*
 * Adds a level-based armor attribute modifier to eligible armor stacks through the item-attribute
 * hook. When the hook asks a stack for extra modifiers, addLevelArmor reads the stack's stored
 * progress level. It turns that level into a bonus using the configured per-level amount and cap,
 * then emits one modifier on the armor attribute for the piece's slot group. When no armor slot is
 * known for the item, the slot group is copied from an armor modifier already on the stack.
 */
package dev.dalvitec.server;

import dev.dalvitec.config.ServerConfig;
import dev.dalvitec.core.combat.ArmorLevelBonus;
import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.integration.ArmorEligibility;
import dev.dalvitec.integration.BrokenWeaponHandler;
import dev.dalvitec.integration.WeaponComponents;
import dev.dalvitec.platform.event.ItemAttributeEvents;

import java.util.function.Consumer;

import net.minecraft.class_1304;
import net.minecraft.class_1322;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import net.minecraft.class_7923;
import net.minecraft.class_9274;
import net.minecraft.class_9285;
import net.minecraft.class_9334;

public final class ArmorAttributeEvents {
    private ArmorAttributeEvents() {
    }

    public static void register() {
        ItemAttributeEvents.register(ArmorAttributeEvents::addLevelArmor);
    }

    private static void addLevelArmor(class_1799 armor, Consumer<ItemAttributeEvents.Extra> out) {
        // Ineligible or broken pieces get no extra modifier, and neither does any piece while the
        // bonus is disabled in config.
        if (!ArmorEligibility.isEligible(armor) || BrokenWeaponHandler.isBroken(armor) || !ServerConfig.ARMOR_LEVEL_BONUS_ENABLED.get()) {
            return;
        }

        WeaponProgress progress = armor.method_58694(WeaponComponents.PROGRESS.get());
        // A stack with no stored progress counts as level 0.
        int level = progress == null ? 0 : progress.level();
        double bonus = ArmorLevelBonus.calculate(
                level,
                ServerConfig.ARMOR_FLAT_BONUS_PER_LEVEL.get(),
                ServerConfig.ARMOR_MAX_LEVEL_BONUS.get()
        ).armor();
        // A zero or negative result emits nothing, so the stack keeps only its existing modifiers.
        if (bonus <= 0.0D) {
            return;
        }

        class_1304 armorSlot = ArmorEligibility.armorSlot(armor);
        // If both the item's slot and any existing armor modifier are missing, there is no group
        // to attach to and the method returns.
        class_9274 slotGroup = armorSlot != null
                ? class_9274.method_59524(armorSlot)
                : existingArmorSlotGroup(armor);
        if (slotGroup == null) {
            return;
        }

        class_2960 itemId = class_7923.field_41178.method_10221(armor.method_7909());
        // The id is built from the item's registry namespace and path. For example, an item
        // minecraft:iron_chestplate gets dalvitec:armor_level_bonus/minecraft/iron_chestplate, so
        // every stack of one item uses the same modifier id.
        class_2960 modifierId = class_2960.method_60655(
                "dalvitec",
                "armor_level_bonus/" + itemId.method_12836() + "/" + itemId.method_12832()
        );
        out.accept(new ItemAttributeEvents.Extra(
                class_5134.field_23724,
                new class_1322(modifierId, bonus, class_1322.class_1323.field_6328),
                slotGroup
        ));
    }

    /**
     * Reads the stack's attribute-modifier component, falling back to the component's default when
     * absent. Returns the slot group of the first entry on the armor attribute, or null when there
     * is none.
     */
    private static class_9274 existingArmorSlotGroup(class_1799 armor) {
        class_9285 modifiers = armor.method_58695(
                class_9334.field_49636,
                class_9285.field_49326
        );
        for (class_9285.class_9287 entry : modifiers.comp_2393()) {
            if (entry.comp_2395().equals(class_5134.field_23724)) {
                return entry.comp_2397();
            }
        }
        return null;
    }
}
