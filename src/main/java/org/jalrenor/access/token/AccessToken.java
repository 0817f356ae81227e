package org.jalrenor.access.token;

/**
 * A token as sent on the wire.
 */
public interface AccessToken {
    String getTokenValue();
}
