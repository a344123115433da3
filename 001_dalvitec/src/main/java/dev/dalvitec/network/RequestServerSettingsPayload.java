/*
 * Empty client-to-server packet whose arrival alone asks for the settings snapshot, which
 * NetworkHandler answers with a reply. Because the record has no components, encode writes no
 * bytes and decode consumes none.
 */
package dev.dalvitec.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** Sent by a client to ask the server for its current settings. */
public record RequestServerSettingsPayload() implements CustomPacketPayload {
    public static final Type<RequestServerSettingsPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("dalvitec", "request_server_settings"));

    public static final StreamCodec<RegistryFriendlyByteBuf, RequestServerSettingsPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public RequestServerSettingsPayload decode(RegistryFriendlyByteBuf buffer) {
                    // Returns a new instance each time; since the record has no components, all
                    // instances are equal.
                    return new RequestServerSettingsPayload();
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buffer, RequestServerSettingsPayload value) {
                }
            };

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
