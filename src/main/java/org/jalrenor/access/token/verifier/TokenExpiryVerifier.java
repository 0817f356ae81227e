/*
 * Rejects a token whose expiration time, in whole seconds, is before the current second.
 * TokenVerificationManager runs it first in the chain and again on cached successes.
 */
package org.jalrenor.access.token.verifier;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import org.jalrenor.access.client.token.TokenVerifyResult;
import org.jalrenor.access.token.JwtAccessToken;
import org.jalrenor.common.ClockUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class TokenExpiryVerifier implements TokenVerifier {
    private static final Logger log = LoggerFactory.getLogger(TokenExpiryVerifier.class);

    @Nonnull
    @Override
    public VerifyOption<TokenVerifyResult> verify(@Nonnull JwtAccessToken accessToken, @Nonnull TokenVerifyContext verifyContext) {
        VerifyOption<TokenVerifyResult> failureResult = VerifyOption.empty();
        Long tokenExpirationTimeInMillis = accessToken.getExpirationTime();

        // A token without an expiration time skips this check; the comparison is done in whole seconds.
        if (tokenExpirationTimeInMillis != null) {
            // Truncation keeps the token valid through its whole expiry second: exp 10_999 ms and
            // now 10_500 ms both give 10 s, and 10 > 10 is false, so the token passes.
            long expirationTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(tokenExpirationTimeInMillis);
            long utcNowSeconds = TimeUnit.MILLISECONDS.toSeconds(ClockUtils.epochMillis());
            if (utcNowSeconds > expirationTimeSeconds) {
                // Built with of rather than callFallback, unlike the signature and audience
                // checks, so this failure is not marked for the fallback verify step that those
                // checks request.
                failureResult = VerifyOption.of(TokenVerifyResultImpl.failure(accessToken, "expired"));
            }
            log.debug("Token '{}' expiration time verification {} (expiration time={}, utc now={})",
                    accessToken.getTokenId(), failureResult.isPresent() ? "failed" : "passed successfully", expirationTimeSeconds, utcNowSeconds);
        } else {
            log.debug("Token '{}' has no expiration time - skipping expiration time verification.", accessToken.getTokenId());
        }
        return failureResult;
    }
}
