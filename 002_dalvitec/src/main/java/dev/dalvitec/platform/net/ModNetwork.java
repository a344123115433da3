/*
 * Gives one entry point for payloads in both directions: sending to a player goes straight to
 * Fabric's server networking, while sending to the server goes through ClientPacketSender's
 * receiver check.
 */
package dev.dalvitec.platform.net;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ModNetwork {
    private ModNetwork() {
    }

    public static void sendToPlayer(class_3222 player, class_8710 payload) {
        ServerPlayNetworking.send(player, payload);
    }

    public static void sendToServer(class_8710 payload) {
        ClientPacketSender.send(payload);
    }
}
