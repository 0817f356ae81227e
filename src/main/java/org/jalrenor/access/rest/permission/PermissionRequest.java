package org.jalrenor.access.rest.permission;

import org.jalrenor.access.common.ResourceType;

/**
 * Fluent request for creating or replacing a permission; every setter returns the request.
 */
public interface PermissionRequest {

    /**
     * @deprecated use {@link #getId()}
     */
    @Deprecated
    String getName();

    /**
     * @deprecated use {@link #id(String)}
     */
    @Deprecated
    PermissionRequest name(String name);

    String getId();

    PermissionRequest id(String id);

    String getDisplayName();

    PermissionRequest displayName(String displayName);

    ResourceType getResourceType();

    PermissionRequest resourceType(ResourceType resourceType);

    String getServiceId();

    PermissionRequest serviceId(String serviceId);

    /**
     * A single string here, not the key/value pairs of CustomDataBuilder.
     */
    String getCustomData();

    PermissionRequest customData(String customData);

    PermissionActionsRequest getActions();

    /**
     * Takes the fluent builder from PermissionActionsRequest.create().
     */
    PermissionRequest actions(PermissionActionsRequest actions);

    /**
     * Returns a new PermissionRequestImpl on every call.
     */
    static PermissionRequest create() {
        return new PermissionRequestImpl();
    }
}
