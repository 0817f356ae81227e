/*
 * Declares a gRPC system client with a ping call that returns no value.
 */
package org.jalrenor.access.client.system;

import org.jalrenor.access.client.AccessClientBase;

/**
 * System resource over gRPC.
 */
public interface GrpcSystemClient extends AccessClientBase<GrpcSystemClient> {
    void ping();
}
