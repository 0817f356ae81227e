/*
 * Exposes a list of TokenInfo entries about tokens.
 */
package org.jalrenor.access.client.token;

import java.util.List;

import javax.annotation.Nonnull;

public interface TokensInfoResponse {
    @Nonnull
    List<TokenInfo> getTokens();
}
