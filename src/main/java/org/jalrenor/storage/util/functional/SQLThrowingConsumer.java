package org.jalrenor.storage.util.functional;

import java.sql.SQLException;

/**
 * A Consumer that throwing SQLException.
 */
@FunctionalInterface
public interface SQLThrowingConsumer<T, X extends SQLException> {
    /**
     * Lets a lambda throw one specific SQLException subtype instead of wrapping it.
     */
    void accept(T argument) throws X;
}
