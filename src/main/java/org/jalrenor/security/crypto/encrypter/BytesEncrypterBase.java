package org.jalrenor.security.crypto.encrypter;

import org.jalrenor.security.crypto.CipherAlg;

/**
 * Encrypts and decrypts bytes with one key. A failure is thrown as a CryptoRuntimeException that
 * carries the underlying error as its cause.
 */
public abstract class BytesEncrypterBase {

    public abstract CipherAlg getCipherAlg();

    public abstract byte[] encrypt(byte[] bytes);

    public abstract byte[] decrypt(byte[] bytes);

    /**
     * The short id written in the envelope of each value this encrypter encrypts.
     */
    public abstract String getKeyId();

    public abstract String getFingerprint();

    public boolean keyMatch(String keyId) {
        return getKeyId().equals(keyId);
    }
}
