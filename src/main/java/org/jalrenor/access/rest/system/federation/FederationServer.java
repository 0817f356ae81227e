/*
 * Read-only view of a federation server: a required name and URL, plus entity types, an active
 * flag, permission filters and a force-override flag.
 */
package org.jalrenor.access.rest.system.federation;

import java.util.List;

import javax.annotation.Nonnull;

public interface FederationServer {

    @Nonnull
    String getName();

    @Nonnull
    String getUrl();

    List<RequestResponseEntityType> getEntities();

    Boolean getActive();

    FederationPermissionFilter getPermissionFilters();

    Boolean getForceOverride();

}
