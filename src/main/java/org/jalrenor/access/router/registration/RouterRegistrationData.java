package org.jalrenor.access.router.registration;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;

import org.jalrenor.access.common.ServiceId;

/**
 * Registration data of a service node for the router.
 */
@Builder
@Value
@AllArgsConstructor
public class RouterRegistrationData {
    /**
     * Same fields as RegistrationData, but adds a builder, so instances can be built field by
     * field.
     */
    ServiceId serviceId;
    String nodeId;
    List<LocalEndpoint> endpoints;
    HealthCheckEndpoint healthCheckEndpoint;
}
