/*
 * Bundles what token verification needs: the service ID, one or more public keys, a callback
 * telling whether a token still exists, an optional fallback verification, a revocable-expiry
 * threshold and a service ID mapping. Both constructors end in the six-argument one, which checks
 * the required parts. Afterwards the object only hands them back or applies the callbacks to a
 * given token.
 */
package org.jalrenor.access.token.verifier;

import java.security.PublicKey;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.jalrenor.access.client.token.TokenVerifyResponse;
import org.jalrenor.access.common.ServiceId;
import org.jalrenor.access.token.JwtAccessToken;
import org.jalrenor.common.ArgUtils;

public class TokenVerifyContext {
    private final ServiceId serviceId;
    /**
     * Null means no fallback, and fallbackVerify then returns an empty Optional.
     */
    @Nullable
    private final Function<JwtAccessToken, TokenVerifyResponse> fallback;
    private final List<PublicKey> publicKeys;
    private final Function<JwtAccessToken, Boolean> tokenExists;
    private final Map<String, Set<String>> serviceIdMapping;
    private final long revocableExpiryThreshold;

    public TokenVerifyContext(@Nonnull ServiceId serviceId, @Nonnull PublicKey publicKeys,
                              @Nonnull Function<JwtAccessToken, Boolean> tokenExists,
                              @Nullable Function<JwtAccessToken, TokenVerifyResponse> fallback,
                              long revocableExpiryThreshold) {
        // The single key is wrapped in an immutable one-element list, and the mapping is passed as
        // null so it becomes an empty map.
        this(serviceId, Collections.singletonList(publicKeys), tokenExists, fallback, revocableExpiryThreshold, null);
    }

    public TokenVerifyContext(@Nonnull ServiceId serviceId, @Nonnull List<PublicKey> publicKeys,
                              @Nonnull Function<JwtAccessToken, Boolean> tokenExists,
                              @Nullable Function<JwtAccessToken, TokenVerifyResponse> fallback,
                              long revocableExpiryThreshold,
                              @Nullable Map<String, Set<String>> serviceIdMapping) {
        this.serviceId = Objects.requireNonNull(serviceId, "service ID is required");
        // A null key list fails here with a NullPointerException from size(), before the count
        // check.
        ArgUtils.requirePositive(publicKeys.size(), "at least one public key is required");
        // The list reference is kept as given, so later changes by the caller show through
        // getPublicKeys.
        this.publicKeys = publicKeys;
        this.tokenExists = Objects.requireNonNull(tokenExists, "token exists function is required");
        this.fallback = fallback;
        this.revocableExpiryThreshold = revocableExpiryThreshold;
        // A null mapping becomes an empty mutable HashMap, so getServiceIdMapping never returns
        // null.
        this.serviceIdMapping = serviceIdMapping == null ? new HashMap<>() : serviceIdMapping;
    }

    @Nonnull
    public ServiceId getServiceId() {
        return serviceId;
    }

    @Nonnull
    public List<PublicKey> getPublicKeys() {
        return publicKeys;
    }

    public boolean tokenRevoked(@Nonnull JwtAccessToken accessToken) {
        // A token counts as revoked exactly when the callback returns false; a null result fails
        // when unboxed.
        return !tokenExists.apply(accessToken);
    }

    @Nonnull
    public Optional<TokenVerifyResponse> fallbackVerify(@Nonnull JwtAccessToken accessToken) {
        if (fallback == null) {
            return Optional.empty();
        }

        // Optional.of throws a NullPointerException if the fallback returns null.
        return Optional.of(fallback.apply(accessToken));
    }

    @Nullable
    public Function<JwtAccessToken, TokenVerifyResponse> getFallback() {
        return fallback;
    }

    @Nonnull
    public Map<String, Set<String>> getServiceIdMapping() {
        return serviceIdMapping;
    }

    public long getRevocableExpiryThreshold() {
        return revocableExpiryThreshold;
    }
}
