/*
 * Unchecked exception built from a message, or from a message plus its cause, so callers need not
 * declare it.
 */
package org.jalrenor.support.common.core.exceptions;

public class ContentCollectionExceptionException extends RuntimeException {
    public ContentCollectionExceptionException(String message) {
        super(message);
    }

    public ContentCollectionExceptionException(String message, Throwable cause) {
        super(message, cause);
    }
}
