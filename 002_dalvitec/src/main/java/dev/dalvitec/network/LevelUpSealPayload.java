/*
 * Describes a levelled-up item for the client: an id, a display name, a level, a legacy tier and
 * two flags. On the wire these are two bounded strings, an int, a tier-name string and two
 * booleans. Decoding and the constructor both require an id for which class_2960.method_12829
 * returns non-null and a level from 0 to 10000, so the codec throws DecoderException for the
 * inputs the constructor would otherwise reject with IllegalArgumentException.
 */
package dev.dalvitec.network;

import dev.dalvitec.core.model.LegacyTier;

import io.netty.handler.codec.DecoderException;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record LevelUpSealPayload(
        String itemId, String itemName, int level,
        LegacyTier legacyTier, boolean identityUnlocked, boolean showOverlay
) implements class_8710 {
    /**
     * The same cap is passed to the matching read and write calls so both sides agree. The
     * constructor also checks itemName against MAX_ITEM_NAME_LENGTH by String.length.
     */
    private static final int MAX_ITEM_ID_LENGTH = 128;
    private static final int MAX_ITEM_NAME_LENGTH = 256;
    public static final class_8710.class_9154<LevelUpSealPayload> TYPE = new class_9154<>(
            class_2960.method_60655("dalvitec", "level_up_seal"));

    public static final class_9139<class_9129, LevelUpSealPayload> STREAM_CODEC =
            new class_9139<>() {
                @Override
                public LevelUpSealPayload decode(class_9129 buffer) {
                    String itemId = buffer.method_10800(MAX_ITEM_ID_LENGTH);
                    String itemName = buffer.method_10800(MAX_ITEM_NAME_LENGTH);
                    int level = buffer.method_10816();
                    // Validation happens before the tier and flags are read. A level of 10001, or
                    // an id for which method_12829 returns null, fails here.
                    if (class_2960.method_12829(itemId) == null || level < 0 || level > 10000) {
                        throw new DecoderException("Invalid level-up seal payload");
                    }
                    // The tier travels as its serialized name, capped at 16 in both directions,
                    // and is turned back into a LegacyTier through fromSerializedName.
                    LegacyTier legacyTier = LegacyTier.fromSerializedName(buffer.method_10800(16));
                    // Arguments evaluate left to right, so the first readBoolean fills
                    // identityUnlocked and the second fills showOverlay, matching the write order.
                    return new LevelUpSealPayload(itemId, itemName, level, legacyTier,
                            buffer.readBoolean(), buffer.readBoolean());
                }

                @Override
                public void encode(class_9129 buffer, LevelUpSealPayload payload) {
                    buffer.method_10788(payload.itemId, MAX_ITEM_ID_LENGTH);
                    buffer.method_10788(payload.itemName, MAX_ITEM_NAME_LENGTH);
                    buffer.method_10804(payload.level);
                    buffer.method_10788(payload.legacyTier.serializedName(), 16);
                    buffer.method_52964(payload.identityUnlocked);
                    buffer.method_52964(payload.showOverlay);
                }
            };

    /**
     * Rejects a null name or tier, a name longer than 256 characters, or a level outside 0 to
     * 10000. The itemId is checked only through method_12829.
     */
    public LevelUpSealPayload {
        if (class_2960.method_12829(itemId) == null || itemName == null || legacyTier == null
                || itemName.length() > MAX_ITEM_NAME_LENGTH
                || level < 0 || level > 10000) {
            throw new IllegalArgumentException("Invalid level-up seal payload");
        }
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
