package org.jalrenor.access.client;

/**
 * Credentials used by the access client when calling the Access server. Visited through {@link AccessAuthSwitch}.
 */
public interface AccessAuth {
    <T> T accept(AccessAuthSwitch<T> authSwitch);
}
