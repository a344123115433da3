/*
 * Draws the Identity aura for weapons whose progress carries a Relic or Legacy tier. drawSlot
 * paints pulsing corner brackets on a 16 by 16 slot, and for Legacy it adds a circling spark. tick
 * spawns dust near the hand of nearby players holding such a weapon. Both paths ask
 * ItemNameStyle.identityTier for the tier and stop when IDENTITY_AURA is off. The slot animation
 * follows the millisecond clock from class_156.method_658. The particles are paced by the static
 * tickCount, which only advances on ticks that pass the early checks in tick.
 */
package dev.dalvitec.client;

import dev.dalvitec.config.ClientConfig;
import dev.dalvitec.core.model.LegacyTier;

import net.minecraft.class_156;
import net.minecraft.class_1306;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2390;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5819;
import net.minecraft.class_9848;

public final class IdentityAura {

    private static final int RELIC_RGB = 0xE0A847;
    private static final int LEGACY_RGB = 0xFFD75E;
    private static final int SPARK_RGB = 0xFFF4C2;
    /**
     * Number of border pixels of a 16 by 16 slot, 16 + 15 + 15 + 14 = 60, so each position from
     * perimeterX and perimeterY maps to exactly one border pixel.
     */
    private static final int SLOT_PERIMETER = 60;
    /**
     * Kept squared so it compares directly with the squared distance from method_5858; players
     * more than 32 units away get no dust.
     */
    private static final double PARTICLE_RANGE_SQR = 32.0 * 32.0;

    private static final class_2390 RELIC_DUST = new class_2390(
            class_9848.method_61318(1.0F, 0.88F, 0.66F, 0.28F), 0.6F);
    private static final class_2390 LEGACY_DUST = new class_2390(
            class_9848.method_61318(1.0F, 1.0F, 0.84F, 0.37F), 0.75F);

    /**
     * Shared by all players; each player's method_5628 value is added to it so holders are
     * staggered onto different emission ticks.
     */
    private static int tickCount;

    private IdentityAura() {
    }

    /**
     * Paints an animated border around a slot whose weapon carries an Identity;
     * Legacy runs a bright spark around the perimeter.
     */
    public static void drawSlot(class_332 graphics, class_1799 stack, int x, int y) {
        LegacyTier tier = ItemNameStyle.identityTier(stack);
        if (tier == LegacyTier.NONE || !ClientConfig.IDENTITY_AURA.get()) {
            return;
        }
        boolean legacy = tier == LegacyTier.LEGACY;
        long now = class_156.method_658();
        // pulse swings between 0 and 1 with a period of about 2513 ms (2π × 400).
        float pulse = 0.5f + 0.5f * (float) Math.sin(now / 400.0);
        // Legacy alpha runs from 150 to 255 and Relic from 110 to 180; at pulse 0.5 Legacy gives
        // 150 + 53 = 203.
        int alpha = legacy ? 150 + Math.round(pulse * 105f) : 110 + Math.round(pulse * 70f);
        int color = (alpha << 24) | (legacy ? LEGACY_RGB : RELIC_RGB);
        // Eight rectangles, two per corner, form a 3-pixel L bracket at each corner that shares
        // the corner pixel.
        graphics.method_25294(x, y, x + 3, y + 1, color);
        graphics.method_25294(x, y, x + 1, y + 3, color);
        graphics.method_25294(x + 13, y, x + 16, y + 1, color);
        graphics.method_25294(x + 15, y, x + 16, y + 3, color);
        graphics.method_25294(x, y + 15, x + 3, y + 16, color);
        graphics.method_25294(x, y + 13, x + 1, y + 16, color);
        graphics.method_25294(x + 13, y + 15, x + 16, y + 16, color);
        graphics.method_25294(x + 15, y + 13, x + 16, y + 16, color);
        if (legacy) {
            // The spark advances one perimeter pixel every 30 ms, so a full lap takes 1800 ms.
            int head = (int) ((now / 30L) % SLOT_PERIMETER);
            int[] trailAlpha = {255, 150, 70};
            for (int step = 0; step < trailAlpha.length; step++) {
                // floorMod keeps trail positions in range when the head has just wrapped: head 1
                // at step 2 gives 59, not -1.
                int position = Math.floorMod(head - step, SLOT_PERIMETER);
                int px = x + perimeterX(position);
                int py = y + perimeterY(position);
                graphics.method_25294(px, py, px + 1, py + 1, (trailAlpha[step] << 24) | SPARK_RGB);
            }
        }
    }

    /**
     * Occasional spark around the hand of nearby players carrying Identity
     * weapons; with F5 you can see your own aura too.
     */
    public static void tick(class_310 minecraft) {
        // Without a world and local player, when method_1493 returns true, or when the aura is
        // off, nothing runs and tickCount does not advance.
        if (minecraft.field_1687 == null || minecraft.field_1724 == null || minecraft.method_1493()
                || !ClientConfig.IDENTITY_AURA.get()) {
            return;
        }
        tickCount++;
        for (class_1657 player : minecraft.field_1687.method_18456()) {
            LegacyTier tier = ItemNameStyle.identityTier(player.method_6047());
            if (tier == LegacyTier.NONE || player.method_5767()) {
                continue;
            }
            if (player.method_5858(minecraft.field_1724) > PARTICLE_RANGE_SQR) {
                continue;
            }
            // Legacy emits every third tick and Relic every seventh; with tickCount 10 and a
            // method_5628 value of 2, a Legacy holder emits because 12 % 3 is 0.
            int interval = tier == LegacyTier.LEGACY ? 3 : 7;
            // The local player's own dust is skipped while method_31034 on the camera option is
            // true, which matches the doc note that it shows with F5.
            boolean ownFirstPerson = player == minecraft.field_1724
                    && minecraft.field_1690.method_31044().method_31034();
            if (ownFirstPerson || (tickCount + player.method_5628()) % interval != 0) {
                continue;
            }
            class_243 hand = handPosition(player);
            class_5819 random = player.method_59922();
            // Each axis gets up to ±0.15 of random jitter, and the only velocity is 0.02 on the y
            // axis.
            minecraft.field_1687.method_8406(
                    tier == LegacyTier.LEGACY ? LEGACY_DUST : RELIC_DUST,
                    hand.field_1352 + (random.method_43058() - 0.5) * 0.3,
                    hand.field_1351 + (random.method_43058() - 0.5) * 0.3,
                    hand.field_1350 + (random.method_43058() - 0.5) * 0.3,
                    0.0, 0.02, 0.0);
        }
    }

    /**
     * Places the point 0.4 units toward the held side and 0.25 forward of the method_73189
     * position, at half the method_17682 height. With yaw 0, forward is +Z and the side vector is
     * (-side, 0), so side 1 lands at x - 0.4.
     */
    private static class_243 handPosition(class_1657 player) {
        double yaw = Math.toRadians(player.field_6283);
        // side is -1 whenever method_6068 is not field_6183, which mirrors the lateral offset to
        // the other side.
        double side = player.method_6068() == class_1306.field_6183 ? 1.0 : -1.0;
        double rightX = -Math.cos(yaw) * side;
        double rightZ = -Math.sin(yaw) * side;
        double forwardX = -Math.sin(yaw);
        double forwardZ = Math.cos(yaw);
        return player.method_73189()
                .method_1031(rightX * 0.4 + forwardX * 0.25,
                        player.method_17682() * 0.5,
                        rightZ * 0.4 + forwardZ * 0.25);
    }

    /** Perimeter spark path starting at the top-left: top, right, bottom, left. */
    private static int perimeterX(int position) {
        // Positions 0-15 run along the top row, 16-30 down the right column, 31-45 back along the
        // bottom, and 46-59 up the left column; position 31 is (14, 15).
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
     * Mirrors perimeterX: position 16 is (15, 1), and position 59 is (0, 1), just below the start
     * pixel.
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
