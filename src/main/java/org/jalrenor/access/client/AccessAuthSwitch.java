package org.jalrenor.access.client;

/**
 * Visitor over the kinds of {@link AccessAuth}.
 */
public interface AccessAuthSwitch<T> {
    /**
     * Each credential kind calls its own case; tokens are the only case declared.
     */
    T caseOf(AccessAuthToken accessAuth);
}
