/*
 * Pairs a Nimbus JWS algorithm with factories for a matching signer and verifier. RS256 is the
 * only constant, and both factories build RSA objects whatever algorithm is stored.
 */
package org.jalrenor.access.token;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;

import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSSigner;
import com.nimbusds.jose.JWSVerifier;
import com.nimbusds.jose.crypto.RSASSASigner;
import com.nimbusds.jose.crypto.RSASSAVerifier;

/**
 * Signer and verifier factory of a JWS algorithm.
 */
public enum JWSSigningTools {
    RS256(JWSAlgorithm.RS256);

    private final JWSAlgorithm algorithm;

    JWSSigningTools(JWSAlgorithm algorithm) {
        this.algorithm = algorithm;
    }

    public JWSSigner createSigner(PrivateKey privateKey) {
        return new RSASSASigner(privateKey);
    }

    public JWSVerifier createVerifier(PublicKey publicKey) {
        // The cast throws ClassCastException when the public key is not an RSA key.
        return new RSASSAVerifier((RSAPublicKey) publicKey);
    }

    public JWSAlgorithm getAlgorithm() {
        return algorithm;
    }
}
