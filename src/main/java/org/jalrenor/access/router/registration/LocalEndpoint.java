package org.jalrenor.access.router.registration;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;

/**
 * Represents an endpoint for traffic routing: route paths mapped to a local port and protocol.
 */
@Value
@Builder
@AllArgsConstructor
public class LocalEndpoint {
    // Defines the port of the service to route the traffic to.
    int port;
    // Defines the protocol to use for traffic to that port.
    EndpointProtocol protocol;
    // These are the paths to use to route traffic to this service.
    List<RoutePath> routePaths;
}
