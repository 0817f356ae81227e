package org.jalrenor.access.router.registration;

/**
 * Protocol of a local endpoint the router forwards to.
 */
public enum EndpointProtocol {
    /**
     * No text value is defined, so the constant name is the only string form.
     */
    HTTP,
    HTTPS,
    GRPC
}
