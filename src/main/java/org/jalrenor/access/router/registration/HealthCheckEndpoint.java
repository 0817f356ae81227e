package org.jalrenor.access.router.registration;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;

/**
 * Represents the health check endpoint for the service.
 */
@Value
@Builder
@AllArgsConstructor
public class HealthCheckEndpoint {
    // Defines the port of the health check service.
    int port;
    // Defines the health check path segment.
    String path;
}
