package org.jalrenor.access.client.system;

/**
 * Answer of the gRPC ping.
 */
public interface GrpcPingResponse {
}
