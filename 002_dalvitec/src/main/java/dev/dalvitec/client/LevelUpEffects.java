/*
 * Plays the client-side level-up sound at the local player when both a world and a player exist,
 * the sound is enabled, and the configured volume is above zero, using a fixed pitch of 1.12.
 */
package dev.dalvitec.client;

import dev.dalvitec.config.ClientConfig;

import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public final class LevelUpEffects {

    private LevelUpEffects() {
    }

    public static void play() {
        class_310 minecraft = class_310.method_1551();
        if (minecraft.field_1724 == null || minecraft.field_1687 == null) {
            return;
        }

        // At a volume of 0, the call is skipped entirely.
        if (ClientConfig.LEVEL_UP_SOUND_ENABLED.get() && ClientConfig.LEVEL_UP_SOUND_VOLUME.get() > 0D) {
            minecraft.field_1687.method_55116(
                    minecraft.field_1724,
                    class_3417.field_22463,
                    class_3419.field_15248,
                    ClientConfig.LEVEL_UP_SOUND_VOLUME.get().floatValue(),
                    1.12F);
        }
    }
}
