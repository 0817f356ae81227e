/*
 * Holds the outcome of one verifier as a value plus a flag. empty() shares one instance, of()
 * carries a failure result, and callFallback() carries a result that should go on to server-side
 * checking. Callers test isPresent before get, then toCallFallback to choose the path.
 */
package org.jalrenor.access.token.verifier;

import java.util.NoSuchElementException;

/**
 * Result of one token verifier: empty (passed), a result (failed), or a result for which the fallback (server-side
 * verification) should be called.
 */
public final class VerifyOption<T> {
    /**
     * A single empty instance serves every T because it holds no value and cannot change; the
     * unchecked cast in empty() relies on that.
     */
    private static final VerifyOption<?> EMPTY = new VerifyOption<>(null, false);

    private final T value;
    private final boolean callFallback;

    private VerifyOption(T value, boolean callFallback) {
        this.value = value;
        this.callFallback = callFallback;
    }

    @SuppressWarnings("unchecked")
    public static <T> VerifyOption<T> empty() {
        return (VerifyOption<T>) EMPTY;
    }

    public static <T> VerifyOption<T> of(T value) {
        return new VerifyOption<>(value, false);
    }

    public static <T> VerifyOption<T> callFallback(T value) {
        return new VerifyOption<>(value, true);
    }

    /**
     * of(null) and callFallback(null) also report not present, because presence means only that
     * the value is non-null.
     */
    public boolean isPresent() {
        return value != null;
    }

    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    public boolean toCallFallback() {
        return callFallback;
    }
}
