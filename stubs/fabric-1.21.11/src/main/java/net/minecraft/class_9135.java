// Stand-in for Minecraft 1.21.11's ByteBufCodecs (class_9135): plain; fromCodec sends the value as a binary tag written through NbtOps.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;

import java.io.IOException;

/**
 * Offers only the boolean codec and fromCodec, out of the many stream codecs Minecraft's
 * ByteBufCodecs provides.
 */
public final class class_9135 {
    public static final class_9139<ByteBuf, Boolean> field_48547 = new class_9139<>() {
        @Override
        public Boolean decode(ByteBuf buffer) {
            return buffer.readBoolean();
        }

        @Override
        public void encode(ByteBuf buffer, Boolean value) {
            buffer.writeBoolean(value);
        }
    };

    private class_9135() {
    }

    public static <T> class_9139<ByteBuf, T> method_56368(Codec<T> codec) {
        return new class_9139<>() {
            @Override
            public T decode(ByteBuf buffer) {
                class_2520 tag;
                try {
                    tag = class_2520.read(new ByteBufInputStream(buffer));
                } catch (IOException exception) {
                    throw new DecoderException(exception);
                }
                DataResult<T> value = codec.parse(class_2509.field_11560, tag);
                return value.result().orElseThrow(() -> new DecoderException("Failed to decode: " + value.error().get().message()));
            }

            @Override
            public void encode(ByteBuf buffer, T value) {
                DataResult<class_2520> tag = codec.encodeStart(class_2509.field_11560, value);
                if (tag.isError()) {
                    throw new EncoderException("Failed to encode: " + tag.error().get().message());
                }
                try {
                    class_2520.write(tag.getOrThrow(), new ByteBufOutputStream(buffer));
                } catch (IOException exception) {
                    throw new EncoderException(exception);
                }
            }
        };
    }
}
