package org.jalrenor.security.crypto;

import org.jalrenor.security.crypto.encoder.EncryptedString;
import org.jalrenor.security.crypto.encrypter.BytesEncrypterBase;

/**
 * Encrypts and decrypts single text values, such as secrets in configuration files, with the
 * master key wrapper (one made by EncryptionWrapperFactory).
 */
public class JFrogMasterKeyEncrypter {
    private final EncryptionWrapperBase masterKeyWrapper;

    public JFrogMasterKeyEncrypter(EncryptionWrapper masterKeyWrapper) {
        // Only an EncryptionWrapperBase is accepted; any other EncryptionWrapper fails here with
        // ClassCastException.
        this.masterKeyWrapper = (EncryptionWrapperBase) masterKeyWrapper;
    }

    public boolean isEncryptedByMe(String value) {
        return masterKeyWrapper.isEncodedByMe(value);
    }

    /**
     * @return the plain value; a value that is not encrypted is returned as it is
     */
    public String decrypt(String value) {
        return masterKeyWrapper.decryptIfNeeded(value).getDecryptedData();
    }

    public EncryptedString encrypt(String value) {
        // Always encrypts with the top encrypter. The result names its key id and cipher, so
        // encode() writes the new format.
        BytesEncrypterBase top = masterKeyWrapper.topEncrypter;
        byte[] encrypted = top.encrypt(EncodingType.stringToBytes(value));
        return new EncryptedString(masterKeyWrapper.getEncodingType(), top.getKeyId(), top.getCipherAlg(), encrypted);
    }
}
