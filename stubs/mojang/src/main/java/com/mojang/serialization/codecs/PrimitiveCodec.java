// Working replacement of DataFixerUpper's PrimitiveCodec: a codec for one number, boolean or string value.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Objects;

public interface PrimitiveCodec<A> extends Codec<A> {
    <T> DataResult<A> read(DynamicOps<T> ops, T input);

    <T> T write(DynamicOps<T> ops, A value);

    @Override
    default <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
        return read(ops, input).map(value -> Pair.of(value, ops.empty()));
    }

    @Override
    default <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
        // Checked here, not via ops.mergeToPrimitive as in DataFixerUpper, so ops cannot change
        // it.
        if (!Objects.equals(prefix, ops.empty())) {
            return DataResult.error(() -> "Cannot add a primitive value to " + prefix);
        }
        return DataResult.success(write(ops, input));
    }
}
