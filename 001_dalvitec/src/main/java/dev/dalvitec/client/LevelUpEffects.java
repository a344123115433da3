/*
 * Plays the level-up cue: a smithing-table sound, played locally for the player at the configured
 * volume and pitch 1.12.
 */
package dev.dalvitec.client;

import dev.dalvitec.config.ClientConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

public final class LevelUpEffects {

    private LevelUpEffects() {
    }

    public static void play() {
        Minecraft minecraft = Minecraft.getInstance();
        // Without a player and level there is no world to play the sound in.
        if (minecraft.player == null || minecraft.level == null) {
            return;
        }

        // A volume of 0 skips the call altogether.
        if (ClientConfig.LEVEL_UP_SOUND_ENABLED.get() && ClientConfig.LEVEL_UP_SOUND_VOLUME.get() > 0D) {
            minecraft.level.playLocalSound(
                    minecraft.player,
                    SoundEvents.SMITHING_TABLE_USE,
                    SoundSource.PLAYERS,
                    ClientConfig.LEVEL_UP_SOUND_VOLUME.get().floatValue(),
                    1.12F);
        }
    }
}
