// Stand-in for Fabric API's ClientPlayNetworking: plain; payloads go through their codecs to the server player this client plays as.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type,
            PlayPayloadHandler<T> handler) {
        // Fabric API throws here if no payload type is registered for the id; this stub registers
        // the handler regardless.
        return RECEIVERS.putIfAbsent(type.comp_2242(), handler) == null;
    }

    public static boolean hasReceiver(class_8710.class_9154<?> type) {
        return RECEIVERS.containsKey(type.comp_2242());
    }

    /** True while this client is connected and the server takes the payload type. */
    public static boolean canSend(class_8710.class_9154<?> type) {
        class_746 player = class_310.method_1551().field_1724;
        return player != null && player.field_3944 != null && PayloadTypeRegistry.playC2S().has(type)
                && ServerPlayNetworking.hasReceiver(type);
    }

    public static void send(class_8710 payload) {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null || player.field_3944 == null) {
            throw new IllegalStateException("Cannot send packets when not in game!");
        }
        // The server handles the payload at once, on this thread; Fabric API instead sends it as a
        // packet over the connection.
        ServerPlayNetworking.receive(player.field_3944.server().field_14140, PayloadTypeRegistry.playC2S().loopBack(payload));
    }

    /** A payload from the server arrives. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479().comp_2242());
        if (handler == null) {
            return;
        }
        class_310 client = class_310.method_1551();
        handler.receive(payload, new Context() {
            @Override
            public class_310 client() {
                return client;
            }

            @Override
            public class_746 player() {
                return client.field_1724;
            }

            @Override
            public PacketSender responseSender() {
                return ClientPlayNetworking::send;
            }
        });
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_310 client();

        class_746 player();

        PacketSender responseSender();
    }
}
