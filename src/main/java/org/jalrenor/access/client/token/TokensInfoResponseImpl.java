/*
 * Jackson fills the field from the JSON tokens property. The getter turns an absent list into an
 * empty one and otherwise returns a read-only view.
 */
package org.jalrenor.access.client.token;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

public class TokensInfoResponseImpl implements TokensInfoResponse {

    @JsonProperty("tokens")
    private List<TokenInfoImpl> tokens;

    @Nonnull
    @Override
    public List<TokenInfo> getTokens() {
        return tokens == null ? Collections.emptyList() : Collections.unmodifiableList(tokens);
    }
}
