package org.jalrenor.common;

/**
 * Completes a retried operation's future when it finally fails; the cause is the last error.
 */
public class ExecutionFailed extends RuntimeException {

    /**
     * Unchecked, so it can complete a future or propagate without a throws clause.
     */
    public ExecutionFailed(String message, Throwable cause) {
        super(message, cause);
    }
}
