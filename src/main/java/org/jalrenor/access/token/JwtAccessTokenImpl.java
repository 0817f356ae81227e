package org.jalrenor.access.token;

import com.nimbusds.jwt.JWTClaimsSet;
import com.nimbusds.jwt.SignedJWT;

import java.text.ParseException;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

import org.jalrenor.access.migration.ConfigMigrationRunner;
import org.jalrenor.access.token.migration.JwtAccessTokenVersion;
import org.jalrenor.access.token.migration.JwtMigratableClaims;
import org.jalrenor.access.util.TokenScopeUtils;
import org.jalrenor.common.ExceptionUtils;

/**
 * Facilitates generating a new JWT token or parsing an existing one.
 * <p/>
 * To create a new JWT, use the included builder:<br/>
 * <pre><code>
 * final JwtAccessToken accessToken = JwtAccessTokenImpl.builder()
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
 * To create an instance of a JwtAccessToken from a compact serialized string representation use:<br/>
 * <pre><code>
 * final JwtAccessToken jwtToken = JwtAccessTokenImpl.parseTokenValue(token);
 * </code></pre>
 *
 * Once created, a token can be verified using {@link #verify(PublicKey)}.
 */
public class JwtAccessTokenImpl extends JwtTokenImpl
        implements JwtAccessToken {

    /**
     * Short claim names for the scope string and the free-form extension.
     */
    private static final String SCOPE = "scp";
    private static final String EXTENSION = "ext";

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
    public static JwtAccessToken fromJsonString(String json) {
        try {
            JWTClaimsSet claimsSet = JWTClaimsSet.parse(json);
            return new JwtAccessTokenImpl(claimsSet, null, null);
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
     * @return JwtAccessToken
     */
    @Nonnull
    public static JwtAccessToken parseTokenValue(String tokenValue) {
        try {
            SignedJWT signedJWT = SignedJWT.parse(tokenValue);
            JWTClaimsSet claimsSet = signedJWT.getJWTClaimsSet();
            return new JwtAccessTokenImpl(claimsSet, signedJWT, tokenValue);
        } catch (ParseException e) {
            throw new IllegalArgumentException("Failed to parse token.", e);
        }
    }

    /**
     * The base constructor sets jwsHeader first, which the migration reads, so the order of these
     * two lines matters.
     */
    private JwtAccessTokenImpl(JWTClaimsSet claimsSet, SignedJWT signedJWT, String tokenValue) {
        super(claimsSet, signedJWT, tokenValue);
        this.claimsSet = migrateClaimsSet(claimsSet, jwsHeader);
    }

    private JWTClaimsSet migrateClaimsSet(JWTClaimsSet claimsSet, JwsAccessTokenHeader jwsHeader) {
        // Unsigned tokens and unrecognised version strings are migrated as the current version.
        JwtAccessTokenVersion version = JwtAccessTokenVersion.current();
        if (jwsHeader != null) {
            try {
                version = JwtAccessTokenVersion.fromVersionString(jwsHeader.getVersion());
            } catch (Exception e) {
                log.warn("Could not identify access token version '{}', handling as current version: '{}'", jwsHeader.getVersion(), version.getVersionString());
                log.debug("Could not identify access token version '{}'", jwsHeader.getVersion(), e);
            }
        }
        JwtMigratableClaims migratableClaims = new JwtMigratableClaims(claimsSet, version);
        // Migration runs on every construction, including freshly built tokens, and the migrated
        // claims replace those passed in.
        new ConfigMigrationRunner(false).migrateIfNeeded(migratableClaims);
        return migratableClaims.getClaimsSetBuilder().build();
    }

    @Override
    @Nonnull
    public List<String> getAudience() {
        List<String> audience = claimsSet.getAudience();
        return audience == null ? Collections.emptyList() : Collections.unmodifiableList(audience);
    }

    @Override
    @Nonnull
    public List<String> getScope() {
        // A missing scope claim gives an empty list; a claim that is not a string fails inside
        // getStringClaim and is rethrown by wrapException.
        return ExceptionUtils.wrapException(() -> parseScopeClaim(claimsSet.getStringClaim(SCOPE)));
    }

    @Nonnull
    private List<String> parseScopeClaim(String scopeClaim) {
        if (scopeClaim == null) {
            return Collections.emptyList();
        }
        return TokenScopeUtils.scopeToList(scopeClaim);
    }

    @Override
    public String getExtension() {
        return ExceptionUtils.wrapException(() -> claimsSet.getStringClaim(EXTENSION));
    }

    public static JwtAccessTokenImpl.Builder builder() {
        return new JwtAccessTokenImpl.Builder();
    }

    public static JwtAccessTokenImpl.Builder builder(JwtAccessToken accessToken) {
        // Throws ClassCastException when given any JwtAccessToken that is not this implementation.
        return new JwtAccessTokenImpl.Builder((JwtAccessTokenImpl) accessToken);
    }


    public static class Builder extends JwtTokenImpl.Builder<JwtAccessTokenImpl.Builder> {

        public Builder(JwtAccessTokenImpl accessToken) {
            super(accessToken);
        }

        public Builder() {super();}

        /**
         * Sets the scope claim, joining the scope tokens with {@link JwtAccessToken#SCOPE_DELIMITER}.
         * A null or empty scope is stored as an empty string.
         */
        public JwtAccessTokenImpl.Builder scope(List<String> scope) {
            claimsSetBuilder.claim(SCOPE, scopeToStringClaim(scope));
            return this;
        }

        private String scopeToStringClaim(List<String> scope) {
            // An empty string is still written as the claim, so the token carries scp="" rather
            // than no scope claim.
            if (scope == null || scope.isEmpty()) {
                return "";
            }
            // Throws IllegalArgumentException on the first token that does not match the scope
            // pattern.
            JwtAccessToken.requireValidScopeFormat(scope);
            return String.join(SCOPE_DELIMITER, scope);
        }

        /**
         * Sets the free-form extension claim.
         */
        public JwtAccessTokenImpl.Builder extension(String extension) {
            claimsSetBuilder.claim(EXTENSION, extension);
            return this;
        }

        @Override
        protected JwtAccessTokenImpl makeToken() {
            return new JwtAccessTokenImpl(getClaimsSet(), null, null);
        }

        @Override
        protected JwtAccessTokenImpl makeToken(JwtTokenParams tokenParams) {
            // The serialized compact form becomes the token value, so getTokenValue returns
            // non-null only for signed tokens.
            return new JwtAccessTokenImpl(tokenParams.getClaimsSet(), tokenParams.getSignedJWT(), tokenParams.getSignedJWT().serialize());
        }
    }
}
