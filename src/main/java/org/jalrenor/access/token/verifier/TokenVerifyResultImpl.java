/*
 * Immutable outcome of a token verification, built only through the two static factories because
 * the constructor is private. A success carries a non-null token and the reason "none", while a
 * failure carries a required reason and may carry a null token.
 */
package org.jalrenor.access.token.verifier;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.jalrenor.access.client.token.TokenVerifyResult;
import org.jalrenor.access.token.JwtAccessToken;

class TokenVerifyResultImpl implements TokenVerifyResult {

    private final JwtAccessToken accessToken;
    private final boolean         successful;
    private final String          reason;

    private TokenVerifyResultImpl(@Nullable JwtAccessToken accessToken, boolean successful, @Nonnull String reason) {
        this.accessToken = accessToken;
        this.successful = successful;
        // This check covers both factories, so getReason never returns null.
        this.reason = Objects.requireNonNull(reason, "reason is required");
    }

    static TokenVerifyResultImpl failure(@Nullable JwtAccessToken accessToken, @Nonnull String reason) {
        return new TokenVerifyResultImpl(accessToken, false, reason);
    }

    static TokenVerifyResultImpl success(@Nonnull JwtAccessToken accessToken) {
        Objects.requireNonNull(accessToken, "access token is required");
        return new TokenVerifyResultImpl(accessToken, true, "none");
    }

    @Override
    @Nullable
    public JwtAccessToken getAccessToken() {
        return accessToken;
    }

    @Override
    public boolean isSuccessful() {
        return successful;
    }

    @Nonnull
    @Override
    public String getReason() {
        return reason;
    }
}
