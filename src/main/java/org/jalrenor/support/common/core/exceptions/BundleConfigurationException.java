/*
 * Unchecked exception built from a message, or from a message plus the underlying cause so it
 * stays in the stack trace.
 */
package org.jalrenor.support.common.core.exceptions;

public class BundleConfigurationException extends RuntimeException {
    public BundleConfigurationException(String message) {
        super(message);
    }

    public BundleConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
