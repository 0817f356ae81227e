/*
 * A read-only view of one permission-change event and the entities it touches.
 */
package org.jalrenor.access.client.permission;

import java.util.List;

import org.jalrenor.access.common.AffectedEntitiesType;

public interface GrpcAffectedEntitiesResponse {
    List<String> getPermissionIds();

    List<String> getUserNames();

    List<String> getGroupNames();

    AffectedEntitiesType getType();

    /**
     * True only for FULL_INVALIDATION; a null type gives false.
     */
    default boolean isFullInvalidationEvent() {
        return AffectedEntitiesType.FULL_INVALIDATION.equals(getType());
    }
}
