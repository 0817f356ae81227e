package org.jalrenor.common;

/**
 * Thrown by a {@link Retryable} to ask for another attempt.
 */
public class RetryException extends RuntimeException {

    /**
     * Unchecked, so tryExecute can declare it without forcing callers to catch it.
     */
    public RetryException(String message) {
        super(message);
    }

    public RetryException(String message, Throwable cause) {
        super(message, cause);
    }
}
