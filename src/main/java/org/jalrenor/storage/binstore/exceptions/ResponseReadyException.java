package org.jalrenor.storage.binstore.exceptions;

/**
 * If this exception is thrown, the response is set so it can be answered without further exceptions
 */
public interface ResponseReadyException {
    /**
     *
     * @return error code
     */
    int getErrorCode();
}
