/*
 * Encrypts and decrypts byte arrays with one AES key, building a new JDK cipher on each call and
 * drawing every IV from a shared SecureRandom. The key's SHA-256 digest is computed once in the
 * constructor and gives both the fingerprint and the key id. Checked JDK security failures are
 * rethrown as the unchecked CryptoRuntimeException.
 */
package org.jalrenor.security.crypto.encrypter;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import org.apache.commons.codec.digest.DigestUtils;
import org.jalrenor.security.crypto.CipherAlg;
import org.jalrenor.security.crypto.SecretProvider;
import org.jalrenor.security.crypto.exception.CryptoRuntimeException;

/**
 * AES/GCM with the JDK cipher. The output is a random 12-byte IV followed by the cipher text and
 * its 16-byte tag, so a wrong key or changed bytes fail to decrypt. The fingerprint is the SHA-256
 * hex of the key; the key id is its first 6 characters.
 */
public class AesBytesEncrypter extends BytesEncrypterBase implements SecretProvider {
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    /**
     * A 128-bit tag adds 16 bytes after the cipher text.
     */
    private static final int TAG_BITS = 128;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final SecretKey key;
    private final String fingerprint;

    public AesBytesEncrypter(SecretKey key) {
        this.key = key;
        this.fingerprint = DigestUtils.sha256Hex(key.getEncoded());
    }

    @Override
    public CipherAlg getCipherAlg() {
        return CipherAlg.AES;
    }

    @Override
    public byte[] encrypt(byte[] bytes) {
        byte[] iv = new byte[IV_LENGTH];
        RANDOM.nextBytes(iv);
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, iv));
            // Copying the IV into a buffer sized for the IV plus the cipher output puts the IV
            // first; for 5 plain bytes the output is 12 + 5 + 16 = 33 bytes.
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + cipher.getOutputSize(bytes.length));
            cipher.doFinal(bytes, 0, bytes.length, out, IV_LENGTH);
            return out;
        } catch (GeneralSecurityException e) {
            throw new CryptoRuntimeException(e);
        }
    }

    @Override
    public byte[] decrypt(byte[] bytes) {
        try {
            // Input shorter than 12 bytes cannot hold an IV; this check makes it a
            // CryptoRuntimeException instead of an IllegalArgumentException from the IV spec.
            if (bytes.length < IV_LENGTH) {
                throw new GeneralSecurityException("Encrypted data is shorter than its IV");
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, bytes, 0, IV_LENGTH));
            // doFinal checks the tag, so a wrong key or a changed byte ends in
            // AEADBadTagException, a GeneralSecurityException.
            return cipher.doFinal(bytes, IV_LENGTH, bytes.length - IV_LENGTH);
        } catch (GeneralSecurityException e) {
            throw new CryptoRuntimeException(e);
        }
    }

    @Override
    public String getKeyId() {
        return fingerprint.substring(0, 6);
    }

    @Override
    public String getFingerprint() {
        return fingerprint;
    }

    @Override
    public SecretKey getSecret() {
        return key;
    }

    @Override
    public String toString() {
        return "AesBytesEncrypter{keyId=" + getKeyId() + '}';
    }
}
