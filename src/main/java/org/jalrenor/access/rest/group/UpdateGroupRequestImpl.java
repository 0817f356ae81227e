/*
 * Builds an UpdateGroupRequest as a dynamic proxy. Every call on the proxy goes to this
 * UpdateRequest subclass, which wraps a fresh GroupRequestImpl.
 */
package org.jalrenor.access.rest.group;

import java.lang.reflect.Proxy;

import javax.annotation.Nonnull;

import org.jalrenor.access.rest.UpdateRequest;

public class UpdateGroupRequestImpl extends UpdateRequest<GroupRequest> {

    private UpdateGroupRequestImpl(GroupRequest request) {
        super(request);
    }

    @Nonnull
    static UpdateGroupRequest create() {
        UpdateGroupRequestImpl updateRequest = new UpdateGroupRequestImpl(new GroupRequestImpl());
        // This instance is passed as the InvocationHandler. Proxy can implement only interfaces,
        // so UpdateGroupRequest must be one.
        return (UpdateGroupRequest) Proxy.newProxyInstance(
                UpdateGroupRequest.class.getClassLoader(),
                new Class[] {UpdateGroupRequest.class},
                updateRequest
        );
    }

}
