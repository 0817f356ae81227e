package org.jalrenor.access.key.master.exception;

/**
 * The master key fingerprint could not be stored.
 */
public class MasterKeyStorageException extends Exception {
    public MasterKeyStorageException(String message) {
        super(message);
    }

    public MasterKeyStorageException(String message, Throwable cause) {
        super(message, cause);
    }
}
