// Working replacement of DataFixerUpper's DataResult: a value, or the message saying why there is none.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public sealed interface DataResult<R> permits DataResult.Success, DataResult.Error {
    static <R> DataResult<R> success(R result) {
        return new Success<>(result);
    }

    static <R> DataResult<R> error(Supplier<String> message) {
        return new Error<>(message);
    }

    default Optional<R> result() {
        return this instanceof Success<R> success ? Optional.ofNullable(success.value()) : Optional.empty();
    }

    default Optional<Error<R>> error() {
        return this instanceof Error<R> failure ? Optional.of(failure) : Optional.empty();
    }

    default boolean isSuccess() {
        return this instanceof Success;
    }

    default boolean isError() {
        return this instanceof Error;
    }

    default <R2> DataResult<R2> map(Function<? super R, ? extends R2> function) {
        return flatMap(value -> success(function.apply(value)));
    }

    default <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<R2>> function) {
        return this instanceof Success<R> success
                ? function.apply(success.value())
                : new Error<>(((Error<R>) this).messageSupplier());
    }

    default R getOrThrow() {
        if (this instanceof Error<R> failure) {
            throw new IllegalStateException(failure.message());
        }
        return ((Success<R>) this).value();
    }

    // No partial values are kept here: an error reports its message and gives nothing.
    default Optional<R> resultOrPartial(Consumer<String> onError) {
        error().ifPresent(failure -> onError.accept(failure.message()));
        return result();
    }

    default DataResult<R> ifError(Consumer<? super Error<R>> action) {
        error().ifPresent(action);
        return this;
    }

    record Success<R>(R value) implements DataResult<R> {
    }

    /**
     * An error keeps only its message supplier; DataFixerUpper's Error also carries an optional
     * partial value and a Lifecycle, and its map and flatMap carry that partial value on, which
     * this stub never does.
     */
    record Error<R>(Supplier<String> messageSupplier) implements DataResult<R> {
        public String message() {
            return messageSupplier.get();
        }

        @Override
        public String toString() {
            return "DataResult.Error[" + message() + "]";
        }
    }
}
