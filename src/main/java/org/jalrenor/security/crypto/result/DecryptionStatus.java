package org.jalrenor.security.crypto.result;

public enum DecryptionStatus {
    /** The value was not encrypted and is returned as it was. */
    NOT_ENCRYPTED,
    /** Decrypted with the top (current) key. */
    SUCCESS,
    /** Decrypted with one of the fallback keys, so it should be encrypted again with the top key. */
    SUCCESS_WITH_FALLBACK
}
