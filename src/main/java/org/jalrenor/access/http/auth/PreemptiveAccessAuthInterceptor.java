package org.jalrenor.access.http.auth;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Adds a bearer token to every outgoing request that has no Authorization header yet.
 */
public abstract class PreemptiveAccessAuthInterceptor implements HttpRequestInterceptor {

    @Override
    public void process(HttpRequest request, HttpContext context) {
        // A header already set is kept, and the token is then not fetched at all.
        if (!request.containsHeader("Authorization")) {
            request.addHeader("Authorization", "Bearer " + getOrCreateToken());
        }
    }

    /**
     * Called once for every request that lacks the header.
     */
    protected abstract String getOrCreateToken();
}
