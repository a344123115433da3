/*
 * Provides codecs that tolerate bad or older saved data. listOf drops unreadable elements instead
 * of failing the whole list. versioned stamps encoded maps with the current data version and
 * chooses a codec by the stored stamp. itemStack passes stacks saved at an older version through
 * the game's data fixer before decoding. Encoding uses the normal codecs throughout; only decoding
 * differs.
 */
package dev.dalvitec.server;

import com.mojang.datafixers.util.Pair;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.Decoder;
import com.mojang.serialization.Dynamic;
import com.mojang.serialization.DynamicOps;

import java.util.List;
import java.util.function.IntFunction;

import net.minecraft.class_1208;
import net.minecraft.class_155;
import net.minecraft.class_1799;
import net.minecraft.class_3551;

import org.slf4j.Logger;

final class LenientCodecs {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String DATA_VERSION_KEY = "DataVersion";

    private LenientCodecs() {
    }

    /**
     * Encoding is element.listOf. Decoding fails only when the input is not a list. Each item is
     * parsed on its own, and failures are logged with the given label and skipped. The full input
     * is returned as the remainder.
     */
    static <A> Codec<List<A>> listOf(Codec<A> element, String what) {
        return Codec.of(element.listOf(), new Decoder<>() {
            @Override
            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).map(stream -> Pair.of(
                        stream.flatMap(item -> element.parse(ops, item)
                                .ifError(error -> LOGGER.error("Skipping unreadable {}: {}", what, error.message()))
                                .result().stream())
                                .toList(),
                        input));
            }
        });
    }

    /**
     * The codec is chosen with the current version on encode and the stored version on decode. The
     * encoded value must be a map, or mergeToMap returns an error.
     */
    static <A> Codec<A> versioned(IntFunction<Codec<A>> codecForVersion, int unstampedVersion) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                int version = currentDataVersion();
                return codecForVersion.apply(version).encode(input, ops, prefix)
                        .flatMap(encoded -> ops.mergeToMap(encoded, ops.createString(DATA_VERSION_KEY), ops.createInt(version)));
            }

            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                // Data without a version stamp is read with the codec for unstampedVersion.
                int version = ops.get(input, DATA_VERSION_KEY)
                        .flatMap(ops::getNumberValue)
                        .map(Number::intValue)
                        .result()
                        .orElse(unstampedVersion);
                // The stamp is removed first, so the chosen codec never sees the DataVersion key.
                return codecForVersion.apply(version).decode(ops, ops.remove(input, DATA_VERSION_KEY));
            }
        };
    }

    /**
     * Data already at or above the current version decodes directly. Older data is updated first,
     * for example from 3000 to a current 4000, then decoded.
     */
    static Codec<class_1799> itemStack(int dataVersion) {
        int current = currentDataVersion();
        if (dataVersion >= current) {
            return class_1799.field_24671;
        }
        return Codec.of(class_1799.field_24671, new Decoder<>() {
            @Override
            public <T> DataResult<Pair<class_1799, T>> decode(DynamicOps<T> ops, T input) {
                try {
                    Dynamic<T> fixed = class_3551.method_15450().update(
                            class_1208.field_5712, new Dynamic<>(ops, input), dataVersion, current);
                    return class_1799.field_24671.decode(ops, fixed.getValue());
                } catch (RuntimeException exception) {
                    return DataResult.error(() -> "Could not update item from data version "
                            + dataVersion + ": " + exception);
                }
            }
        });
    }

    private static int currentDataVersion() {
        return class_155.method_16673().comp_4026().comp_4038();
    }
}
