/*
 * Builds UpdatePermissionRequest objects as dynamic proxies, with calls handled by this class on
 * top of UpdateRequest and backed by a fresh PermissionRequestImpl. Before delegating, a call to
 * any method named id is replaced by PermissionRequestImpl's public name(String), with the same
 * arguments.
 */
package org.jalrenor.access.rest.permission;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.annotation.Nonnull;

import org.jalrenor.access.rest.UpdateRequest;

public class UpdatePermissionRequestImpl extends UpdateRequest<PermissionRequest> {
    private final Method nameSetter;

    private UpdatePermissionRequestImpl(PermissionRequest request) {
        super(request);
        try {
            // Looked up once per instance; getMethod finds it because name(String) is public on
            // PermissionRequestImpl.
            this.nameSetter = PermissionRequestImpl.class.getMethod("name", String.class);
        } catch (NoSuchMethodException e) {
            // Should never get here
            throw new IllegalStateException(e);
        }
    }

    @Nonnull
    static UpdatePermissionRequest create() {
        // The proxy implements only UpdatePermissionRequest, so the cast always succeeds.
        UpdatePermissionRequestImpl updateRequest = new UpdatePermissionRequestImpl(new PermissionRequestImpl());
        return (UpdatePermissionRequest) Proxy.newProxyInstance(UpdatePermissionRequest.class.getClassLoader(), new Class[] {UpdatePermissionRequest.class}, updateRequest);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        if ("id".equals(method.getName())) {
            // id() is routed to name(), since id() is ignored by Jackson
            return super.invoke(proxy, nameSetter, args);
        }
        return super.invoke(proxy, method, args);
    }
}
