package org.jalrenor.access.client.token;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface TokenInfo {

    @Nonnull
    String getTokenId();

    @Nonnull
    String getIssuer();

    /**
     * The subject of the token.
     */
    @Nonnull
    String getSubject();

    /**
     * The expiration time of the token in milliseconds, or null if it's non-expirable.
     */
    @Nullable
    Long getExpirationTime();

    /**
     * Issue time in milliseconds.
     */
    long getIssuedAt();

    boolean isRefreshable();
}
