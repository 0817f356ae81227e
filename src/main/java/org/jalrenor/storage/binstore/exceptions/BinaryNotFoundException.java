package org.jalrenor.storage.binstore.exceptions;

/**
 * The requested binary is in none of the providers asked.
 */
public class BinaryNotFoundException extends BinaryStorageException {

    public BinaryNotFoundException(String message) {
        super(message);
    }
}
