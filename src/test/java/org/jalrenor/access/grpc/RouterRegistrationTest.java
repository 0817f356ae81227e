/*
 * Walks a service through router registration. A small gRPC server implements HealthResource ping,
 * and the registration data names it as the health check. The client registers and then
 * unregisters through AccessClient.router() against a RouterStandIn. Between the two calls, the
 * test reads the stored registration by formatted service id and node id, and has the router ping
 * the health server. The health server lives outside the try-with-resources, so the finally block
 * shuts it down whether or not an assertion fails.
 */
package org.jalrenor.access.grpc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalrenor.router.v1.system.HealthResourceGrpc;
import com.jalrenor.router.v1.system.PingRequest;
import com.jalrenor.router.v1.system.PingResponse;

import io.grpc.Server;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.StreamObserver;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

import org.jalrenor.access.client.AccessClient;
import org.jalrenor.access.client.AccessClientBuilder;
import org.jalrenor.access.common.ServiceId;
import org.jalrenor.access.router.registration.EndpointProtocol;
import org.jalrenor.access.router.registration.HealthCheckEndpoint;
import org.jalrenor.access.router.registration.LocalEndpoint;
import org.jalrenor.access.router.registration.RoutePath;
import org.jalrenor.access.router.registration.RouterRegistrationData;
import org.junit.jupiter.api.Test;

import standin.grpc.RouterStandIn;

/**
 * A service registers with the router through AccessClient.router(), the router reaches the node's
 * HealthResource, and the service unregisters.
 */
class RouterRegistrationTest {
    @Test
    void registerAnswerHealthAndUnregister() throws Exception {
        // Loopback address with port 0, so the OS picks a free port, which is read back later
        // through getPort.
        Server health = NettyServerBuilder.forAddress(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
                .addService(new HealthResourceGrpc.HealthResourceImplBase() {
                    @Override
                    public void ping(PingRequest request, StreamObserver<PingResponse> observer) {
                        // Each ping answers once with message OK and then completes; pingHealth
                        // below expects this message.
                        observer.onNext(PingResponse.newBuilder().setMessage("OK").build());
                        observer.onCompleted();
                    }
                }).build().start();
        ServiceId serviceId = new ServiceId("jfsvc", "instance1");
        // One HTTP endpoint on port 8099 routed at /svc/, plus a health check pointing at the ping
        // server's actual port.
        RouterRegistrationData data = RouterRegistrationData.builder().serviceId(serviceId).nodeId("node1")
                .endpoints(List.of(LocalEndpoint.builder().port(8099).protocol(EndpointProtocol.HTTP)
                        .routePaths(List.of(new RoutePath("/svc/"))).build()))
                .healthCheckEndpoint(new HealthCheckEndpoint(health.getPort(), "/api/v1/system/ping"))
                .build();
        // The REST and gRPC addresses both use the router's single port.
        try (RouterStandIn router = new RouterStandIn(0);
             AccessClient client = AccessClientBuilder.newBuilder()
                     .serverUrl("http://localhost:" + router.getPort() + "/access")
                     .grpcUrl("127.0.0.1:" + router.getPort()).create()) {
            client.router().registerService(data);
            // Registrations are looked up by the formatted service id together with the node id.
            String sid = serviceId.getFormattedName();
            assertEquals("/svc/", router.registration(sid, "node1").orElseThrow().getEndpoints(0).getRoutePaths(0).getMatch());
            assertEquals("HTTP", router.registration(sid, "node1").orElseThrow().getEndpoints(0).getProtocol());
            assertEquals("OK", router.pingHealth(sid, "node1"));

            client.router().unregisterService(data);
            // Unregistering removes the node's entry, so the same lookup is now empty.
            assertTrue(router.registration(sid, "node1").isEmpty());
        } finally {
            health.shutdownNow();
        }
    }
}
