/*
 * Registers and unregisters services with the router by delegating to a RouterClientImpl that is
 * created lazily. setChannel and the private accessor share the routerClient field, so whichever
 * runs first creates it. An explicit setChannel also replaces the channel on a client that already
 * exists.
 */
package org.jalrenor.access.client.grpc;

import io.grpc.ManagedChannel;

import javax.annotation.Nonnull;

import org.jalrenor.access.accessrouterclient.RouterClientImpl;
import org.jalrenor.access.client.AccessClientBaseImpl;
import org.jalrenor.access.client.AccessClientContext;
import org.jalrenor.access.client.http.AccessHttpClient;
import org.jalrenor.access.router.RouterGrpcClient;
import org.jalrenor.access.router.registration.RouterRegistrationData;

public class RouterGrpcClientImpl extends AccessClientBaseImpl<AccessRouterGrpcClient> implements RouterGrpcClient {
    /**
     * Null until the first setChannel, registerService or unregisterService call.
     */
    private RouterClientImpl routerClient = null;

    public RouterGrpcClientImpl(AccessHttpClient accessHttpClient,
                                AccessGrpcClient grpcClient,
                                AccessClientContext accessClientContext) {
        super(accessHttpClient, grpcClient, accessClientContext);
    }

    @Override
    public void registerService(@Nonnull RouterRegistrationData routerRegistrationData) {
        routerClient().registerService(routerRegistrationData);
    }

    @Override
    public void unregisterService(@Nonnull RouterRegistrationData routerRegistrationData) {
        routerClient().unregisterService(routerRegistrationData);
    }

    @Override
    public void setChannel(ManagedChannel channel) {
        if (routerClient == null) {
            routerClient = new RouterClientImpl();
        }
        routerClient.setChannel(channel);
    }

    /**
     * When no client exists yet, the channel comes from the context, looked up with the gRPC info
     * of the base class's gRPC client. Later calls reuse that same client and channel.
     */
    private RouterClientImpl routerClient() {
        if (routerClient == null) {
            routerClient = new RouterClientImpl();
            routerClient.setChannel(context().getChannel(accessGrpcClient().getGrpcInfo()));
        }
        return routerClient;
    }
}
