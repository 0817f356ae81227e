package org.jalrenor.common;

/**
 * An operation run by {@link ExecutionUtils#retry}: throwing {@link RetryException} asks for another attempt, any
 * other exception ends the retries.
 */
@FunctionalInterface
public interface Retryable<T> {

    /**
     * RetryException is unchecked; declaring it here only marks the retry signal.
     */
    T tryExecute() throws RetryException;
}
