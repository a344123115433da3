// Stand-in for Minecraft 1.21.1's DamageTypeTags: the damage type tags the mod reads.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

public interface DamageTypeTags {
    TagKey<DamageType> BYPASSES_INVULNERABILITY = TagKey.create(DamageTypes.REGISTRY,
            ResourceLocation.withDefaultNamespace("bypasses_invulnerability"));
    TagKey<DamageType> IS_PROJECTILE = TagKey.create(DamageTypes.REGISTRY,
            ResourceLocation.withDefaultNamespace("is_projectile"));
}
