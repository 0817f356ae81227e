package org.jalrenor.access.router;

import org.jalrenor.access.client.grpc.AccessRouterGrpcClient;

/**
 * The router client of {@link org.jalrenor.access.client.AccessClient#router()}. It is the same interface as
 * {@link AccessRouterGrpcClient} (which holds the members), so a client copied by useAuth is both.
 */
public interface RouterGrpcClient extends AccessRouterGrpcClient {
}
