package org.jalrenor.security.crypto;

import javax.annotation.Nonnull;

import org.jalrenor.security.crypto.result.DecryptionStringResult;

/**
 * Implementations turn text into and out of an encoded, encrypted form. Null input, or text that
 * is not recognised as encoded, passes through unchanged rather than failing.
 */
public interface EncryptionWrapper {

    CipherAlg getCipherAlg();

    /**
     * Never null. The encoding type alone decides which strings this wrapper treats as encoded by
     * it.
     */
    @Nonnull
    EncodingType getEncodingType();

    /**
     * Encrypts the given input string if needed according to the encryption policies supported by the wrapper.
     * If the input string is already encoded by me, it will be returned as is or reencrypted with the same key style.
     * If the input string is not encoded by me, it will be encrypted with the top encrypter and returned.
     *
     * @param in - The input string to be encrypted if needed.
     * @return The encrypted string if encryption is needed, otherwise the original string.
     */
    String encryptIfNeeded(String in);

    /**
     * Checks if the given string is encoded by the encryption wrapper.
     *
     * @param bytes the input string to check
     * @return true if the string is encoded by the wrapper, false otherwise
     */
    boolean isEncodedByMe(String bytes);

    /**
     * Decrypts the provided string if needed.
     *
     * @param in the string to decrypt
     * @return the decrypted string or the original string if decryption is not needed
     */
    @Nonnull
    DecryptionStringResult decryptIfNeeded(String in);

    /**
     * Encrypts the given byte array.
     * !!!! Using this method can cause compromising encryption.!!!!
     * Encrypted value can be decrypted only by this specific EncryptionWrapper.
     * (use only if previous data stored with this method, or you know what you are doing)
     *
     * @param bytes the byte array to be encrypted
     * @return the encrypted byte array
     */
    @Deprecated
    byte[] encrypt(final byte[] bytes);

    /**
     * Calculates the fingerprint of the top encrypter.
     *
     * @return the fingerprint of the key
     */
    @Nonnull
    String getFingerprint();
}
