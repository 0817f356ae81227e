/*
 * Checks revocation only for tokens that TokenRevocationUtils deems revocable, given the expiry,
 * issue time, extension and the context's threshold; for those tokens, the context's tokenRevoked
 * decides. It runs last in TokenVerificationManager's chain, so only tokens that passed the
 * expiry, signature and audience checks reach it.
 */
package org.jalrenor.access.token.verifier;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import org.jalrenor.access.client.token.TokenVerifyResult;
import org.jalrenor.access.token.JwtAccessToken;
import org.jalrenor.access.util.TokenRevocationUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class TokenNotRevokedVerifier implements TokenVerifier {
    private static final Logger log = LoggerFactory.getLogger(TokenNotRevokedVerifier.class);

    @Nonnull
    @Override
    public VerifyOption<TokenVerifyResult> verify(@Nonnull JwtAccessToken accessToken, @Nonnull TokenVerifyContext verifyContext) {

        // The context gives the threshold in seconds; for example, 3600 becomes 3_600_000 ms
        // before it is handed to isTokenRevocable.
        long revocableExpiryThresholdMillis = TimeUnit.SECONDS.toMillis(verifyContext.getRevocableExpiryThreshold());

        if (!TokenRevocationUtils.isTokenRevocable(accessToken.getExpirationTime(), accessToken.getIssuedAt(),
                accessToken.getExtension(), revocableExpiryThresholdMillis)) {
            log.debug("Token '{}' expirationTime = {}. Skipping revocation checks. (revocableExpiryThresholdMillis={})",
                    accessToken.getTokenId(), accessToken.getExpirationTime(), revocableExpiryThresholdMillis);
            // An empty option counts as a pass, so tokens that are not revocable are never looked
            // up.
            return VerifyOption.empty();
        }

        if (verifyContext.tokenRevoked(accessToken)) {
            log.debug("Token '{}' does not exist in the access server (revocableExpiryThresholdMillis={}).",
                    accessToken.getTokenId(), revocableExpiryThresholdMillis);
            // A plain failure, not flagged for fallback.
            return VerifyOption.of(TokenVerifyResultImpl.failure(accessToken, "revoked"));
        } else {
            log.debug("Token '{}' exists in the access server (revocableExpiryThresholdMillis={}).",
                    accessToken.getTokenId(), revocableExpiryThresholdMillis);
            return VerifyOption.empty();
        }
    }
}
