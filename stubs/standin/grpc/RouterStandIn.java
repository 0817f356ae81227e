/*
 * Stand-in for the router: a small working replacement, not the real product.
 * A loopback gRPC server that keeps service registrations (RegistrationResource, registration.proto)
 * in memory and pings a registered node's health endpoint through HealthResourceGrpc, as the router
 * does. Like the router, it fronts other gRPC services given to it (e.g. AccessGrpcStandIn.services()), on the same port.
 * Start it by hand with  java -cp <classpath> standin.grpc.RouterStandIn [port]  (0 = a free port).
 */
package standin.grpc;

import com.jalrenor.router.v1.registration.RegisterRequest;
import com.jalrenor.router.v1.registration.RegisterResponse;
import com.jalrenor.router.v1.registration.RegistrationResourceGrpc;
import com.jalrenor.router.v1.registration.UnregisterRequest;
import com.jalrenor.router.v1.registration.UnregisterResponse;
import com.jalrenor.router.v1.system.HealthResourceGrpc;
import com.jalrenor.router.v1.system.PingRequest;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.Server;
import io.grpc.ServerServiceDefinition;
import io.grpc.Status;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.StreamObserver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class RouterStandIn implements AutoCloseable {
    /** key: "serviceId/nodeId" */
    private final Map<String, RegisterRequest> registrations = new ConcurrentHashMap<>();
    private final Server server;

    public RouterStandIn(int port, ServerServiceDefinition... fronted) throws IOException {
        NettyServerBuilder builder = NettyServerBuilder.forAddress(new InetSocketAddress(InetAddress.getLoopbackAddress(), port))
                .addService(new Registration());
        for (ServerServiceDefinition service : fronted) {
            builder.addService(service);
        }
        server = builder.build().start();
    }

    public int getPort() {
        return server.getPort();
    }

    public Optional<RegisterRequest> registration(String serviceId, String nodeId) {
        return Optional.ofNullable(registrations.get(serviceId + "/" + nodeId));
    }

    /**
     * Pings the health endpoint of a registered node on loopback; gives the node's answer.
     */
    public String pingHealth(String serviceId, String nodeId) {
        RegisterRequest registration = registration(serviceId, nodeId)
                .orElseThrow(() -> Status.NOT_FOUND.withDescription("not registered: " + serviceId).asRuntimeException());
        ManagedChannel channel = ManagedChannelBuilder
                .forAddress("127.0.0.1", registration.getHealthCheckEndpoint().getPort()).usePlaintext().build();
        try {
            return HealthResourceGrpc.newBlockingStub(channel).withDeadlineAfter(5, TimeUnit.SECONDS)
                    .ping(PingRequest.getDefaultInstance()).getMessage();
        } finally {
            channel.shutdownNow();
        }
    }

    @Override
    public void close() {
        server.shutdownNow();
    }

    private class Registration extends RegistrationResourceGrpc.RegistrationResourceImplBase {
        @Override
        public void register(RegisterRequest request, StreamObserver<RegisterResponse> observer) {
            if (request.getServiceId().isEmpty() || request.getNodeId().isEmpty()) {
                observer.onError(Status.INVALID_ARGUMENT.withDescription("service_id and node_id are required").asRuntimeException());
                return;
            }
            registrations.put(request.getServiceId() + "/" + request.getNodeId(), request);
            observer.onNext(RegisterResponse.getDefaultInstance());
            observer.onCompleted();
        }

        @Override
        public void unregister(UnregisterRequest request, StreamObserver<UnregisterResponse> observer) {
            if (registrations.remove(request.getServiceId() + "/" + request.getNodeId()) == null) {
                observer.onError(Status.NOT_FOUND.withDescription("not registered: " + request.getServiceId()).asRuntimeException());
                return;
            }
            observer.onNext(UnregisterResponse.getDefaultInstance());
            observer.onCompleted();
        }
    }

    public static void main(String[] args) throws Exception {
        RouterStandIn router = new RouterStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("router stand-in on 127.0.0.1:" + router.getPort());
        router.server.awaitTermination();
    }
}
