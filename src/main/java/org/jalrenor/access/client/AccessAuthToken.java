/*
 * Bearer-token credentials that require a non-null token string and, when visited, call the
 * switch's single token case.
 */
package org.jalrenor.access.client;

import java.util.Objects;

/**
 * Token (bearer) credentials.
 */
public class AccessAuthToken implements AccessAuth {
    private final String tokenValue;

    public AccessAuthToken(String tokenValue) {
        // A null token fails here with NullPointerException instead of later, when a request is
        // built.
        this.tokenValue = Objects.requireNonNull(tokenValue, "token value is required");
    }

    public String getTokenValue() {
        return tokenValue;
    }

    @Override
    public <T> T accept(AccessAuthSwitch<T> authSwitch) {
        return authSwitch.caseOf(this);
    }
}
