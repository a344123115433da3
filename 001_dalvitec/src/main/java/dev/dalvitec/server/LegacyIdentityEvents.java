package dev.dalvitec.server;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Refreshes the Legacy identity of a player's inventory whenever they log in, so the mark stays
 * correct across sessions.
 */
@EventBusSubscriber(modid = "dalvitec")
public final class LegacyIdentityEvents {
    private LegacyIdentityEvents() {
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server players are refreshed, once on every login.
        if (event.getEntity() instanceof ServerPlayer player) {
            LegacyIdentityService.refreshInventory(player);
        }
    }
}
