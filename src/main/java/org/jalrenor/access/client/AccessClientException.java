package org.jalrenor.access.client;

/**
 * Any failure of the access client: connectivity, parsing, or an unexpected server answer.
 */
public class AccessClientException extends RuntimeException {

    /**
     * Unchecked, so callers need not declare it; AccessClientHttpException is the subclass that
     * carries a status code.
     */
    public AccessClientException(String message) {
        super(message);
    }

    public AccessClientException(String message, Throwable cause) {
        super(message, cause);
    }

    public AccessClientException(Throwable cause) {
        super(cause);
    }
}
