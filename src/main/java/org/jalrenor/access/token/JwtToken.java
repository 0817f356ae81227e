package org.jalrenor.access.token;

import java.security.PublicKey;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.crypto.SecretKey;

/**
 * Base contract for JWT tokens; getters that are Nonnull hold only when the matching claim was
 * set.
 */
public interface JwtToken extends AccessToken {

    /**
     * Returns the serialized token.
     * <p/>
     * This value is only available for signed tokens.
     */
    @Override
    @Nullable String getTokenValue();


    /**
     * This should be handed out to audience to identify this specific token.
     * <br/>
     * The tokenId is required for JWT Tokens.
     */
    @Nonnull String getTokenId();

    /**
     * The issuer of this token, which would be the service that generated the token.
     */
    @Nonnull String getIssuer();

    /**
     * The token expiration in milliseconds since epoch, or null if this token does not expire.
     */
    @Nullable Long getExpirationTime();

    /**
     * The identity to which this token was issued (user, service, node).
     * <p/>
     * The subject of a token is set with {@link JwtAccessTokenImpl.Builder#subject(String)}.
     */
    @Nonnull String getSubject();

    /**
     * Get the custom claims String.
     */
    String getCustomClaimString(String name);

    /**
     * Get the custom claims Object.
     */
    Object getCustomClaim(String name);

    /**
     * Get the time at which the token was issued (milliseconds since epoch).
     */
    long getIssuedAt();

    /**
     * In case this JwtToken was created from a JWS compacted serialized token, this method will verify that
     * the signature passed on this object matches the passed public key.
     * <p/>
     * Note: in case this token is not signed, an {@link IllegalStateException} is thrown.
     *
     * @param publicKey public key to verify the signature against
     * @return true in case signature is verified, false otherwise.
     */
    boolean verify(PublicKey publicKey);

    /**
     * In case this JwtToken was created from a MAC compacted serialized token, this method will verify that
     * the signature passed on this object matches the passed secret key.
     * <p/>
     * Note: in case this token is not signed, an {@link IllegalStateException} is thrown.
     *
     * @param key secret key to verify the signature against
     * @return true in case signature is verified, false otherwise.
     */
    boolean verify(SecretKey key);

    /**
     * In case this JwtToken was created from a JWS compacted serialized token, this method will return:
     * true - in case it's a signed token, ready for signature verification
     * false - in case it's an unsigned token.
     *
     * This method will not verify the signature match. In order to do so look at:
     * - {@link #verify(PublicKey)}
     *
     * It will also not verify expiration and other validations.
     *
     * @return true in case the token is signed, otherwise false.
     */
    boolean isSigned();

    /**
     * If this AccessToken is signed, this is the JWS header object for that token, otherwise null.
     */
    @Nullable JwsAccessTokenHeader getJwsHeader();

    /**
     * Get the serialized json representation of the JWT.
     */
    String toJsonString();
}
