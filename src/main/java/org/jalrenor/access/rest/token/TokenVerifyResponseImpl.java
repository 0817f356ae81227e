/*
 * Holds the outcome of checking an access token as an immutable value: the constructor sets the
 * token, success flag and reason once, and each getter returns its field unchanged.
 */
package org.jalrenor.access.rest.token;

import javax.annotation.Nonnull;

import org.jalrenor.access.client.token.TokenVerifyResponse;

public class TokenVerifyResponseImpl implements TokenVerifyResponse {
    private final String accessToken;
    private final boolean successful;
    private final String reason;

    /**
     * The parameter names listed here let bean-aware tools such as Jackson build the object
     * through this constructor.
     */
    @java.beans.ConstructorProperties({"accessToken", "successful", "reason"})
    public TokenVerifyResponseImpl(String accessToken, boolean successful, String reason) {
        this.accessToken = accessToken;
        this.successful = successful;
        this.reason = reason;
    }

    @Override
    @Nonnull
    public String getAccessToken() {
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
