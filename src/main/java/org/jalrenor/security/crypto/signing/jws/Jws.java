package org.jalrenor.security.crypto.signing.jws;

/**
 * Compact JWS signatures made and checked with PGP keys.
 */
public interface Jws {

    /**
     * @return the compact JWS (header.payload.signature) of the payload, signed with the armored or
     * binary PGP private key
     */
    String createJwsSignature(byte[] jsonPayload, byte[] privateKeyBytes, String passphrase);

    boolean verifyJwsSignature(byte[] publicKeyBytes, String base64JwsSignedString);
}
