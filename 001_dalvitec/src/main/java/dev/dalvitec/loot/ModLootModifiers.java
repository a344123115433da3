/*
 * Declares the dalvitec deferred register for global loot modifier codecs. Its static initializer
 * adds the chest template codec, so the entry exists as soon as this class is loaded.
 */
package dev.dalvitec.loot;

import com.mojang.serialization.MapCodec;

import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModLootModifiers {
    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> REGISTER =
            DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "dalvitec");

    static {
        // This name is the id that loot modifier JSON files use as their type to select the
        // template modifier's codec.
        REGISTER.register("legacy_transfer_template_chests", () -> LegacyTransferTemplateLootModifier.CODEC);
    }

    private ModLootModifiers() {
    }
}
