package org.jalrenor.access.client.token;

import javax.annotation.Nonnull;

import org.jalrenor.access.client.AccessClientBase;
import org.jalrenor.access.common.ServiceId;
import org.jalrenor.access.token.JwtAccessToken;

/**
 * Token operations against the Access service. The REST and gRPC implementations share the default
 * behaviour in TokenClientImplBase.
 */
public interface TokenClient extends AccessClientBase<TokenClient> {

    @Nonnull
    TokenResponse create(@Nonnull TokenRequest tokenRequest);

    @Nonnull
    TokenResponse refresh(@Nonnull String refreshToken, @Nonnull TokenRequest tokenRequest);

    void revoke(@Nonnull String tokenValue);

    /**
     * Returns false when the token ID is not found, not by throwing.
     */
    boolean revokeById(@Nonnull String tokenId);

    void revokeAllForUser(@Nonnull String username);

    void revokeAllForUserAndScope(@Nonnull String username, @Nonnull String scope);

    /**
     * Verify token as follows:
     * <ul>
     *     <li>Verify signature locally using the Root certificate.</li>
     *     <li>Check token expiry if expirable.</li>
     *     <li>Check if revocable token was revoked.</li>
     * </ul>
     */
    TokenVerifyResult verify(@Nonnull String tokenValue);

    /**
     * Verify token on server
     *
     * @param tokenValue                 Token to be validated
     * @param audienceServiceIdOverride  Set custom audience target (by default it is sending its own ID)
     * @return {@link TokenVerifyResponse}
     */
    TokenVerifyResponse verifyOnServer(String tokenValue, String audienceServiceIdOverride);

    /**
     * Returns false only for a missing token; other failures propagate.
     */
    boolean exists(@Nonnull String tokenId);

    @Nonnull
    JwtAccessToken parse(@Nonnull String tokenValue) throws IllegalArgumentException;

    @Nonnull
    TokenResponse createServiceAdminToken(@Nonnull ServiceId serviceId);

    /**
     * Returns false on 401 or 403; other HTTP errors are rethrown.
     */
    boolean verifyAdminToken(@Nonnull String adminToken);

    /**
     * Get the info of all active tokens in the Access service.
     *
     * @return the list of all tokens' info
     */
    @Nonnull
    TokensInfoResponse getTokensInfo();

    /**
     * Get the info of all active tokens in the Access for a specific subject.
     *
     * @return the list of subject's tokens info
     */
    @Nonnull
    TokensInfoResponse getTokensInfosForSubject(@Nonnull String subject);
}
