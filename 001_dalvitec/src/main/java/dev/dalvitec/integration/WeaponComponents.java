/*
 * Registers three data component types under the dalvitec namespace: progress, a broken flag and a
 * chronicle. Each is saved with the stack and synchronized to clients. The holders only resolve
 * after REGISTER has been registered with the mod event bus, so get() must not be called earlier.
 */
package dev.dalvitec.integration;

import com.mojang.serialization.Codec;

import dev.dalvitec.core.chronicle.WeaponChronicle;
import dev.dalvitec.core.model.WeaponProgress;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class WeaponComponents {
    public static final DeferredRegister.DataComponents REGISTER =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "dalvitec");

    /**
     * The network codec is built from the persistent codec, so saved and synced forms match, and
     * any change to WeaponProgressCodecs affects both.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<WeaponProgress>> PROGRESS =
            REGISTER.registerComponentType("progress", builder -> builder
                    .persistent(WeaponProgressCodecs.CODEC)
                    .networkSynchronized(ByteBufCodecs.fromCodec(WeaponProgressCodecs.CODEC)));

    /**
     * BrokenWeaponHandler reads this flag with a default of false and clears it by removing the
     * component.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> BROKEN =
            REGISTER.registerComponentType("broken", builder -> builder
                    .persistent(Codec.BOOL)
                    .networkSynchronized(ByteBufCodecs.BOOL));

    /**
     * Both saving and syncing go through WeaponChronicleCodecs.CODEC, so chronicles decoded from
     * disk or from the network pass through its sanitize step.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<WeaponChronicle>> CHRONICLE =
            REGISTER.registerComponentType("chronicle", builder -> builder
                    .persistent(WeaponChronicleCodecs.CODEC)
                    .networkSynchronized(ByteBufCodecs.fromCodec(WeaponChronicleCodecs.CODEC)));

    private WeaponComponents() {
    }
}
