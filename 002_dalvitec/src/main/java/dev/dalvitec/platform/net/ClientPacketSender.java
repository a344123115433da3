/*
 * Sends a payload from the client only when the server has registered a receiver for its type;
 * otherwise the payload is silently dropped.
 */
package dev.dalvitec.platform.net;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_8710;

final class ClientPacketSender {
    private ClientPacketSender() {
    }

    static void send(class_8710 payload) {
        if (ClientPlayNetworking.canSend(payload.method_56479())) {
            ClientPlayNetworking.send(payload);
        }
    }
}
