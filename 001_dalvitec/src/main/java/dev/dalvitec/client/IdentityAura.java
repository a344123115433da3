/*
 * Draws the client cues for weapons with an identity tier: pulsing corner brackets on inventory
 * slots, a running spark for LEGACY, and dust near the main hand of players holding one. drawSlot
 * animates from wall-clock milliseconds and keeps no state of its own. tick runs once per client
 * tick and advances tickCount, which paces the particles. Both get the tier from
 * ItemNameStyle.identityTier and do nothing when the aura config is off.
 */
package dev.dalvitec.client;

import dev.dalvitec.config.ClientConfig;
import dev.dalvitec.core.model.LegacyTier;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public final class IdentityAura {

    private static final int RELIC_RGB = 0xE0A847;
    private static final int LEGACY_RGB = 0xFFD75E;
    private static final int SPARK_RGB = 0xFFF4C2;
    /**
     * Pixel count of a 16x16 slot's border (4 × 16 minus the 4 shared corners), matching the
     * positions perimeterX and perimeterY map.
     */
    private static final int SLOT_PERIMETER = 60;
    private static final double PARTICLE_RANGE_SQR = 32.0 * 32.0;

    private static final DustParticleOptions RELIC_DUST = new DustParticleOptions(
            new Vector3f(0.88f, 0.66f, 0.28f), 0.6f);
    private static final DustParticleOptions LEGACY_DUST = new DustParticleOptions(
            new Vector3f(1.0f, 0.84f, 0.37f), 0.75f);

    private static int tickCount;

    private IdentityAura() {
    }

    /**
     * Paints an animated border around a slot whose weapon carries an Identity;
     * Legacy runs a bright spark around the perimeter.
     */
    public static void drawSlot(GuiGraphics graphics, ItemStack stack, int x, int y) {
        LegacyTier tier = ItemNameStyle.identityTier(stack);
        if (tier == LegacyTier.NONE || !ClientConfig.IDENTITY_AURA.get()) {
            return;
        }
        boolean legacy = tier == LegacyTier.LEGACY;
        long now = Util.getMillis();
        float pulse = 0.5f + 0.5f * (float) Math.sin(now / 400.0);
        // Alpha stays in 150..255 for LEGACY and 110..180 otherwise; e.g. pulse 0.5 gives 203 or
        // 145.
        int alpha = legacy ? 150 + Math.round(pulse * 105f) : 110 + Math.round(pulse * 70f);
        int color = (alpha << 24) | (legacy ? LEGACY_RGB : RELIC_RGB);
        // Each corner gets a horizontal and a vertical 3-pixel arm, forming L-shaped brackets
        // inside the 16x16 slot.
        graphics.fill(x, y, x + 3, y + 1, color);
        graphics.fill(x, y, x + 1, y + 3, color);
        graphics.fill(x + 13, y, x + 16, y + 1, color);
        graphics.fill(x + 15, y, x + 16, y + 3, color);
        graphics.fill(x, y + 15, x + 3, y + 16, color);
        graphics.fill(x, y + 13, x + 1, y + 16, color);
        graphics.fill(x + 13, y + 15, x + 16, y + 16, color);
        graphics.fill(x + 15, y + 13, x + 16, y + 16, color);
        if (legacy) {
            // The head moves one border pixel every 30 ms, so a full lap of 60 positions takes
            // 1800 ms.
            int head = (int) ((now / 30L) % SLOT_PERIMETER);
            int[] trailAlpha = {255, 150, 70};
            for (int step = 0; step < trailAlpha.length; step++) {
                // floorMod wraps trailing pixels behind position 0 to the end of the path; e.g.
                // head 1 at step 2 gives 59.
                int position = Math.floorMod(head - step, SLOT_PERIMETER);
                int px = x + perimeterX(position);
                int py = y + perimeterY(position);
                graphics.fill(px, py, px + 1, py + 1, (trailAlpha[step] << 24) | SPARK_RGB);
            }
        }
    }

    /**
     * Occasional spark around the hand of nearby players carrying Identity
     * weapons; with F5 you can see your own aura too.
     */
    public static void tick(Minecraft minecraft) {
        if (minecraft.level == null || minecraft.player == null || minecraft.isPaused()
                || !ClientConfig.IDENTITY_AURA.get()) {
            return;
        }
        tickCount++;
        for (Player player : minecraft.level.players()) {
            LegacyTier tier = ItemNameStyle.identityTier(player.getMainHandItem());
            if (tier == LegacyTier.NONE || player.isInvisible()) {
                continue;
            }
            if (player.distanceToSqr(minecraft.player) > PARTICLE_RANGE_SQR) {
                continue;
            }
            int interval = tier == LegacyTier.LEGACY ? 3 : 7;
            boolean ownFirstPerson = player == minecraft.player
                    && minecraft.options.getCameraType().isFirstPerson();
            // A particle spawns at most every 3 ticks for LEGACY and every 7 otherwise. Adding the
            // entity id staggers players so holders of the same tier don't all spawn on one tick.
            // The local player's own hand is skipped in first person.
            if (ownFirstPerson || (tickCount + player.getId()) % interval != 0) {
                continue;
            }
            Vec3 hand = handPosition(player);
            RandomSource random = player.getRandom();
            // Jitters each axis by up to ±0.15 blocks around the hand and gives the dust a slight
            // upward drift.
            minecraft.level.addParticle(
                    tier == LegacyTier.LEGACY ? LEGACY_DUST : RELIC_DUST,
                    hand.x + (random.nextDouble() - 0.5) * 0.3,
                    hand.y + (random.nextDouble() - 0.5) * 0.3,
                    hand.z + (random.nextDouble() - 0.5) * 0.3,
                    0.0, 0.02, 0.0);
        }
    }

    /**
     * Approximates the main-hand point from body yaw: 0.4 blocks toward the main arm, 0.25
     * forward, at half the bounding-box height. For yBodyRot 0 and a right arm the offset is
     * (-0.4, height/2, 0.25); a left arm flips the sideways part to +0.4.
     */
    private static Vec3 handPosition(Player player) {
        double yaw = Math.toRadians(player.yBodyRot);
        double side = player.getMainArm() == HumanoidArm.RIGHT ? 1.0 : -1.0;
        double rightX = -Math.cos(yaw) * side;
        double rightZ = -Math.sin(yaw) * side;
        double forwardX = -Math.sin(yaw);
        double forwardZ = Math.cos(yaw);
        return player.position()
                .add(rightX * 0.4 + forwardX * 0.25,
                        player.getBbHeight() * 0.5,
                        rightZ * 0.4 + forwardZ * 0.25);
    }

    /** Perimeter spark path starting at the top-left: top, right, bottom, left. */
    private static int perimeterX(int position) {
        // Positions 0..15 run along the top row, 16..30 down the right column, 31..45 back along
        // the bottom and 46..59 up the left, so each border pixel appears once; e.g. 31 maps to
        // (14, 15).
        if (position < 16) {
            return position;
        }
        if (position < 31) {
            return 15;
        }
        if (position < 46) {
            return 15 - (position - 30);
        }
        return 0;
    }

    /**
     * Mirrors perimeterX for y; e.g. 46 maps to 14 and 59 to 1, the pixel just below the starting
     * corner.
     */
    private static int perimeterY(int position) {
        if (position < 16) {
            return 0;
        }
        if (position < 31) {
            return position - 15;
        }
        if (position < 46) {
            return 15;
        }
        return 15 - (position - 45);
    }
}
