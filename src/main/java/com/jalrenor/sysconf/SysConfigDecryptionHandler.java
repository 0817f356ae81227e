package com.jalrenor.sysconf;

import java.util.Optional;

import org.jalrenor.security.crypto.EncryptionWrapper;
import org.jalrenor.security.crypto.EncryptionWrapperFactory;

/**
 * Decrypts config values that were encrypted with the master key. The master key (from the config or its key
 * file) is looked up on the first encrypted value and kept once found. Values that are not encrypted, or found
 * while there is no master key, pass unchanged; the master key and its file location are never decrypted.
 */
class SysConfigDecryptionHandler {

    private final SysConfig config;
    private EncryptionWrapper masterKeyWrapper;

    SysConfigDecryptionHandler(SysConfig config) {
        this.config = config;
    }

    String decrypt(String key, String value) {
        if (value == null || SysConfigConstants.KEY_MASTER_KEY.equals(key)
                || SysConfigConstants.KEY_MASTER_KEY_FILE.equals(key)) {
            return value;
        }
        EncryptionWrapper wrapper = getMasterKeyWrapper();
        // A value not encoded by this master key is returned as is rather than failing.
        if (wrapper == null || !wrapper.isEncodedByMe(value)) {
            return value;
        }
        return wrapper.decryptIfNeeded(value).getDecryptedData();
    }

    /**
     * Synchronized so that concurrent first calls build a single wrapper. While no master key is
     * found, the lookup runs again on every encrypted-looking value, so a master key that appears
     * later is picked up.
     */
    private synchronized EncryptionWrapper getMasterKeyWrapper() {
        if (masterKeyWrapper == null) {
            Optional<String> masterKey = config.helper().getMasterKey();
            masterKey.ifPresent(key -> masterKeyWrapper = EncryptionWrapperFactory.aesKeyWrapperFromString(key));
        }
        return masterKeyWrapper;
    }
}
