package org.jalrenor.security.crypto.encrypter;

import org.jalrenor.security.crypto.CipherAlg;

/**
 * Keeps the bytes as they are; the only encrypter allowed with EncodingType.NO_ENCODING.
 */
public class DummyBytesEncrypter extends BytesEncrypterBase {
    private static final String NO_KEY = "none";

    @Override
    public CipherAlg getCipherAlg() {
        return CipherAlg.NONE;
    }

    @Override
    public byte[] encrypt(byte[] bytes) {
        return bytes;
    }

    @Override
    public byte[] decrypt(byte[] bytes) {
        return bytes;
    }

    @Override
    public String getKeyId() {
        return NO_KEY;
    }

    @Override
    public String getFingerprint() {
        return NO_KEY;
    }
}
