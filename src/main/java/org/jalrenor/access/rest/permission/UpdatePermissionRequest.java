package org.jalrenor.access.rest.permission;

/**
 * Partial update of a permission: only the fields set through the fluent setters are sent (JSON merge).
 */
public interface UpdatePermissionRequest extends PermissionRequest {

    /**
     * Implemented by the proxy created in {@link UpdatePermissionRequestImpl}.
     */
    String toJsonMerge();

    /**
     * Use this factory; toJsonMerge() is answered by the proxy it returns.
     */
    static UpdatePermissionRequest create() {
        return UpdatePermissionRequestImpl.create();
    }
}
