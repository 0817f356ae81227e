package org.jalrenor.security.crypto;

/**
 * No decrypter matches the key id and cipher named in an encrypted value.
 */
public class KeyIdAlgCipherNotFound extends Exception {

    /**
     * A checked exception, so callers must handle an unknown key id or cipher.
     */
    public KeyIdAlgCipherNotFound(String message) {
        super(message);
    }
}
