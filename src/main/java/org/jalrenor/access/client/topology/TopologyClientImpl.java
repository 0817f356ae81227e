/*
 * Client for the topology endpoint, sharing HTTP, gRPC and context handling through
 * AccessClientBaseImpl. getTopology passes the fixed /api/v1/topology path and the
 * TopologyResponse type to the inherited findAll and returns its result.
 */
package org.jalrenor.access.client.topology;

import javax.annotation.Nonnull;

import org.jalrenor.access.client.AccessClientBaseImpl;
import org.jalrenor.access.client.AccessClientContext;
import org.jalrenor.access.client.grpc.AccessGrpcClient;
import org.jalrenor.access.client.http.AccessHttpClient;
import org.jalrenor.access.rest.topology.TopologyResponse;

public class TopologyClientImpl extends AccessClientBaseImpl<TopologyClient> implements TopologyClient {

    private static final String TOPOLOGY_URL = "/api/v1/topology";

    public TopologyClientImpl(@Nonnull AccessHttpClient accessHttpClient, @Nonnull AccessGrpcClient accessGrpcClient, @Nonnull AccessClientContext context) {
        super(accessHttpClient, accessGrpcClient, context);
    }

    @Nonnull
    @Override
    public TopologyResponse getTopology() {
        return findAll(TOPOLOGY_URL, TopologyResponse.class);
    }
}
