/*
 * Decides whether an item stack counts as a levelable weapon, and whether it is a sword, an axe or
 * ranged. Each public eligibility method funnels into one private check that tests, in order: the
 * excluded tag, the configured exclude and include id lists, the built-in weapon tags and classes,
 * the registered predicates, and finally a heuristic for damageable items from other namespaces.
 * The server variant reads its flag and id lists from ServerConfig. The other variants pass empty
 * lists, so only tags, predicates and the optional heuristic decide.
 */
package dev.dalvitec.integration;

import dev.dalvitec.config.ServerConfig;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.UseAnim;

public final class WeaponEligibility {
    /**
     * Copy-on-write, so a registration made while a check is iterating does not throw; that
     * iteration sees the list as it was when it started.
     */
    private static final List<Predicate<ItemStack>> EXTERNAL_WEAPON_SOURCES = new CopyOnWriteArrayList<>();

    private WeaponEligibility() {
    }

    /**
     * Predicates are appended in call order and duplicates are kept; they are consulted only after
     * the built-in tag checks fail.
     */
    public static void registerWeaponSource(Predicate<ItemStack> source) {
        EXTERNAL_WEAPON_SOURCES.add(source);
    }

    /**
     * Enables auto-detection but passes no id lists, so configured include and exclude entries
     * have no effect here.
     */
    public static boolean isEligible(ItemStack stack) {
        return isEligible(stack, true, List.of(), List.of());
    }

    /**
     * All three config values are read again on every call.
     */
    public static boolean isEligibleOnServer(ItemStack stack) {
        return isEligible(
                stack,
                ServerConfig.AUTO_DETECT_EXTERNAL_WEAPONS.get(),
                ServerConfig.ADDITIONAL_WEAPON_ITEMS.get(),
                ServerConfig.EXCLUDED_WEAPON_ITEMS.get()
        );
    }

    public static boolean isEligible(ItemStack stack, boolean autoDetectExternalWeapons) {
        return isEligible(stack, autoDetectExternalWeapons, List.of(), List.of());
    }

    /**
     * Order decides conflicts: the excluded tag beats everything, and the exclude list beats the
     * include list, so an id listed in both is rejected.
     */
    private static boolean isEligible(
            ItemStack stack,
            boolean autoDetectExternalWeapons,
            Collection<? extends String> additionalItems,
            Collection<? extends String> excludedItems
    ) {
        if (stack.isEmpty()) return false;
        if (stack.is(WeaponTags.EXCLUDED_WEAPONS)) return false;
        // The registry id is looked up only when a list needs it, then reused by the heuristic at
        // the end instead of being looked up a second time.
        ResourceLocation itemId = null;
        if (!excludedItems.isEmpty() || !additionalItems.isEmpty()) {
            itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());
            // The lists are matched against the full "namespace:path" string exactly, with no tag
            // or wildcard handling.
            String idString = itemId.toString();
            if (excludedItems.contains(idString)) return false;
            if (additionalItems.contains(idString)) return true;
        }

        if (stack.is(WeaponTags.LEVELABLE_WEAPONS)
                || stack.is(WeaponTags.LEVELABLE_SWORDS)
                || stack.is(WeaponTags.LEVELABLE_AXES)
                || stack.is(WeaponTags.LEVELABLE_RANGED_WEAPONS)
                || stack.is(ItemTags.SWORDS)
                || stack.is(ItemTags.AXES)
                || stack.getItem() instanceof ProjectileWeaponItem) return true;
        if (isFromWeaponSource(stack)) return true;
        if (!autoDetectExternalWeapons) return false;

        return isExternalAttackWeapon(stack, itemId != null ? itemId : BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }

    /**
     * Does not check eligibility. Sword tags are tested before axe tags, so an item in both is
     * SWORD; ranged and other items fall to GENERIC.
     */
    public static WeaponType typeOf(ItemStack stack) {
        if (stack.is(WeaponTags.LEVELABLE_SWORDS) || stack.is(ItemTags.SWORDS)) return WeaponType.SWORD;
        if (stack.is(WeaponTags.LEVELABLE_AXES) || stack.is(ItemTags.AXES)) return WeaponType.AXE;
        return WeaponType.GENERIC;
    }

    /**
     * The spear use animation also counts as ranged, so thrown items using it qualify even without
     * the ranged tag or a ProjectileWeaponItem class.
     */
    public static boolean isRanged(ItemStack stack) {
        return !stack.isEmpty()
                && (stack.is(WeaponTags.LEVELABLE_RANGED_WEAPONS)
                || stack.getItem() instanceof ProjectileWeaponItem
                || stack.getUseAnimation() == UseAnim.SPEAR);
    }

    private static boolean isFromWeaponSource(ItemStack stack) {
        // Items that ToolEligibility accepts skip every predicate, so a tool claimed by a source
        // still is not a weapon through this path.
        if (EXTERNAL_WEAPON_SOURCES.isEmpty() || ToolEligibility.isEligible(stack)) return false;
        for (Predicate<ItemStack> source : EXTERNAL_WEAPON_SOURCES) {
            if (source.test(stack)) return true;
        }
        return false;
    }

    private static boolean isExternalAttackWeapon(ItemStack stack, ResourceLocation itemId) {
        // Items in the "minecraft" namespace are never auto-detected. Beyond that, the item must
        // be damageable, must not be a pickaxe, shovel, hoe, tool or shield, and must have
        // positive base attack damage.
        return !itemId.getNamespace().equals("minecraft")
                && stack.isDamageableItem()
                && !stack.is(ItemTags.PICKAXES)
                && !stack.is(ItemTags.SHOVELS)
                && !stack.is(ItemTags.HOES)
                && !ToolEligibility.isEligible(stack)
                && !ArmorEligibility.isShield(stack)
                && WeaponDamage.baseAttackDamage(stack) > 0.0D;
    }
}
