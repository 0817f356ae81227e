package org.jalrenor.security.crypto;

/**
 * The cipher an encrypter uses; its name is written in the envelope of each encrypted value.
 */
public enum CipherAlg {
    /** No cipher: the bytes are kept as they are. */
    NONE,
    /** AES in GCM mode, a random 12-byte IV before the cipher text. */
    AES
}
