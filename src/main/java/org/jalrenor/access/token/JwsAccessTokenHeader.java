package org.jalrenor.access.token;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Read-only view of the JWS header of a signed token; implementations are built only when a signed
 * JWT is present.
 */
public interface JwsAccessTokenHeader {

    /**
     * Get the signing key id.
     * <br/>
     * The key id should equal the base64url encoded SHA-256 thumbprint of the associated certificate.
     * <br/>
     * Note: this value is not Nullable
     */
    @Nonnull String getKeyId();

    /**
     * Get the name of the signing algorithm.
     */
    @Nonnull String getAlgorithm();

    /**
     * Get the x509 certificate SHA-256 thumbprint as a lowercase hex string.
     * For tokens of versions other than 1.0.0 the key id is used when the thumbprint header param is absent.
     */
    @Nullable String getX509CertSha256Thumbprint();

    /**
     * Get the token version.
     */
    @Nonnull String getVersion();

    /**
     * Get a map of custom properties in the JWS header.
     * <br/>
     * Note: this value is not Nullable
     */
    @Nonnull Map<String, Object> getCustomHeaderParams();
}
