/*
 * One check in the verification chain; an empty result passes, and a present one stops the chain.
 */
package org.jalrenor.access.token.verifier;

import javax.annotation.Nonnull;

import org.jalrenor.access.client.token.TokenVerifyResult;
import org.jalrenor.access.token.JwtAccessToken;

interface TokenVerifier {
    @Nonnull
    VerifyOption<TokenVerifyResult> verify(@Nonnull JwtAccessToken accessToken, @Nonnull TokenVerifyContext verifyContext);
}
