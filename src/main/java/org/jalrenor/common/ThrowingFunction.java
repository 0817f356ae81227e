package org.jalrenor.common;

/**
 * A function that may throw a checked exception of type E.
 */
@FunctionalInterface
public interface ThrowingFunction<T, R, E extends Throwable> {

    /**
     * E lets a lambda throw a checked exception that its caller must still handle.
     */
    R apply(T t) throws E;
}
