/*
 * Read-only view of an issued token: its value and type, plus a refresh token and an expiry that
 * may be absent.
 */
package org.jalrenor.access.client.token;

import java.util.Optional;
import java.util.OptionalLong;

import javax.annotation.Nonnull;

public interface TokenResponse {
    @Nonnull
    String getTokenValue();

    @Nonnull
    Optional<String> getRefreshToken();

    @Nonnull
    String getTokenType();

    @Nonnull
    OptionalLong getExpiresIn();
}
