/*
 * Turns router registration data into gRPC registration messages and sends them with blocking
 * calls on the channel from setChannel. Unset optional parts are left out of the message, and null
 * strings are sent as "", because protobuf builder setters reject null. Failures of the remote
 * call come back from the blocking stub as runtime exceptions and are not caught here.
 */
package org.jalrenor.access.accessrouterclient;

import io.grpc.ManagedChannel;

import java.util.Collections;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

import com.jalrenor.router.v1.registration.HealthCheckEndpoint;
import com.jalrenor.router.v1.registration.LocalEndpoint;
import com.jalrenor.router.v1.registration.RegisterRequest;
import com.jalrenor.router.v1.registration.RegistrationResourceGrpc;
import com.jalrenor.router.v1.registration.RoutePath;
import com.jalrenor.router.v1.registration.UnregisterRequest;
import org.jalrenor.access.router.registration.RouterRegistrationData;

/**
 * Registers a service node with the router over gRPC (RegistrationResource in registration.proto),
 * on the channel given by setChannel.
 */
public class RouterClientImpl {
    /**
     * Must be set before register or unregister is called, since every call builds its stub from
     * it.
     */
    private ManagedChannel channel;

    public void setChannel(ManagedChannel channel) {
        this.channel = channel;
    }

    public void registerService(@Nonnull RouterRegistrationData data) {
        RegisterRequest.Builder request = RegisterRequest.newBuilder()
                .setServiceId(data.getServiceId().getFormattedName())
                .setNodeId(data.getNodeId());
        // A null endpoint list sends a registration with no endpoints.
        if (data.getEndpoints() != null) {
            // Each endpoint becomes one LocalEndpoint. A null protocol is sent as "", and null
            // route paths as an empty list. For example, a route path with match "/api" and no
            // replace is sent with replace "".
            data.getEndpoints().forEach(endpoint -> request.addEndpoints(LocalEndpoint.newBuilder()
                    .setPort(endpoint.getPort())
                    .setProtocol(endpoint.getProtocol() == null ? "" : endpoint.getProtocol().name())
                    .addAllRoutePaths((endpoint.getRoutePaths() == null ? Collections.<org.jalrenor.access.router.registration.RoutePath>emptyList()
                            : endpoint.getRoutePaths()).stream()
                            .map(path -> RoutePath.newBuilder().setMatch(path.getMatch())
                                    .setReplace(path.getReplace() == null ? "" : path.getReplace()).build())
                            .collect(Collectors.toList()))));
        }
        // Without health-check data the field stays unset in the request.
        if (data.getHealthCheckEndpoint() != null) {
            request.setHealthCheckEndpoint(HealthCheckEndpoint.newBuilder()
                    .setPort(data.getHealthCheckEndpoint().getPort())
                    .setPath(data.getHealthCheckEndpoint().getPath() == null ? "" : data.getHealthCheckEndpoint().getPath()));
        }
        // Blocks until the router answers.
        stub().register(request.build());
    }

    /**
     * Only the service id and node id identify what to remove; endpoints in the data are ignored.
     */
    public void unregisterService(@Nonnull RouterRegistrationData data) {
        stub().unregister(UnregisterRequest.newBuilder()
                .setServiceId(data.getServiceId().getFormattedName())
                .setNodeId(data.getNodeId())
                .build());
    }

    /**
     * A new blocking stub is made on each call, so a channel set later is used by the next call.
     */
    private RegistrationResourceGrpc.RegistrationResourceBlockingStub stub() {
        return RegistrationResourceGrpc.newBlockingStub(channel);
    }
}
