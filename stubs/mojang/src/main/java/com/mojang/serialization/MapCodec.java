// Working replacement of DataFixerUpper's MapCodec: writes a value as fields of a map and reads it back from them.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Stream;

public abstract class MapCodec<A> {
    // Adds this value's fields to the map.
    public abstract <T> DataResult<T> encode(A input, DynamicOps<T> ops, T map);

    // Reads this value from the fields of the map.
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, T map);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    // A field that is missing or unreadable reads as the given value.
    public MapCodec<A> orElse(A value) {
        MapCodec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T map) {
                return codec.encode(input, ops, map);
            }

            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, T map) {
                DataResult<A> result = codec.decode(ops, map);
                return result.isError() ? DataResult.success(value) : result;
            }
        };
    }

    public Codec<A> codec() {
        MapCodec<A> codec = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return codec.encode(input, ops, mapPrefix(ops, prefix));
            }

            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input)
                        .flatMap(entries -> codec.decode(ops, input))
                        .map(value -> Pair.of(value, input));
            }
        };
    }

    // The map that fields are added to: a new one when there is nothing to add them to yet.
    static <T> T mapPrefix(DynamicOps<T> ops, T prefix) {
        return Objects.equals(prefix, ops.empty()) ? ops.createMap(Stream.empty()) : prefix;
    }
}
