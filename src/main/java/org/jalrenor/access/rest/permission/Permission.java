package org.jalrenor.access.rest.permission;

import javax.annotation.Nonnull;

import org.jalrenor.access.common.ResourceType;

/**
 * Read view of a permission. getName and getId return the same identifier.
 */
public interface Permission {
    /**
     * @deprecated Use {@link #getId()} instead
     */
    @Nonnull
    @Deprecated
    String getName();

    /**
     * The unique ID of the permission.
     */
    @Nonnull
    String getId();

    /**
     * Human-readable name of the permission.
     */
    @Nonnull
    String getDisplayName();

    /**
     * The type of resource this permission applies to.
     */
    @Nonnull
    ResourceType getResourceType();

    /**
     * The ID of the service this permission applies to.
     */
    @Nonnull
    String getServiceId();

    /**
     * Creation time, held as a long; PermissionResponse converts it to and from a date in JSON.
     */
    long getCreated();

    long getModified();

    /**
     * Free-form custom data associated with the permission.
     */
    String getCustomData();

    /**
     * The {@link PermissionActions} this permission contains.
     */
    PermissionActions getActions();

    /**
     * Flag reported by the server; PermissionResponse leaves it out of equals and hashCode.
     */
    boolean isImplicit();
}
