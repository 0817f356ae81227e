package org.jalrenor.security.crypto.signing.gpg;

import java.security.PrivateKey;

/**
 * A JCA private key taken from a PGP key, with its short key id and algorithm name ("RSA", or a
 * JWS name such as "ES256" for an ECDSA key).
 */
public class WrappedPrivateKey {
    private final PrivateKey privateKey;
    private final String kid;
    private final String algorithmName;

    public WrappedPrivateKey(PrivateKey privateKey, String kid, String algorithmName) {
        this.privateKey = privateKey;
        this.kid = kid;
        this.algorithmName = algorithmName;
    }

    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    public String getKid() {
        return kid;
    }

    public String getAlgorithmName() {
        return algorithmName;
    }
}
