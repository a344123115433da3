/*
 * Server-to-client packet carrying an XP amount and a streak, written as a var-long followed by a
 * var-int. Both the decoder and the compact constructor reject a non-positive amount or a negative
 * streak. As a result, every instance, built locally or read off the wire, has amount ≥ 1 and
 * streak ≥ 0.
 */
package dev.dalvitec.network;

import io.netty.handler.codec.DecoderException;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record KillXpPayload(long amount, int streak) implements CustomPacketPayload {
    public static final Type<KillXpPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("dalvitec", "kill_xp"));

    public static final StreamCodec<RegistryFriendlyByteBuf, KillXpPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public KillXpPayload decode(RegistryFriendlyByteBuf buffer) {
                    long amount = buffer.readVarLong();
                    int streak = buffer.readVarInt();
                    // Checked before construction so a bad packet surfaces as a DecoderException
                    // rather than the constructor's IllegalArgumentException. For example, amount
                    // 0 with streak 3 is rejected here.
                    if (amount <= 0L || streak < 0) {
                        throw new DecoderException("Invalid kill XP payload");
                    }
                    return new KillXpPayload(amount, streak);
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buffer, KillXpPayload value) {
                    // Write order must match decode: amount first, then streak.
                    buffer.writeVarLong(value.amount());
                    buffer.writeVarInt(value.streak());
                }
            };

    public KillXpPayload {
        if (amount <= 0L || streak < 0) {
            throw new IllegalArgumentException("Kill XP must be positive and the streak non-negative");
        }
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
