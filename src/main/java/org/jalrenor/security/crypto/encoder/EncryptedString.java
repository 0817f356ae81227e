package org.jalrenor.security.crypto.encoder;

import org.jalrenor.security.crypto.CipherAlg;
import org.jalrenor.security.crypto.EncodingType;

/**
 * An encrypted value with the key id and cipher it was encrypted with.
 */
public class EncryptedString {
    private final EncodingType encodingType;
    private final String keyId;
    private final CipherAlg cipherAlg;
    private final byte[] encryptedBytes;

    public EncryptedString(EncodingType encodingType, String keyId, CipherAlg cipherAlg, byte[] encryptedBytes) {
        this.encodingType = encodingType;
        this.keyId = keyId;
        this.cipherAlg = cipherAlg;
        // The array is kept as given, not copied; changing it later changes what encode() writes.
        this.encryptedBytes = encryptedBytes;
    }

    /**
     * The text form, in the new envelope format of the encoding type.
     */
    public String encode() {
        // With NO_ENCODING the bytes come back as UTF-8 text with no envelope.
        return encodingType.encodeFormat(keyId, cipherAlg, encryptedBytes);
    }
}
