/*
 * Immutable holder, built with a builder, of the gRPC ping readiness flag.
 */
package org.jalrenor.access.client.system;

import lombok.Builder;
import lombok.Value;

@Value
@Builder
public class GrpcPingResponseImpl implements GrpcPingResponse {
    boolean ready;
}
