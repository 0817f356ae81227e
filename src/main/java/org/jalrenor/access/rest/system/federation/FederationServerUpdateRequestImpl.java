/*
 * Backing object for the update-request proxy. Each fluent method stores its value through the
 * inherited setter and returns this, so calls can chain. The package-private constructor leaves
 * creation to code in this package, such as FederationUpdateRequestHandler.
 */
package org.jalrenor.access.rest.system.federation;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.util.List;

/**
 * Include all of the fields from {@link FederationServerImpl}
 */
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public class FederationServerUpdateRequestImpl extends FederationServerImpl implements FederationServerUpdateRequest {

    FederationServerUpdateRequestImpl() {
    }

    @Override
    public FederationServerUpdateRequest entities(List<RequestResponseEntityType> entities) {
        setEntities(entities);
        return this;
    }

    @Override
    public FederationServerUpdateRequest active(Boolean active) {
        setActive(active);
        return this;
    }

    @Override
    public FederationServerUpdateRequest permissionFilters(FederationPermissionFilterImpl filters) {
        setPermissionFilters(filters);
        return this;
    }

    @Override
    public String toJsonMerge() {
        // Calling this directly on the backing object, rather than through the proxy, always
        // throws IllegalStateException.
        throw new IllegalStateException("Implemented in proxy");
    }

}
