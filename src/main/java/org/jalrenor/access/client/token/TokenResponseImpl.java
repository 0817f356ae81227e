/*
 * Implements TokenResponse with four values fixed at construction. The nullable refresh token and
 * expiry are kept as plain references and wrapped into Optional or OptionalLong on each read.
 */
package org.jalrenor.access.client.token;

import java.util.Optional;
import java.util.OptionalLong;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class TokenResponseImpl implements TokenResponse {

    private final String tokenValue;
    private final String refreshToken;
    private final String tokenType;
    private final Long expiresIn;

    public TokenResponseImpl(@Nonnull String tokenValue, @Nullable String refreshToken, @Nonnull String tokenType, @Nullable Long expiresIn) {
        this.tokenValue = tokenValue;
        this.refreshToken = refreshToken;
        this.tokenType = tokenType;
        this.expiresIn = expiresIn;
    }

    @Nonnull
    @Override
    public String getTokenValue() {
        return tokenValue;
    }

    @Nonnull
    @Override
    public Optional<String> getRefreshToken() {
        return Optional.ofNullable(refreshToken);
    }

    @Nonnull
    @Override
    public String getTokenType() {
        return tokenType;
    }

    @Nonnull
    @Override
    public OptionalLong getExpiresIn() {
        // A null expiry becomes an empty OptionalLong; OptionalLong.of would otherwise have to
        // unbox the null Long and throw.
        return expiresIn == null ? OptionalLong.empty() : OptionalLong.of(expiresIn);
    }
}
