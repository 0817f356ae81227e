/*
 * Passes a token when at least one of the context's public keys verifies its signature, and
 * otherwise returns a failure flagged for the manager's fallback verify step.
 */
package org.jalrenor.access.token.verifier;

import javax.annotation.Nonnull;

import org.jalrenor.access.client.token.TokenVerifyResult;
import org.jalrenor.access.token.JwtAccessToken;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class TokenSignatureVerifier implements TokenVerifier {
    private static final Logger log = LoggerFactory.getLogger(TokenSignatureVerifier.class);

    @Nonnull
    @Override
    public VerifyOption<TokenVerifyResult> verify(@Nonnull JwtAccessToken accessToken, @Nonnull TokenVerifyContext verifyContext) {
        VerifyOption<TokenVerifyResult> failureResult = VerifyOption.empty();
        // With an empty key list noneMatch is true, so every token fails here; keys are tried in
        // order until one succeeds.
        if (verifyContext.getPublicKeys().stream().noneMatch(accessToken::verify)) {
            failureResult = VerifyOption.callFallback(TokenVerifyResultImpl.failure(accessToken, "signature"));
        }
        log.debug("Token '{}' {} signature verification.", accessToken.getTokenId(), failureResult.isPresent() ? "failed" : "passed successfully");
        return failureResult;
    }
}
