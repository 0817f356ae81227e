package org.jalrenor.access.token.verifier;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.jalrenor.access.client.token.TokenVerifyResponse;
import org.jalrenor.access.client.token.TokenVerifyResult;
import org.jalrenor.access.token.JwtAccessToken;
import org.jalrenor.access.token.JwtAccessTokenImpl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TokenVerificationManager {
    private static final Logger log = LoggerFactory.getLogger(TokenVerificationManager.class);

    private static final TokenExpiryVerifier TOKEN_EXPIRY_VERIFIER = new TokenExpiryVerifier();
    private static final TokenNotRevokedVerifier TOKEN_NOT_REVOKED_VERIFIER = new TokenNotRevokedVerifier();
    private static final TokenAudienceVerifier TOKEN_AUDIENCE_VERIFIER = new TokenAudienceVerifier();
    private static final TokenSignatureVerifier TOKEN_SIGNATURE_VERIFIER = new TokenSignatureVerifier();

    // Please note that the verifiers are executed in the same order as the list.
    private static final List<TokenVerifier> VERIFIERS = Collections.unmodifiableList(Lists.newArrayList(
            TOKEN_EXPIRY_VERIFIER,
            TOKEN_SIGNATURE_VERIFIER,
            TOKEN_AUDIENCE_VERIFIER,
            TOKEN_NOT_REVOKED_VERIFIER
    ));

    private final Cache<TokenCachedContext, TokenVerifyResult> verifyResultCache;

    public TokenVerificationManager(@Nullable Cache<TokenCachedContext, TokenVerifyResult> verifyResultCache) {
        // Without a given cache, a size-0 cache makes every call do a full verification.
        this.verifyResultCache = verifyResultCache != null ? verifyResultCache : createNullCache();
    }

    private static Cache<TokenCachedContext, TokenVerifyResult> createNullCache() {
        return CacheBuilder.newBuilder()
                .maximumSize(0)
                .expireAfterWrite(0, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Verifies the token signature, expiration time, audience field and that the token wasn't revoked ({@link
     * TokenNotRevokedVerifier}).
     *
     * @param tokenValue    the token value to verify
     * @param verifyContext context with information to verify the tokenValue
     * @return the verification result, failed if the verification of any of the above failed
     * @throws NullPointerException in case tokenValue/verifyContext are null
     */
    public TokenVerifyResult verify(@Nonnull String tokenValue, @Nonnull TokenVerifyContext verifyContext) {

        Objects.requireNonNull(tokenValue, "token value is required");

        // Check if token is in the cache
        // Get cache key
        TokenCachedContext tokenToVerify = new TokenCachedContext(tokenValue, verifyContext.getServiceId().getFormattedName());

        TokenVerifyResult cachedResult = verifyResultCache.getIfPresent(tokenToVerify);

        if (cachedResult != null) {
            return handleCachedToken(verifyContext, tokenValue, cachedResult);
        }
        return handleNotCachedToken(tokenValue, verifyContext);
    }

    /**
     * The given token was not previously verified, so we perform a thorough verification on it.
     * <p>
     * The result is stored in the cache for future verifications.
     */
    private TokenVerifyResult handleNotCachedToken(@Nonnull String tokenValue, @Nonnull TokenVerifyContext verifyContext) {
        VerifyOption<TokenVerifyResult> verifierResult = VerifyOption.empty();
        // Stays null when parsing fails; the verifiers still get called with it only if no failure
        // is set, which the parse failure prevents.
        JwtAccessToken accessToken = null;

        // Parse token
        try {
            accessToken = JwtAccessTokenImpl.parseTokenValue(tokenValue);
        } catch (Exception e) {
            log.trace("Could not verify token", e);
            // A parse failure is set before doVerify, so no verifier runs on a null token.
            verifierResult = VerifyOption.of(TokenVerifyResultImpl.failure(null, "parse"));
        }

        // Perform verifications
        verifierResult = doVerify(verifyContext, verifierResult, accessToken);

        // Call fallback if needed
        verifierResult = callFallbackIfNeeded(verifyContext, verifierResult, accessToken);

        // Get final verifier result
        TokenVerifyResult result = normalizeResult(verifierResult, accessToken);

        if (log.isDebugEnabled()) {
            log.debug("Token with ID '{}' verification {} (reason: {})", accessToken == null ? null : accessToken.getTokenId(),
                    result.isSuccessful() ? "successful" : "failed", result.getReason());
        }

        // Put in cache (always, even when the token is invalid)
        TokenCachedContext tokenCachedContext = new TokenCachedContext(tokenValue, verifyContext.getServiceId().getFormattedName());
        // Failures are cached too, so repeated invalid tokens skip re-parsing until the entry is
        // evicted.
        verifyResultCache.put(tokenCachedContext, result);

        return result;
    }

    /**
     * The given token was previously verified and is in the cache.
     * A cached failure is returned as is. For a cached success the expiration time is checked again, and if
     * it has passed, the cache is updated with the failure.
     */
    private TokenVerifyResult handleCachedToken(@Nonnull TokenVerifyContext verifyContext, String tokenValue, TokenVerifyResult cachedResult) {
        JwtAccessToken accessToken = cachedResult.getAccessToken();

        if (log.isDebugEnabled()) {
            log.debug("Using cached verify token result: tokenId={}, verified={}, reason={}",
                    accessToken == null ? null : accessToken.getTokenId(), cachedResult.isSuccessful(), cachedResult.getReason());
        }

        // A cached failure stays a failure; revocation or audience are not re-checked for cached
        // successes either.
        if (!cachedResult.isSuccessful()) {
            return cachedResult;
        }

        TokenCachedContext tokenToRemoveFromCache = new TokenCachedContext(tokenValue, verifyContext.getServiceId().getFormattedName());
        // If it was successful, the result must hold the token
        if (accessToken == null || accessToken.getTokenValue() == null) {
            // The inconsistent entry is removed first so the next call re-verifies instead of
            // throwing again.
            verifyResultCache.invalidate(tokenToRemoveFromCache);
            throw new IllegalStateException("Result is successful and token doesn't exist");
        }

        // Check expiration
        VerifyOption<TokenVerifyResult> failureResult = TOKEN_EXPIRY_VERIFIER.verify(accessToken, verifyContext);
        if (failureResult.isPresent()) {
            // If the token verification failed, then update the cache for it.
            cachedResult = failureResult.get();
            // Keyed by the parsed token's value, which holds the same token as tokenValue for a
            // successful entry.
            TokenCachedContext tokenCachedContext = new TokenCachedContext(accessToken.getTokenValue(), verifyContext.getServiceId().getFormattedName());
            verifyResultCache.put(tokenCachedContext, cachedResult);
        }

        return cachedResult;
    }

    private TokenVerifyResult normalizeResult(VerifyOption<TokenVerifyResult> verifierResult, JwtAccessToken accessToken) {
        return verifierResult.isPresent() ? verifierResult.get() : TokenVerifyResultImpl.success(accessToken);
    }

    private VerifyOption<TokenVerifyResult> doVerify(@Nonnull TokenVerifyContext verifyContext, VerifyOption<TokenVerifyResult> verifierResult, JwtAccessToken accessToken) {
        Iterator<TokenVerifier> verifiersIterator = VERIFIERS.iterator();
        // Stops at the first verifier returning a result; an empty result means that check passed.
        while (!verifierResult.isPresent() && verifiersIterator.hasNext()) {
            TokenVerifier verifier = verifiersIterator.next();
            verifierResult = verifier.verify(accessToken, verifyContext);
        }
        return verifierResult;
    }

    private VerifyOption<TokenVerifyResult> callFallbackIfNeeded(@Nonnull TokenVerifyContext verifyContext, VerifyOption<TokenVerifyResult> verifierResult, JwtAccessToken accessToken) {
        if (verifierResult.toCallFallback()) {
            VerifyOption<TokenVerifyResult> finalVerifierResult = verifierResult;
            // The fallback's answer replaces the local failure; if it gives none, the original
            // failure is kept as a plain result.
            verifierResult = verifyContext.fallbackVerify(accessToken)
                    .map(res -> VerifyOption.of(toTokenVerifyResult(res)))
                    .orElseGet(() -> VerifyOption.of(finalVerifierResult.get()));
        }
        return verifierResult;
    }

    private TokenVerifyResult toTokenVerifyResult(TokenVerifyResponse res) {
        // The token is re-parsed from the fallback response, so the result carries the token the
        // fallback returned.
        JwtAccessToken jwt = res.getAccessToken() == null ? null : JwtAccessTokenImpl.parseTokenValue(res.getAccessToken());
        return res.isSuccessful() ?
                TokenVerifyResultImpl.success(jwt) :
                TokenVerifyResultImpl.failure(jwt, res.getReason());
    }
}
