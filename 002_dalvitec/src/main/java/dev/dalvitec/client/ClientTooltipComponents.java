/*
 * Registers a tooltip component factory that turns LevelProgressTooltip data into a
 * ClientLevelProgressTooltip and returns null for any other data.
 */
package dev.dalvitec.client;

import net.fabricmc.fabric.api.client.rendering.v1.TooltipComponentCallback;

public final class ClientTooltipComponents {
    private ClientTooltipComponents() {
    }

    public static void register() {
        TooltipComponentCallback.EVENT.register(data ->
                data instanceof LevelProgressTooltip tooltip ? new ClientLevelProgressTooltip(tooltip) : null);
    }
}
