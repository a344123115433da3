/*
 * Carries a kill XP amount and a streak count from server to client, written as a long followed by
 * an int and keyed by TYPE. Decoding and construction enforce the same bounds, so a malformed
 * packet fails in the codec before any handler sees it.
 */
package dev.dalvitec.network;

import io.netty.handler.codec.DecoderException;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Tells a player how much kill XP was gained and the current kill streak. */
public record KillXpPayload(long amount, int streak) implements class_8710 {
    public static final class_9154<KillXpPayload> TYPE =
            new class_9154<>(class_2960.method_60655("dalvitec", "kill_xp"));

    public static final class_9139<class_9129, KillXpPayload> STREAM_CODEC =
            new class_9139<>() {
                @Override
                public KillXpPayload decode(class_9129 buffer) {
                    // The fields are read in the order encode writes them. Swapping the two reads
                    // would misparse every packet.
                    long amount = buffer.method_10792();
                    int streak = buffer.method_10816();
                    // This check makes bad input surface as a DecoderException. For example,
                    // amount 0 or streak -1 is rejected, while amount 1 with streak 0 passes.
                    if (amount <= 0L || streak < 0) {
                        throw new DecoderException("Invalid kill XP payload");
                    }
                    return new KillXpPayload(amount, streak);
                }

                @Override
                public void encode(class_9129 buffer, KillXpPayload payload) {
                    buffer.method_10791(payload.amount());
                    buffer.method_10804(payload.streak());
                }
            };

    /**
     * Amount must be at least 1 and streak at least 0, so a sender cannot build a payload that the
     * decoder would refuse.
     */
    public KillXpPayload {
        if (amount <= 0L || streak < 0) {
            throw new IllegalArgumentException("Kill XP must be positive and the streak non-negative");
        }
    }

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
