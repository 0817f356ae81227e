package org.jalrenor.metadata.client;

/**
 * Base metadata clients interface.
 */
interface MetadataClientBase<T extends MetadataClientBase> {
    /**
     * Uses the token of the active principal (the logged-in user) for the requests.
     *
     * @param token The token of the logged-in user.
     * @return a client instance.
     */
    T useActivePrincipalAuth(String token);
}
