// Stand-in for the repository manager's plugin API: a small working replacement, not the real product.
package org.artifactory.exception;

/** Thrown by a plugin to cancel the current action (e.g. a download) with an HTTP status. */
public class CancelException extends RuntimeException {

    private final int errorCode;

    public CancelException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
