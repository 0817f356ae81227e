/*
 * Builds FederationServerUpdateRequest instances as JDK dynamic proxies that route their calls to
 * this handler, which wraps a new FederationServerUpdateRequestImpl through its UpdateRequest
 * superclass.
 */
package org.jalrenor.access.rest.system.federation;

import java.lang.reflect.Proxy;

import javax.annotation.Nonnull;

import org.jalrenor.access.rest.UpdateRequest;

public class FederationUpdateRequestHandler extends UpdateRequest<FederationServerUpdateRequest> {

    private FederationUpdateRequestHandler(FederationServerUpdateRequest request) {
        super(request);
    }

    @Nonnull
    public static FederationServerUpdateRequest create() {
        FederationUpdateRequestHandler handler = new FederationUpdateRequestHandler(new FederationServerUpdateRequestImpl());
        // Each call makes a new backing object and handler, so proxies share no state. The proxy
        // implements only the interface, not FederationServerImpl, so it cannot be cast to that
        // class.
        return (FederationServerUpdateRequest) Proxy.newProxyInstance(FederationServerUpdateRequest.class.getClassLoader(),
                new Class[]{FederationServerUpdateRequest.class},
                handler);
    }

}
