/*
 * Installs client-side receivers for the three server-to-client payloads and hands each decoded
 * payload to its ClientPayloadHandler method. The package-private register method is reached
 * through NetworkHandler.registerClientReceivers.
 */
package dev.dalvitec.network;

import dev.dalvitec.client.ClientPayloadHandler;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

final class ClientNetworkHandler {
    private ClientNetworkHandler() {
    }

    /**
     * Each receiver wraps its handler in context.client().execute, so the ClientPayloadHandler
     * call is submitted to the client as a task instead of running inside the receiver callback.
     */
    static void register() {
        ClientPlayNetworking.registerGlobalReceiver(
                ServerSettingsPayload.TYPE,
                (payload, context) -> context.client().execute(() -> ClientPayloadHandler.handleServerSettings(payload)));
        ClientPlayNetworking.registerGlobalReceiver(
                LevelUpSealPayload.TYPE,
                (payload, context) -> context.client().execute(() -> ClientPayloadHandler.handleLevelUpSeal(payload)));
        ClientPlayNetworking.registerGlobalReceiver(
                KillXpPayload.TYPE,
                (payload, context) -> context.client().execute(() -> ClientPayloadHandler.handleKillXp(payload)));
    }
}
