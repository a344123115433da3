// Working replacement of DataFixerUpper's Products: the grouped fields of a record codec, joined by apply(...).
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.K1;
import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function5;
import com.mojang.datafixers.util.Function6;
import com.mojang.datafixers.util.Function11;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Where DataFixerUpper's apply takes any Applicative, these take only a
 * RecordCodecBuilder.Instance and pass the fields to apN as one list; each function gets values[i]
 * cast to its i-th type, so the list must keep t1 to tn in order.
 */
@SuppressWarnings("unchecked")
public interface Products {
    record P1<F extends K1, T1>(App<F, T1> t1) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function<T1, R> function) {
            return instance.apN(values -> function.apply((T1) values[0]), List.of(t1));
        }
    }

    record P2<F extends K1, T1, T2>(App<F, T1> t1, App<F, T2> t2) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, BiFunction<T1, T2, R> function) {
            return instance.apN(values -> function.apply((T1) values[0], (T2) values[1]), List.of(t1, t2));
        }
    }

    record P3<F extends K1, T1, T2, T3>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function3<T1, T2, T3, R> function) {
            return instance.apN(values -> function.apply((T1) values[0], (T2) values[1], (T3) values[2]),
                    List.of(t1, t2, t3));
        }
    }

    record P4<F extends K1, T1, T2, T3, T4>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function4<T1, T2, T3, T4, R> function) {
            return instance.apN(values -> function.apply((T1) values[0], (T2) values[1], (T3) values[2],
                    (T4) values[3]), List.of(t1, t2, t3, t4));
        }
    }

    record P5<F extends K1, T1, T2, T3, T4, T5>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4,
            App<F, T5> t5) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function5<T1, T2, T3, T4, T5, R> function) {
            return instance.apN(values -> function.apply((T1) values[0], (T2) values[1], (T3) values[2],
                    (T4) values[3], (T5) values[4]), List.of(t1, t2, t3, t4, t5));
        }
    }

    record P6<F extends K1, T1, T2, T3, T4, T5, T6>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4,
            App<F, T5> t5, App<F, T6> t6) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance,
                Function6<T1, T2, T3, T4, T5, T6, R> function) {
            return instance.apN(values -> function.apply((T1) values[0], (T2) values[1], (T3) values[2],
                    (T4) values[3], (T5) values[4], (T6) values[5]), List.of(t1, t2, t3, t4, t5, t6));
        }
    }

    record P11<F extends K1, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11>(App<F, T1> t1, App<F, T2> t2,
            App<F, T3> t3, App<F, T4> t4, App<F, T5> t5, App<F, T6> t6, App<F, T7> t7, App<F, T8> t8, App<F, T9> t9,
            App<F, T10> t10, App<F, T11> t11) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance,
                Function11<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, R> function) {
            return instance.apN(values -> function.apply((T1) values[0], (T2) values[1], (T3) values[2],
                    (T4) values[3], (T5) values[4], (T6) values[5], (T7) values[6], (T8) values[7], (T9) values[8],
                    (T10) values[9], (T11) values[10]), List.of(t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11));
        }
    }
}
