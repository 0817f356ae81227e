package org.jalrenor.access.client.registry;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.jalrenor.access.client.AccessClientBase;
import org.jalrenor.access.common.ServiceId;

/**
 * Service registry of the Access server.
 */
public interface RegistryClient extends AccessClientBase<RegistryClient> {

    /**
     * Adds one id. registerAndReplaceServiceIds is the call that also drops ids left out of its
     * list.
     */
    void registerServiceId(ServiceId serviceId);

    /**
     * Replaces the registered service ids by exactly these.
     */
    void registerAndReplaceServiceIds(List<ServiceId> serviceIds);

    /**
     * Removes this single id and no others.
     */
    void unregisterServiceId(ServiceId serviceId);

    /**
     * Joins the cluster with a JWT signed by the join key; the answer holds the service admin token ("token").
     */
    JsonNode join(String jwtStr);
}
