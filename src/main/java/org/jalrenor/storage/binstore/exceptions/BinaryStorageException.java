package org.jalrenor.storage.binstore.exceptions;

/**
 * Unchecked failure of a binary provider.
 */
public class BinaryStorageException extends RuntimeException {

    public BinaryStorageException(String message) {
        super(message);
    }

    public BinaryStorageException(String message, Throwable cause) {
        super(message, cause);
    }
}
