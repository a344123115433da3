// Working replacement of DataFixerUpper's RecordCodecBuilder: fields (MapCodec + getter) joined in one codec.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.K1;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        return ((RecordCodecBuilder<O, O>) builder.apply(new Instance<>())).codec;
    }

    public static final class Mu<O> implements K1 {
    }

    /**
     * Only group arities 1 to 6 and 11 exist here; DataFixerUpper's Instance offers arities 1 to
     * 16, plus point, stable and ap methods.
     */
    @SuppressWarnings("unchecked")
    public static final class Instance<O> {
        public <T1> Products.P1<Mu<O>, T1> group(App<Mu<O>, T1> t1) {
            return new Products.P1<>(t1);
        }

        public <T1, T2> Products.P2<Mu<O>, T1, T2> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2) {
            return new Products.P2<>(t1, t2);
        }

        public <T1, T2, T3> Products.P3<Mu<O>, T1, T2, T3> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2,
                App<Mu<O>, T3> t3) {
            return new Products.P3<>(t1, t2, t3);
        }

        public <T1, T2, T3, T4> Products.P4<Mu<O>, T1, T2, T3, T4> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2,
                App<Mu<O>, T3> t3, App<Mu<O>, T4> t4) {
            return new Products.P4<>(t1, t2, t3, t4);
        }

        public <T1, T2, T3, T4, T5> Products.P5<Mu<O>, T1, T2, T3, T4, T5> group(
                App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5) {
            return new Products.P5<>(t1, t2, t3, t4, t5);
        }

        public <T1, T2, T3, T4, T5, T6> Products.P6<Mu<O>, T1, T2, T3, T4, T5, T6> group(
                App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5,
                App<Mu<O>, T6> t6) {
            return new Products.P6<>(t1, t2, t3, t4, t5, t6);
        }

        public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11>
                Products.P11<Mu<O>, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11> group(
                App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4, App<Mu<O>, T5> t5,
                App<Mu<O>, T6> t6, App<Mu<O>, T7> t7, App<Mu<O>, T8> t8, App<Mu<O>, T9> t9, App<Mu<O>, T10> t10,
                App<Mu<O>, T11> t11) {
            return new Products.P11<>(t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11);
        }

        // Joins the fields: encoding writes each field's getter value into the map, decoding reads every field
        // (the first failing one makes the record an error) and hands the values to the function.
        public <F extends K1, R> App<F, R> apN(Function<Object[], R> function, List<App<F, ?>> fields) {
            List<RecordCodecBuilder<Object, Object>> parts =
                    fields.stream().map(field -> (RecordCodecBuilder<Object, Object>) (Object) field).toList();
            MapCodec<R> codec = new MapCodec<>() {
                @Override
                public <T> DataResult<T> encode(R input, DynamicOps<T> ops, T map) {
                    DataResult<T> result = DataResult.success(map);
                    for (RecordCodecBuilder<Object, Object> part : parts) {
                        // Encoding stops at the first failing field, since flatMap skips the rest;
                        // DataFixerUpper's record encoding goes through every field and joins
                        // their error messages.
                        result = result.flatMap(written -> part.codec.encode(part.getter.apply(input), ops, written));
                    }
                    return result;
                }

                @Override
                public <T> DataResult<R> decode(DynamicOps<T> ops, T map) {
                    Object[] values = new Object[parts.size()];
                    for (int index = 0; index < values.length; index++) {
                        DataResult<Object> value = parts.get(index).codec.decode(ops, map);
                        // Returns with only this field's message; DataFixerUpper's applicative
                        // decoding joins the messages of all failing fields.
                        if (value instanceof DataResult.Error<Object> failure) {
                            return DataResult.error(failure.messageSupplier());
                        }
                        values[index] = value.getOrThrow();
                    }
                    return DataResult.success(function.apply(values));
                }
            };
            return (App<F, R>) (Object) new RecordCodecBuilder<R, R>(Function.identity(), codec);
        }
    }
}
