/*
 * Builds UpdateUserRequest instances as JDK dynamic proxies whose calls go to an UpdateRequest
 * handler wrapping a fresh UpdateUserRequestImpl.
 */
package org.jalrenor.access.rest.user;

import java.lang.reflect.Proxy;

import javax.annotation.Nonnull;

import org.jalrenor.access.rest.UpdateRequest;

public class UpdateUserRequestHandler extends UpdateRequest<UserRequest> {

    /**
     * Private, so only create() in this class can make a handler.
     */
    private UpdateUserRequestHandler(UserRequest user) {
        super(user);
    }

    @Nonnull
    static UpdateUserRequest create() {
        UpdateUserRequestHandler updateRequest = new UpdateUserRequestHandler(new UpdateUserRequestImpl());
        // The proxy implements just UpdateUserRequest, so the cast holds. Every call on it,
        // toJsonMerge included, is routed to this handler's invoke method.
        return (UpdateUserRequest) Proxy.newProxyInstance(
                UpdateUserRequest.class.getClassLoader(),
                new Class[] {UpdateUserRequest.class},
                updateRequest);
    }
}
