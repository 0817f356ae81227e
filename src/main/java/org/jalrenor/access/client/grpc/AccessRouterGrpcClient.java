package org.jalrenor.access.client.grpc;

import javax.annotation.Nonnull;

import io.grpc.ManagedChannel;
import org.jalrenor.access.client.AccessClientBase;
import org.jalrenor.access.router.registration.RouterRegistrationData;

/**
 * Registers services with the router over gRPC. One interface with
 * {@link org.jalrenor.access.router.RouterGrpcClient}, which extends it.
 */
public interface AccessRouterGrpcClient extends AccessClientBase<AccessRouterGrpcClient> {

    void registerService(@Nonnull RouterRegistrationData routerRegistrationData);

    void unregisterService(@Nonnull RouterRegistrationData routerRegistrationData);

    /**
     * Uses the given channel to reach the router from now on.
     */
    void setChannel(ManagedChannel channel);
}
