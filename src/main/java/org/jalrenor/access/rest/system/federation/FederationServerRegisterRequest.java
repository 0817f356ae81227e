/*
 * Mutable form of FederationServer used to build a register request: create returns an empty
 * FederationServerImpl, and callers fill in fields through the setters.
 */
package org.jalrenor.access.rest.system.federation;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.util.List;

@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public interface FederationServerRegisterRequest extends FederationServer {

    void setName(String name);

    void setUrl(String url);

    void setEntities(List<RequestResponseEntityType> entities);

    void setActive(Boolean active);

    void setPermissionFilters(FederationPermissionFilterImpl filters);

    void setForceOverride(Boolean forceOverride);

    /**
     * Every field starts null until its setter is called.
     */
    static FederationServerRegisterRequest create() {
        return new FederationServerImpl();
    }

}
