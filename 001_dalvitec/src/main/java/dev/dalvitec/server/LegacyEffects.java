package dev.dalvitec.server;

import dev.dalvitec.config.ServerConfig;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Vector3f;

/**
 * Purely cosmetic server-side feedback for mobs killed by a Legacy-tier weapon: a short amber dust
 * burst plus a soft chime, sent to nearby players. Gated by the Legacy kill effect config toggle.
 */
public final class LegacyEffects {
    /** Warm amber dust. */
    private static final DustParticleOptions AMBER_DUST =
            new DustParticleOptions(new Vector3f(1.0f, 0.66f, 0.16f), 1.3f);

    private LegacyEffects() {
    }

    /** Plays the Legacy kill burst at {@code target}. No-op when the toggle is off. */
    public static void killBurst(LivingEntity target) {
        // Only a server level can broadcast particles, so any other level is skipped.
        if (!ServerConfig.LEGACY_KILL_EFFECT.get()
                || !(target.level() instanceof ServerLevel level)) {
            return;
        }
        double x = target.getX();
        // Centered at the body's mid-height.
        double y = target.getY() + target.getBbHeight() * 0.5D;
        double z = target.getZ();
        // Spread is at least 0.3 so small mobs still get a visible burst; a width of 0.6 gives
        // 0.36.
        double spread = Math.max(0.3D, target.getBbWidth() * 0.6D);
        level.sendParticles(AMBER_DUST, x, y, z, 28, spread, target.getBbHeight() * 0.4D, spread, 0.02D);
        level.sendParticles(ParticleTypes.END_ROD, x, y, z, 8, spread * 0.5D, 0.3D, spread * 0.5D, 0.06D);
        // A null player means the sound is sent to every nearby player, the killer included.
        level.playSound(null, x, y, z, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 0.8f, 1.4f);
    }
}
