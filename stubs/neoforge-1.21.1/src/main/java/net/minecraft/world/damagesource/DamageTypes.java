// Stand-in for Minecraft 1.21.1's DamageTypes: the keys of the vanilla damage types.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;

public interface DamageTypes {
    ResourceKey<Registry<DamageType>> REGISTRY = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("damage_type"));
    ResourceKey<DamageType> GENERIC = create("generic");
    ResourceKey<DamageType> GENERIC_KILL = create("generic_kill");
    ResourceKey<DamageType> FALL = create("fall");
    ResourceKey<DamageType> FLY_INTO_WALL = create("fly_into_wall");
    ResourceKey<DamageType> PLAYER_ATTACK = create("player_attack");
    ResourceKey<DamageType> MOB_ATTACK = create("mob_attack");
    ResourceKey<DamageType> ARROW = create("arrow");

    private static ResourceKey<DamageType> create(String name) {
        return ResourceKey.create(REGISTRY, ResourceLocation.withDefaultNamespace(name));
    }

    /** The vanilla tag members of these types, as the vanilla data pack gives them. */
    static void bootstrap() {
        DamageTypeTags.IS_PROJECTILE.add(new DamageType("arrow"));
        DamageTypeTags.BYPASSES_INVULNERABILITY.add(new DamageType("genericKill"));
    }
}
