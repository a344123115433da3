// Working replacement of DataFixerUpper's Codec: encodes and decodes values through any DynamicOps.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.PrimitiveCodec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface Codec<A> extends Encoder<A>, Decoder<A> {
    PrimitiveCodec<Boolean> BOOL = primitive(DynamicOps::getBooleanValue, DynamicOps::createBoolean);
    PrimitiveCodec<Integer> INT = primitive((ops, input) -> ops.getNumberValue(input).map(Number::intValue),
            DynamicOps::createInt);
    PrimitiveCodec<Long> LONG = primitive((ops, input) -> ops.getNumberValue(input).map(Number::longValue),
            DynamicOps::createLong);
    PrimitiveCodec<Double> DOUBLE = primitive((ops, input) -> ops.getNumberValue(input).map(Number::doubleValue),
            DynamicOps::createDouble);
    PrimitiveCodec<String> STRING = primitive(DynamicOps::getStringValue, DynamicOps::createString);

    // The primitives read and write through the ops alone, so one pair of functions serves every data format.
    @SuppressWarnings("unchecked")
    private static <A> PrimitiveCodec<A> primitive(BiFunction<DynamicOps<Object>, Object, DataResult<A>> read,
            BiFunction<DynamicOps<Object>, A, Object> write) {
        return new PrimitiveCodec<>() {
            @Override
            public <T> DataResult<A> read(DynamicOps<T> ops, T input) {
                return read.apply((DynamicOps<Object>) ops, input);
            }

            @Override
            public <T> T write(DynamicOps<T> ops, A value) {
                return (T) write.apply((DynamicOps<Object>) ops, value);
            }
        };
    }

    static <A> Codec<A> of(Encoder<A> encoder, Decoder<A> decoder) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return encoder.encode(input, ops, prefix);
            }

            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return decoder.decode(ops, input);
            }
        };
    }

    // A map of any keys: each entry is read in turn, and one that cannot be read makes the whole map an error.
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(Map<K, V> input, DynamicOps<T> ops, T prefix) {
                DataResult<T> result = DataResult.success(MapCodec.mapPrefix(ops, prefix));
                for (Map.Entry<K, V> entry : input.entrySet()) {
                    result = result.flatMap(map -> keyCodec.encodeStart(ops, entry.getKey())
                            .flatMap(key -> elementCodec.encodeStart(ops, entry.getValue())
                                    .flatMap(value -> ops.mergeToMap(map, key, value))));
                }
                return result;
            }

            // Stops at the first bad entry with no partial map; DataFixerUpper's map codec reads
            // every entry and keeps the readable ones as a partial result.
            @Override
            public <T> DataResult<Pair<Map<K, V>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input).flatMap(entries -> {
                    Map<K, V> map = new LinkedHashMap<>();
                    for (Pair<T, T> entry : entries.toList()) {
                        DataResult<K> key = keyCodec.parse(ops, entry.getFirst());
                        DataResult<V> value = elementCodec.parse(ops, entry.getSecond());
                        if (key instanceof DataResult.Error<K> failure) {
                            return DataResult.error(failure.messageSupplier());
                        }
                        if (value instanceof DataResult.Error<V> failure) {
                            return DataResult.error(() -> "Entry " + entry.getFirst() + ": " + failure.message());
                        }
                        map.put(key.getOrThrow(), value.getOrThrow());
                    }
                    return DataResult.success(Pair.of(Collections.unmodifiableMap(map), input));
                });
            }
        };
    }

    // A list: each element is read in turn, and one that cannot be read makes the whole list an error.
    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
                List<T> values = new ArrayList<>();
                for (A item : input) {
                    DataResult<T> value = element.encodeStart(ops, item);
                    if (value instanceof DataResult.Error<T> failure) {
                        return failure;
                    }
                    values.add(value.getOrThrow());
                }
                if (Objects.equals(prefix, ops.empty())) {
                    return DataResult.success(ops.createList(values.stream()));
                }
                DataResult<T> result = DataResult.success(prefix);
                for (T value : values) {
                    result = result.flatMap(list -> ops.mergeToList(list, value));
                }
                return result;
            }

            // Stops at the first bad element with no partial list; DataFixerUpper's list codec
            // reads on and keeps the readable elements as a partial result.
            @Override
            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<A> list = new ArrayList<>();
                    List<T> items = stream.toList();
                    for (int index = 0; index < items.size(); index++) {
                        DataResult<A> item = element.parse(ops, items.get(index));
                        if (item instanceof DataResult.Error<A> failure) {
                            int position = index;
                            return DataResult.error(() -> "Element " + position + ": " + failure.message());
                        }
                        list.add(item.getOrThrow());
                    }
                    return DataResult.success(Pair.of(Collections.unmodifiableList(list), input));
                });
            }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return comapFlatMap(value -> DataResult.success(to.apply(value)), from);
    }

    // Reading may fail (the function gives an error result); writing cannot.
    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to,
            Function<? super S, ? extends A> from) {
        Codec<A> codec = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return codec.encode(from.apply(input), ops, prefix);
            }

            @Override
            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return codec.decode(ops, input).flatMap(pair -> to.apply(pair.getFirst())
                        .map(value -> Pair.<S, T>of(value, pair.getSecond())));
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T map) {
                return codec.encodeStart(ops, input)
                        .flatMap(value -> ops.mergeToMap(map, ops.createString(name), value));
            }

            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, T map) {
                return ops.get(map, name).flatMap(value -> {
                    DataResult<A> result = codec.parse(ops, value);
                    if (result instanceof DataResult.Error<A> failure) {
                        return DataResult.error(() -> "Field " + name + ": " + failure.message());
                    }
                    return result;
                });
            }
        };
    }

    // A missing field reads as the default, and a value equal to the default is not written; a field that is
    // present but unreadable is still an error.
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        MapCodec<A> field = fieldOf(name);
        return new MapCodec<>() {
            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T map) {
                return Objects.equals(input, defaultValue) ? DataResult.success(map) : field.encode(input, ops, map);
            }

            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, T map) {
                return ops.get(map, name).isError() ? DataResult.success(defaultValue) : field.decode(ops, map);
            }
        };
    }
}
