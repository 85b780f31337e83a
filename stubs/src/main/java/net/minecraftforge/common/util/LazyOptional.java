// Stand-in for Forge's LazyOptional (see README): a value that may be absent.
package net.minecraftforge.common.util;

import java.util.function.Function;

public class LazyOptional<T> {
    private final T value;

    /**
     * Holds the value itself, where Forge's LazyOptional takes a supplier.
     */
    private LazyOptional(T value) {
        this.value = value;
    }

    /** Absent when value is null. */
    public static <T> LazyOptional<T> of(T value) {
        return new LazyOptional<>(value);
    }

    public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper) {
        return new LazyOptional<>(value == null ? null : mapper.apply(value));
    }

    public T orElse(T other) {
        return value != null ? value : other;
    }
}
