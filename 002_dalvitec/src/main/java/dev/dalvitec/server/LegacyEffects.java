/*
 * Produces a burst when a LEGACY-tier weapon lands a kill. It spawns two particle sets at the
 * target's mid-height and plays a sound at the target. It runs only when LEGACY_KILL_EFFECT is on
 * and the target's level is class_3218.
 */
package dev.dalvitec.server;

import dev.dalvitec.config.ServerConfig;

import net.minecraft.class_1309;
import net.minecraft.class_2390;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9848;

/**
 * Server-side particles and sound for a final blow with a legacy weapon.
 */
public final class LegacyEffects {
    /**
     * Built once and reused for every burst, with the given color components and a size of 1.3.
     */
    private static final class_2390 AMBER_DUST = new class_2390(class_9848.method_61318(1.0F, 1.0F, 0.66F, 0.16F), 1.3F);

    private LegacyEffects() {
    }

    public static void killBurst(class_1309 target) {
        if (!ServerConfig.LEGACY_KILL_EFFECT.get() || !(target.method_73183() instanceof class_3218 level)) {
            return;
        }
        double x = target.method_23317();
        double y = target.method_23318() + target.method_17682() * 0.5D;
        double z = target.method_23321();
        // Spread scales with the target's width, with a minimum of 0.3. A width of 0.6 gives 0.36;
        // a width of 0.4 gives 0.24, which is raised to 0.3.
        double spread = Math.max(0.3D, target.method_17681() * 0.6D);
        level.method_65096(AMBER_DUST, x, y, z, 28, spread, target.method_17682() * 0.4D, spread, 0.02D);
        level.method_65096(class_2398.field_11207, x, y, z, 8, spread * 0.5D, 0.3D, spread * 0.5D, 0.06D);
        // No source entity, so every player near the target hears it.
        level.method_43128(null, x, y, z, class_3417.field_26980, class_3419.field_15248, 0.8F, 1.4F);
    }
}
