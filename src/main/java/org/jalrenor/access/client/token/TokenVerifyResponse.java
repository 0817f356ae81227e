/*
 * Raw token string with a verification success flag and a reason.
 */
package org.jalrenor.access.client.token;

import javax.annotation.Nonnull;

public interface TokenVerifyResponse {
    @Nonnull
    String getAccessToken();

    boolean isSuccessful();

    @Nonnull
    String getReason();
}
