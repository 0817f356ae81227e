package org.jalrenor.access.token;

import com.google.common.hash.HashCode;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.util.Base64URL;

import java.util.Collections;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Thin adapter over the Nimbus JWSHeader; it holds no state of its own, so each getter reads the
 * header again.
 */
class JwsAccessTokenHeaderImpl implements JwsAccessTokenHeader {

    /**
     * Version header parameter written on every signed token by the builder and read back first by
     * getVersion.
     */
    static final String HEADER_TOKEN_VERSION = "ver";

    private final JWSHeader jwsHeader;

    JwsAccessTokenHeaderImpl(@Nonnull JWSHeader jwsHeader) {
        this.jwsHeader = jwsHeader;
    }

    @Override
    @Nonnull
    public String getKeyId() {
        return jwsHeader.getKeyID();
    }

    @Override
    @Nonnull
    public String getAlgorithm() {
        return jwsHeader.getAlgorithm().getName();
    }

    @Override
    @Nullable
    public String getX509CertSha256Thumbprint() {
        // The header thumbprint is base64url bytes and is returned as lowercase hex, so a 32-byte
        // SHA-256 value becomes 64 hex characters.
        String x5tsha2 = thumbprintBase64ToString(jwsHeader.getX509CertSHA256Thumbprint());
        // Version 1.0.0 tokens get no fallback and may return null; any other version reuses the
        // key id, which the signer sets to the base64url thumbprint of the certificate.
        if (x5tsha2 == null && !"1.0.0".equals(getVersion())) {
            x5tsha2 = thumbprintBase64ToString(new Base64URL(jwsHeader.getKeyID()));
        }
        return x5tsha2;
    }

    @Override
    @Nonnull
    public String getVersion() {
        String version = (String) jwsHeader.getCustomParam(HEADER_TOKEN_VERSION);
        if (version == null) {
            //fall back to the legacy 'jfrog-access-version' header param
            version = (String) jwsHeader.getCustomParam("jfrog-access-version");
        }
        // Can still be null when neither parameter is present, despite the Nonnull annotation.
        return  version;
    }

    @Override
    @Nonnull
    public Map<String, Object> getCustomHeaderParams() {
        Map<String, Object> customParams = jwsHeader.getCustomParams();
        // Callers get an unmodifiable view, so changes to the header must go through the builder.
        return customParams == null ? Collections.emptyMap() : Collections.unmodifiableMap(customParams);
    }

    /**
     * Convert a Base64URL string to a hex string.
     * @param thumbprintBase64 the base64URL thumbprint as passed in the 'x5t#S256' custom header param or as the JWS keyId
     * @return hex string of the binary value of the input x5t#S256 param, null if the input was null
     */
    @Nullable
    private String thumbprintBase64ToString(Base64URL thumbprintBase64) {
        return thumbprintBase64 == null ? null : HashCode.fromBytes(thumbprintBase64.decode()).toString();
    }

    @Override
    public String toString() {
        return "[kid='" + getKeyId() + "', alg='" + getAlgorithm() + "', x5t#S256='" + getX509CertSha256Thumbprint() + "']";
    }
}
