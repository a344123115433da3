/*
 * Server-to-client warning about a worn item, carrying its display name, the durability left and
 * the maximum. It is written as the name (at most 256 characters) followed by two var-ints, and
 * decode reads them in the same order. Both the decoder and the compact constructor reject
 * negative numbers. The constructor also refuses a null or over-long name before it could reach
 * writeUtf.
 */
package dev.dalvitec.network;

import io.netty.handler.codec.DecoderException;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record LowDurabilityWarningPayload(String itemName, int remaining, int maxDamage)
        implements CustomPacketPayload {
    /**
     * This cap is shared by readUtf, writeUtf and the constructor's length check.
     */
    private static final int MAX_NAME_LENGTH = 256;

    public static final Type<LowDurabilityWarningPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("dalvitec", "low_durability_warning"));

    public static final StreamCodec<RegistryFriendlyByteBuf, LowDurabilityWarningPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public LowDurabilityWarningPayload decode(RegistryFriendlyByteBuf buffer) {
                    String itemName = buffer.readUtf(MAX_NAME_LENGTH);
                    int remaining = buffer.readVarInt();
                    int maxDamage = buffer.readVarInt();
                    // Zero is allowed for both counts, while -1 in either fails with a
                    // DecoderException.
                    if (remaining < 0 || maxDamage < 0) {
                        throw new DecoderException("Invalid low durability payload");
                    }
                    return new LowDurabilityWarningPayload(itemName, remaining, maxDamage);
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buffer, LowDurabilityWarningPayload value) {
                    buffer.writeUtf(value.itemName(), MAX_NAME_LENGTH);
                    buffer.writeVarInt(value.remaining());
                    buffer.writeVarInt(value.maxDamage());
                }
            };

    public LowDurabilityWarningPayload {
        if (itemName == null || itemName.length() > MAX_NAME_LENGTH || remaining < 0 || maxDamage < 0) {
            throw new IllegalArgumentException("Invalid low durability payload");
        }
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
