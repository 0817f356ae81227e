package org.jalrenor.access.rest.group;

/**
 * Partial update of a group: only the fields set through the fluent setters are sent (JSON merge).
 */
public interface UpdateGroupRequest extends GroupRequest {

    /**
     * Implemented by the proxy created in {@link UpdateGroupRequestImpl}.
     */
    String toJsonMerge();

    /**
     * Use this factory; toJsonMerge() is answered by the proxy it returns.
     */
    static UpdateGroupRequest create() {
        return UpdateGroupRequestImpl.create();
    }
}
