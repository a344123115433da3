/*
 * Declares three item data components in the dalvitec namespace: progress records, a broken flag
 * and a chronicle. Each is built from one Codec, passed to method_57881 and, wrapped by
 * class_9135, to method_57882, so both encodings come from a single definition. The entries are
 * created during class initialisation, and register exists only to trigger that initialisation.
 */
package dev.dalvitec.integration;

import com.mojang.serialization.Codec;

import dev.dalvitec.core.chronicle.WeaponChronicle;
import dev.dalvitec.core.model.WeaponProgress;
import dev.dalvitec.platform.registry.RegistryEntry;

import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9135;
import net.minecraft.class_9331;

public final class WeaponComponents {
    /**
     * Uses WeaponProgressCodecs.CODEC, so every decoded progress value passes through schema
     * migration.
     */
    public static final RegistryEntry<class_9331<WeaponProgress>> PROGRESS = RegistryEntry.register(
            class_7923.field_49658,
            class_2960.method_60655("dalvitec", "progress"),
            class_9331.<WeaponProgress>method_57873()
                    .method_57881(WeaponProgressCodecs.CODEC)
                    .method_57882(class_9135.method_56368(WeaponProgressCodecs.CODEC))
                    .method_57880());

    /**
     * BrokenWeaponHandler reads this with a default of false, so an absent value counts as not
     * broken.
     */
    public static final RegistryEntry<class_9331<Boolean>> BROKEN = RegistryEntry.register(
            class_7923.field_49658,
            class_2960.method_60655("dalvitec", "broken"),
            class_9331.<Boolean>method_57873()
                    .method_57881(Codec.BOOL)
                    .method_57882(class_9135.field_48547)
                    .method_57880());

    public static final RegistryEntry<class_9331<WeaponChronicle>> CHRONICLE = RegistryEntry.register(
            class_7923.field_49658,
            class_2960.method_60655("dalvitec", "chronicle"),
            class_9331.<WeaponChronicle>method_57873()
                    .method_57881(WeaponChronicleCodecs.CODEC)
                    .method_57882(class_9135.method_56368(WeaponChronicleCodecs.CODEC))
                    .method_57880());

    private WeaponComponents() {
    }

    /**
     * The empty body is enough: calling it initialises the class, which creates all three entries
     * above.
     */
    public static void register() {
    }
}
