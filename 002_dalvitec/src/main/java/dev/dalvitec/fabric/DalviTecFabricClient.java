/*
 * Runs client-only setup as static register calls. Network receivers come first, then menu
 * screens, tooltip components, item decorations, key mappings and client event hooks.
 */
package dev.dalvitec.fabric;

import dev.dalvitec.client.ClientContentRegistration;
import dev.dalvitec.client.ClientEvents;
import dev.dalvitec.client.ClientItemDecorations;
import dev.dalvitec.client.ClientKeyMappings;
import dev.dalvitec.client.ClientTooltipComponents;
import dev.dalvitec.network.NetworkHandler;

import net.fabricmc.api.ClientModInitializer;

public final class DalviTecFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        NetworkHandler.registerClientReceivers();
        ClientContentRegistration.registerMenuScreens();
        ClientTooltipComponents.register();
        ClientItemDecorations.register();
        ClientKeyMappings.register();
        ClientEvents.register();
    }
}
