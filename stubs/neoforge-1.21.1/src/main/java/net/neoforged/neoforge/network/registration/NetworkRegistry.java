// Stand-in for NeoForge 21.1's NetworkRegistry: delivers a payload in-process, through its StreamCodec, to the handler of its direction.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class NetworkRegistry {
    private NetworkRegistry() {
    }

    public static void deliver(CustomPacketPayload payload, boolean toClient, Player receiver, Consumer<CustomPacketPayload> reply) {
        Map<?, PayloadRegistrar.Registration<?>> registrations = toClient ? PayloadRegistrar.TO_CLIENT : PayloadRegistrar.TO_SERVER;
        PayloadRegistrar.Registration<?> registration = registrations.get(payload.type().id());
        if (registration == null) {
            throw new IllegalStateException("No " + (toClient ? "clientbound" : "serverbound") + " payload registered as " + payload.type().id());
        }
        handle(registration, payload, receiver, reply);
    }

    @SuppressWarnings("unchecked")
    private static <T> void handle(PayloadRegistrar.Registration<T> registration, CustomPacketPayload payload, Player receiver,
                                   Consumer<CustomPacketPayload> reply) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buffer, (T) payload);
        T received = registration.codec().decode(buffer);
        if (receiver == null) {
            return;
        }
        registration.handler().handle(received, new IPayloadContext() {
            @Override
            public Player player() {
                return receiver;
            }

            @Override
            public void reply(CustomPacketPayload answer) {
                reply.accept(answer);
            }
        });
    }
}
