/*
 * Server-to-client packet describing an item level-up: item id and display name, level, legacy
 * tier, and two flags. Encode writes id, name, level, tier name, then the two booleans, and decode
 * reads in that same order. Changing one side alone would misalign every later field. Length caps
 * bound the strings on the wire, and the compact constructor applies the id, name and level rules
 * to locally built instances.
 */
package dev.dalvitec.network;

import dev.dalvitec.core.model.LegacyTier;

import io.netty.handler.codec.DecoderException;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record LevelUpSealPayload(
        String itemId,
        String itemName,
        int level,
        LegacyTier legacyTier,
        boolean identityUnlocked,
        boolean showOverlay) implements CustomPacketPayload {
    /**
     * Each cap is passed to both writeUtf and readUtf, so the two sides agree on the limit.
     */
    private static final int MAX_ITEM_ID_LENGTH = 128;
    private static final int MAX_ITEM_NAME_LENGTH = 256;

    public static final Type<LevelUpSealPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("dalvitec", "level_up_seal"));

    public static final StreamCodec<RegistryFriendlyByteBuf, LevelUpSealPayload> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public LevelUpSealPayload decode(RegistryFriendlyByteBuf buffer) {
                    String itemId = buffer.readUtf(MAX_ITEM_ID_LENGTH);
                    String itemName = buffer.readUtf(MAX_ITEM_NAME_LENGTH);
                    int level = buffer.readVarInt();
                    // Level must lie in 0..10000 inclusive, and the id must parse as a resource
                    // location. Both are checked before the tier is read, so an invalid packet
                    // stops early.
                    if (ResourceLocation.tryParse(itemId) == null || level < 0 || level > 10000) {
                        throw new DecoderException("Invalid level-up seal payload");
                    }
                    // The tier travels as its serialized name, capped at 16 characters, the same
                    // cap encode uses.
                    LegacyTier legacyTier = LegacyTier.fromSerializedName(buffer.readUtf(16));
                    return new LevelUpSealPayload(
                            itemId,
                            itemName,
                            level,
                            legacyTier,
                            buffer.readBoolean(),
                            buffer.readBoolean());
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buffer, LevelUpSealPayload value) {
                    buffer.writeUtf(value.itemId, MAX_ITEM_ID_LENGTH);
                    buffer.writeUtf(value.itemName, MAX_ITEM_NAME_LENGTH);
                    buffer.writeVarInt(value.level);
                    // This 16 must stay equal to the cap in decode.
                    buffer.writeUtf(value.legacyTier.serializedName(), 16);
                    buffer.writeBoolean(value.identityUnlocked);
                    buffer.writeBoolean(value.showOverlay);
                }
            };

    /**
     * Rejects, for example, level 10001, a null tier, a name longer than 256 characters, or an id
     * with uppercase letters, which tryParse cannot parse.
     */
    public LevelUpSealPayload {
        if (ResourceLocation.tryParse(itemId) == null
                || itemName == null
                || legacyTier == null
                || itemName.length() > MAX_ITEM_NAME_LENGTH
                || level < 0
                || level > 10000) {
            throw new IllegalArgumentException("Invalid level-up seal payload");
        }
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
