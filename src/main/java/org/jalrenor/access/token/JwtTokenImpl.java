package org.jalrenor.access.token;

import com.google.common.collect.Maps;
import com.nimbusds.jose.JOSEException;
import com.nimbusds.jose.JOSEObjectType;
import com.nimbusds.jose.JWSAlgorithm;
import com.nimbusds.jose.JWSHeader;
import com.nimbusds.jose.JWSSigner;
import com.nimbusds.jose.JWSVerifier;
import com.nimbusds.jose.KeyLengthException;
import com.nimbusds.jose.crypto.MACSigner;
import com.nimbusds.jose.crypto.MACVerifier;
import com.nimbusds.jose.util.Base64URL;
import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.crypto.SecretKey;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.jalrenor.access.token.migration.JwtAccessTokenVersion;
import org.jalrenor.access.util.SecurityUtils;
import org.jalrenor.common.ArgUtils;
import org.jalrenor.common.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Facilitates generating a new JWT token or parsing an existing one.
 * <p/>
 * To create a new JWT, use the included builder:<br/>
 * <pre><code>
 * final JwtToken jwtToken = JwtTokenImpl.builder()
 *     .audience(audienceList)
 *     .tokenId("someId")
 *     .subject("someSubject")
 *     .issuer("someIssuer")
 *     .expirationTime(expirationMillis)
 *     .customClaim("claim1","value1")
 *     .buildAndSign(privateKey, certificate);
 * </code></pre>
 *
 * There's no difference in the claims set between a signed and unsigned token, thus tokens that are not signed
 * can be created in the same way.
 * In order to get the compacted serialized representation of the token, use {@link #getTokenValue()}.
 *
 * To create an instance of a JwtToken from a compact serialized string representation use:<br/>
 * <pre><code>
 * final JwtToken jwtToken = JwtTokenImpl.parseTokenValue(token);
 * </code></pre>
 *
 * Once created, a token can be verified using {@link #verify(PublicKey)}.
 */
public class JwtTokenImpl implements JwtToken {

    /**
     * Logger is registered under JwtAccessTokenImpl, so messages from both classes share one
     * category.
     */
    protected static final Logger log = LoggerFactory.getLogger(JwtAccessTokenImpl.class);

    /**
     * Not final, because JwtAccessTokenImpl replaces it with the migrated claims after the super
     * constructor.
     */
    protected JWTClaimsSet claimsSet;
    protected final SignedJWT signedJWT;
    protected final String tokenValue;
    protected final JwsAccessTokenHeader jwsHeader;

    public JwtTokenImpl(JWTClaimsSet claimsSet, SignedJWT signedJWT, String tokenValue) {
        this.signedJWT = signedJWT;
        this.tokenValue = tokenValue;
        // The header is wrapped only for signed tokens; unsigned tokens keep a null header.
        this.jwsHeader = signedJWT == null ? null : new JwsAccessTokenHeaderImpl(signedJWT.getHeader());
        this.claimsSet = claimsSet;
    }

    /**
     * Create a new JwtToken from a json String.<br/>
     * The returned AccessToken is NOT signed and does not have a token value and thus {@link #verify(PublicKey)}
     * and {@link #getTokenValue()} have no effect.
     *
     * @param json
     *            - The token json string.
     *
     * @return JwtToken
     */
    public static JwtToken fromJsonString(String json) {
        try {
            JWTClaimsSet claimsSet = JWTClaimsSet.parse(json);
            return new JwtTokenImpl(claimsSet, null, null);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Failed to parse json", e);
        }
    }

    /**
     * Create a new JwtToken from serialized signed JWT token string.
     *
     * @param tokenValue
     *            - The compacted serialized JWT token.
     *
     * @return JwtToken
     */
    @Nonnull
    public static JwtToken parseTokenValue(String tokenValue) {
        try {
            SignedJWT signedJWT = SignedJWT.parse(tokenValue);
            JWTClaimsSet claimsSet = signedJWT.getJWTClaimsSet();
            return new JwtTokenImpl(claimsSet, signedJWT, tokenValue);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Failed to parse token.", e);
        }
    }

    @Override
    @Nonnull
    public String getTokenId() {
        return claimsSet.getJWTID();
    }

    @Override
    @Nonnull
    public String getIssuer() {
        return claimsSet.getIssuer();
    }

    @Override
    public Long getExpirationTime() {
        Date expirationTime = claimsSet.getExpirationTime();
        return expirationTime == null ? null : expirationTime.getTime();
    }

    @Nonnull
    @Override
    public String getSubject() {
        return claimsSet.getSubject();
    }

    @Override
    public String getCustomClaimString(String name) {
        return ExceptionUtils.wrapException(() -> claimsSet.getStringClaim(name));
    }

    @Override
    public Object getCustomClaim(String name) {
        return ExceptionUtils.wrapException(() -> claimsSet.getClaim(name));
    }

    @Override
    public long getIssuedAt() {
        // Throws NullPointerException when the token has no issue time; tokens from the builder
        // always have one, while parsed or JSON tokens may not.
        return claimsSet.getIssueTime().getTime();
    }

    @Override
    public String getTokenValue() {
        return tokenValue;
    }

    @Override
    public boolean verify(PublicKey publicKey) {
        if (signedJWT == null) {
            throw new IllegalStateException("The token is not signed.");
        }

        try {
            // Public key verification always uses RS256, regardless of the alg named in the token
            // header.
            JWSVerifier verifier = getSigningTools().createVerifier(publicKey);
            return signedJWT.verify(verifier);
        } catch (JOSEException e) {
            throw new RuntimeException("Failed to verify signed access token.", e);
        }
    }

    @Override
    public boolean verify(SecretKey key) {
        if (signedJWT == null) {
            throw new IllegalStateException("The token is not signed.");
        }

        try {
            // Only HS256 keys are accepted; any other algorithm throws before a verifier is
            // created.
            if (!JWSAlgorithm.HS256.equals(toJwsAlgorithm(key.getAlgorithm())))
                throw new RuntimeException("Not supported jwt algorithm:" + key.getAlgorithm());

            JWSVerifier verifier = new MACVerifier(key.getEncoded());
            return signedJWT.verify(verifier);
        } catch (JOSEException e) {
            throw new RuntimeException("Failed to verify signed access token.", e);
        }
    }

    @Override
    public boolean isSigned() {
        return signedJWT != null;
    }

    @Nullable
    @Override
    public JwsAccessTokenHeader getJwsHeader() {
        return jwsHeader;
    }

    @Override
    public String toString() {
        return toJsonString();
    }

    @Override
    public String toJsonString() {
        return claimsSet.toString();
    }

    @Nonnull
    protected static JWSSigningTools getSigningTools() {
        // All RSA signing and verifying goes through RS256; changing it changes both sides at
        // once.
        return JWSSigningTools.RS256;
    }

    private static JWSAlgorithm toJwsAlgorithm(String keyAlgorithm) {
        switch (keyAlgorithm) {
            case "HmacSHA256": return JWSAlgorithm.HS256;
            case "HmacSHA384": return JWSAlgorithm.HS384;
            case "HmacSHA512": return JWSAlgorithm.HS512;
            default: return JWSAlgorithm.parse(keyAlgorithm);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /*
     * Utility Builder.
     */
    public static class Builder<T extends Builder<T>> {
        protected final JWTClaimsSet.Builder claimsSetBuilder;
        /**
         * Custom header params are used only when signing, and a builder copied from a signed
         * token keeps them.
         */
        protected final Map<String, Object> customHeaderParams = Maps.newHashMap();

        protected Builder() {
            // A new builder stamps the issue time with the current clock; issuedAt can override
            // it.
            claimsSetBuilder = new JWTClaimsSet.Builder().issueTime(new Date());
        }

        protected Builder(JwtTokenImpl accessToken) {
            // Copies every claim, including the original issue time, and adds the source token's
            // custom header params so they survive re-signing.
            claimsSetBuilder = new JWTClaimsSet.Builder(accessToken.claimsSet);
            Optional.ofNullable(accessToken.getJwsHeader())
                    .ifPresent(jwsHeader -> customHeaderParams.putAll(jwsHeader.getCustomHeaderParams()));
        }

        public T tokenId(String tokenId) {
            claimsSetBuilder.jwtID(tokenId);
            return (T) this;
        }

        public T audience(List<String> audience) {
            claimsSetBuilder.audience(audience);
            return  (T) this;
        }

        public T issuer(String issuer) {
            claimsSetBuilder.issuer(issuer);
            return (T) this;
        }

        public T subject(String subject) {
            claimsSetBuilder.subject(subject);
            return (T) this;
        }

        public T customClaim(String name, Object value) {
            claimsSetBuilder.claim(name, value);
            return (T) this;
        }

        /**
         * Issued at time (milliseconds since epoch)
         * The default is the current clock time.
         */
        public T issuedAt(long issuedAt) {
            claimsSetBuilder.issueTime(new Date(issuedAt));
            return (T) this;
        }

        /**
         * Expiration time (milliseconds since epoch)
         * The default is null (no expiry).
         */
        public T expirationTime(long expirationTime) {
            claimsSetBuilder.expirationTime(new Date(expirationTime));
            return (T) this;
        }

        public T customHeaderParam(@Nonnull String key, @Nullable Object value) {
            // A null value is allowed, but a null key throws at once.
            customHeaderParams.put(ArgUtils.requireNonNull(key, "custom header key is required"), value);
            return (T) this;
        }

        public <U extends JwtToken> U build() {
            return (U) makeToken();
        }

        protected JwtTokenImpl makeToken() {
            return new JwtTokenImpl(getClaimsSet(), null, null);
        }

        /**
         * Build a signed token with the current token version
         * @param privateKey key used to sign
         * @param certificate cert corresponding to the public key for this private key
         * @param <U> JwtToken type of the built token
         * @return the signed JwtToken
         */
        public <U extends JwtToken> U buildAndSign(@Nonnull PrivateKey privateKey, @Nonnull Certificate certificate) {
            // The key id is the base64url SHA-256 thumbprint of the certificate, which lets
            // getX509CertSha256Thumbprint recover the thumbprint from the kid.
            JwtTokenParams tokenParams = getJwtTokenParams(getSigningTools().createSigner(privateKey), getSigningTools().getAlgorithm(),
                    Base64URL.encode(SecurityUtils.calcSha256ThumbprintBytes(certificate)).toString());
            return (U) makeToken(tokenParams);
        }

        protected JwtTokenImpl makeToken(JwtTokenParams tokenParams) {
            return new JwtTokenImpl(tokenParams.getClaimsSet(), tokenParams.getSignedJWT(), tokenParams.getSignedJWT().serialize());
        }

        public<U extends JwtToken> U buildAndSign(@Nonnull SecretKey secretKey, @Nonnull String secretKeyId) {
            JWSSigner signer;
            try {
                signer = new MACSigner(secretKey);
            } catch (KeyLengthException e) {
                throw new RuntimeException("Failed to sign JWT token.", e);
            }
            // The JWS algorithm comes from the key's algorithm name, such as HmacSHA256 for HS256;
            // MACSigner throws when the key is too short.
            JwtTokenParams tokenParams = getJwtTokenParams(signer, toJwsAlgorithm(secretKey.getAlgorithm()), secretKeyId);
            return (U) makeToken(tokenParams);
        }

        private JwtTokenParams getJwtTokenParams(JWSSigner signer, JWSAlgorithm algorithm, String kid) {
            // The same claims instance goes into the signed JWT and the params, so the claims and
            // signature match.
            JWTClaimsSet claimsSet = getClaimsSet();
            JWSHeader jwsHeader = getJwsHeader(algorithm, kid);
            SignedJWT signedJWT = new SignedJWT(jwsHeader, claimsSet);
            sign(signedJWT, signer);
            return new JwtTokenParams(claimsSet, signedJWT);
        }

        private void sign(SignedJWT signedJWT, JWSSigner signer) {
            try {
                signedJWT.sign(signer);
            } catch (JOSEException e) {
                throw new RuntimeException("Failed to sign JWT token.", e);
            }
        }

        private JWSHeader getJwsHeader(JWSAlgorithm algorithm, String kid) {
            return new JWSHeader.Builder(algorithm)
                    .type(JOSEObjectType.JWT)
                    .keyID(kid)
                    .customParams(customHeaderParams)
                    .customParam(JwsAccessTokenHeaderImpl.HEADER_TOKEN_VERSION, JwtAccessTokenVersion.current().getVersionString())
                    .build();
        }

        protected JWTClaimsSet getClaimsSet() {
            return claimsSetBuilder.build();
        }
    }

    @Getter
    @AllArgsConstructor
    protected static class JwtTokenParams {
        private JWTClaimsSet claimsSet;
        private SignedJWT signedJWT;
    }
}
