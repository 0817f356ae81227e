/*
 * Token info bound from JSON by Jackson, where the server gives expiry and issue times in seconds.
 * Its getters convert both to milliseconds by multiplying by 1000.
 */
package org.jalrenor.access.client.token;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class TokenInfoImpl implements TokenInfo {

    @JsonProperty("token_id")
    private String tokenId;
    @JsonProperty("issuer")
    private String issuer;
    @JsonProperty("subject")
    private String subject;
    @JsonProperty("expiry")
    private Long expiry;
    @JsonProperty("issued_at")
    private long issuedAt;
    @JsonProperty("refreshable")
    private boolean refreshable;

    @Override
    @Nonnull
    public String getTokenId() {
        return tokenId;
    }

    @Override
    @Nonnull
    public String getIssuer() {
        return issuer;
    }

    @Override
    @Nonnull
    public String getSubject() {
        return subject;
    }

    @Override
    @Nullable
    public Long getExpirationTime() {
        // A null expiry stays null for a non-expirable token; otherwise seconds become
        // milliseconds, for example 1500 becomes 1500000.
        return expiry == null ? null : expiry * 1000;
    }

    @Override
    public long getIssuedAt() {
        // The primitive issue time defaults to 0 when absent, which stays 0 after scaling.
        return issuedAt * 1000;
    }

    @Override
    public boolean isRefreshable() {
        return refreshable;
    }
}
