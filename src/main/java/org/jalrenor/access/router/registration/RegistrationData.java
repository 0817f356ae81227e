/*
 * Lombok value class grouping a node's service and node ids with its routed local endpoints and
 * health check endpoint.
 */
package org.jalrenor.access.router.registration;

import java.util.List;

import lombok.Value;

import org.jalrenor.access.common.ServiceId;

/**
 * Registration data of a service node.
 */
@Value
public class RegistrationData {
    ServiceId serviceId;
    String nodeId;
    List<LocalEndpoint> endpoints;
    HealthCheckEndpoint healthCheckEndpoint;
}
