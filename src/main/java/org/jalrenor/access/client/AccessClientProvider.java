package org.jalrenor.access.client;

/**
 * Gives the access client to use at the time of the call.
 */
public interface AccessClientProvider {
    /**
     * Called at each use, so the returned client may differ between calls.
     */
    AccessClient getAccessClient();
}
