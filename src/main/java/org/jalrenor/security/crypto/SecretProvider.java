package org.jalrenor.security.crypto;

import javax.crypto.SecretKey;

/**
 * Gives access to the symmetric key behind an encrypter or wrapper, for example to store it.
 */
public interface SecretProvider {

    /**
     * In AesBytesEncrypter this is the key given to its constructor.
     */
    SecretKey getSecret();
}
