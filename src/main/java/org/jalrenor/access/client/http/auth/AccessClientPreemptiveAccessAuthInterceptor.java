/*
 * Supplies the inherited preemptive-auth interceptor with a token, cached per interceptor. A token
 * is re-created from the fixed token request when none is cached or when the access service says
 * the cached one is not valid. Once a token is cached, every getOrCreateToken call makes a verify
 * call before returning.
 */
package org.jalrenor.access.client.http.auth;

import java.util.Objects;

import org.jalrenor.access.client.AccessClientProvider;
import org.jalrenor.access.client.token.TokenRequest;
import org.jalrenor.access.client.token.TokenResponse;
import org.jalrenor.access.http.auth.PreemptiveAccessAuthInterceptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccessClientPreemptiveAccessAuthInterceptor extends PreemptiveAccessAuthInterceptor {
    private static final Logger log = LoggerFactory.getLogger(AccessClientPreemptiveAccessAuthInterceptor.class);
    private final AccessClientProvider accessClientProvider;
    private final TokenRequest tokenSpec;
    /**
     * Volatile so a token written by one thread is seen by the others. Two threads that both find
     * it missing or invalid may each create a token, and the last write stays.
     */
    private volatile String token;

    public AccessClientPreemptiveAccessAuthInterceptor(AccessClientProvider accessClientProvider, TokenRequest tokenSpec) {
        this.accessClientProvider = Objects.requireNonNull(accessClientProvider, "Access client provider is required");
        this.tokenSpec = Objects.requireNonNull(tokenSpec, "Token specification cannot be null");
    }

    @Override
    protected String getOrCreateToken() {
        if (token == null) {
            log.debug("No token exists -> generating new access token");
            // The same token request is reused for each creation, so every new token has the same
            // specification.
            createNewToken();
        } else if (!accessClientProvider.getAccessClient().token().verify(token).isSuccessful()) {
            log.debug("Token in invalid -> generating new access token");
            createNewToken();
        }
        return token;
    }

    private void createNewToken() {
        TokenResponse res = accessClientProvider.getAccessClient().token().create(tokenSpec);
        token = res.getTokenValue();
    }
}
