/*
 * Verification outcome holding the token as a JwtAccessToken, which may be null, together with a
 * success flag and a reason.
 */
package org.jalrenor.access.client.token;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.jalrenor.access.token.JwtAccessToken;

public interface TokenVerifyResult {

    @Nullable
    JwtAccessToken getAccessToken();

    boolean isSuccessful();

    @Nonnull
    String getReason();
}
