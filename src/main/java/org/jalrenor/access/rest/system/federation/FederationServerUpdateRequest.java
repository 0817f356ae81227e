/*
 * Fluent update request that can change only entities, the active flag and permission filters.
 * create returns a proxy built by FederationUpdateRequestHandler. The backing object throws from
 * toJsonMerge, so that call only works when the handler answers it.
 */
package org.jalrenor.access.rest.system.federation;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.util.List;

import org.jalrenor.NakedSetters;

@NakedSetters
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public interface FederationServerUpdateRequest {

    FederationServerUpdateRequest entities(List<RequestResponseEntityType> entities);

    FederationServerUpdateRequest active(Boolean active);

    FederationServerUpdateRequest permissionFilters(FederationPermissionFilterImpl filters);

    String toJsonMerge();

    static FederationServerUpdateRequest create() {
        return FederationUpdateRequestHandler.create();
    }

}
