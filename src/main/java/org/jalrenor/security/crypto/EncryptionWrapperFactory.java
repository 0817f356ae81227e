package org.jalrenor.security.crypto;

import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.jalrenor.security.crypto.encrypter.AesBytesEncrypter;
import org.jalrenor.security.crypto.exception.CryptoRuntimeException;

/**
 * Builds encryption wrappers from keys.
 */
public final class EncryptionWrapperFactory {

    private EncryptionWrapperFactory() {
    }

    /**
     * A wrapper around one AES key given as hex text (32, 48 or 64 hex digits), writing values in
     * the new envelope format with base64 encoding.
     *
     * @throws CryptoRuntimeException when the text is not hex or not an AES key length
     */
    public static EncryptionWrapper aesKeyWrapperFromString(String hexKey) {
        byte[] key;
        try {
            // Fails on an odd number of digits or a non-hex character.
            key = Hex.decodeHex(hexKey);
        } catch (DecoderException e) {
            throw new CryptoRuntimeException("Key must be hex encoded", e);
        }
        // Two hex digits make one byte: 32, 48 or 64 digits give the 16, 24 or 32 bytes of
        // AES-128, AES-192 or AES-256.
        if (key.length != 16 && key.length != 24 && key.length != 32) {
            throw new CryptoRuntimeException("AES key must be 16, 24 or 32 bytes long, not " + key.length);
        }
        AesBytesEncrypter encrypter = new AesBytesEncrypter(new SecretKeySpec(key, "AES"));
        // Values are written in the new format, so each one names the key id it was encrypted
        // with.
        return new EncryptionWrapperBase(EncodingType.BASE64, encrypter, null, FormatUsed.NewFormat);
    }
}
