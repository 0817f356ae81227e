/*
 * Runs an AccessClient that is forced onto gRPC against a gRPC server and a REST server that read
 * and write one shared state object, checking tokens, permission events, project resources,
 * platform configs and ping. The static fields are built once in start and closed in stop, so
 * every test shares one client and one set of servers, and each test uses its own project and
 * config names to keep out of the others' data. Server-side changes reach the client's caches
 * through streamed events that arrive later, so the eventually helper polls until a read settles.
 * Two tests build their own servers: one records the gRPC messages the client sends, and one
 * restarts a server on the same port.
 */
package org.jalrenor.access.grpc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import io.grpc.ForwardingServerCallListener;
import io.grpc.Metadata;
import io.grpc.Server;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerInterceptor;
import io.grpc.ServerInterceptors;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import org.jalrenor.access.client.AccessAuthToken;
import org.jalrenor.access.client.AccessClient;
import org.jalrenor.access.client.AccessClientBuilder;
import org.jalrenor.access.client.permission.GrpcAffectedEntitiesResponse;
import org.jalrenor.access.client.platformconfig.ConfigurationModel;
import org.jalrenor.access.client.project.GrpcProjectClient;
import org.jalrenor.access.client.token.TokenRequest;
import org.jalrenor.access.client.token.TokenResponse;
import org.jalrenor.access.common.Action;
import org.jalrenor.access.common.ResourceType;
import org.jalrenor.access.proto.generated.EditProjectResourcesRequest;
import org.jalrenor.access.proto.generated.ProjectMembership;
import org.jalrenor.access.proto.generated.ProjectModel;
import org.jalrenor.access.proto.generated.ProjectResourceEntity;
import org.jalrenor.access.proto.generated.ProjectResourcesEntity;
import org.jalrenor.access.rest.permission.Permission;
import org.jalrenor.access.rest.permission.PermissionActionsRequest;
import org.jalrenor.access.rest.permission.PermissionRequest;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.access.AccessServerStandIn;
import standin.access.AccessStandInState;
import standin.grpc.AccessGrpcStandIn;

/**
 * The access client's gRPC jobs against the REST and gRPC stand-ins sharing one state.
 */
class AccessGrpcJobsTest {
    /**
     * Both servers are built on this one state, so a project or permission written through one is
     * seen through the other, and its admin token authenticates the shared client.
     */
    static AccessStandInState state;
    static AccessServerStandIn rest;
    static AccessGrpcStandIn grpc;
    static AccessClient client;

    /**
     * Port 0 lets the system pick free ports; rest.url() and grpc.getPort() read the chosen ports
     * back, so the client can only be built after both servers have started.
     */
    @BeforeAll
    static void start() throws Exception {
        state = new AccessStandInState();
        rest = new AccessServerStandIn(0, state);
        grpc = new AccessGrpcStandIn(state).start(0);
        client = AccessClientBuilder.newBuilder().serverUrl(rest.url()).grpcUrl("127.0.0.1:" + grpc.getPort())
                .forceGrpc(true).defaultAuth(new AccessAuthToken(state.adminToken().value)).create();
    }

    /**
     * Resources are closed in the reverse order of their creation.
     */
    @AfterAll
    static void stop() throws Exception {
        client.close();
        grpc.close();
        rest.close();
    }

    /**
     * Re-reads the supplier every 50 ms for up to 10 seconds until it equals expected. It returns
     * the last value even on timeout, so the caller's assertEquals shows what was actually seen.
     * expected must not be null, since equals is called on it.
     */
    static <T> T eventually(Supplier<T> value, T expected) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        T last = value.get();
        while (!expected.equals(last) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            last = value.get();
        }
        return last;
    }

    @Test
    void tokenCreatedRefreshedVerifiedAndRevokedOverGrpc() {
        TokenResponse token = client.token().create(TokenRequest.scopes("applied-permissions/user")
                .subject("bob").expiresIn(600L).refreshable().build());
        assertTrue(client.auth().verifyToken(token.getTokenValue(), null).isSuccessful());
        String id = client.token().parse(token.getTokenValue()).getTokenId();
        assertTrue(client.token().exists(id));

        TokenResponse refreshed = client.token().refresh(token.getRefreshToken().orElseThrow(),
                TokenRequest.scopes("applied-permissions/user").build());
        assertFalse(client.token().exists(id));
        client.token().revoke(refreshed.getTokenValue());
        assertFalse(client.auth().verifyToken(refreshed.getTokenValue(), null).isSuccessful());
        assertTrue(rest.requests().stream().noneMatch(r -> r.contains("/oauth/token")), "went over REST");
    }

    @Test
    void affectedPermissionsEventAndPermissionsStream() throws Exception {
        BlockingQueue<GrpcAffectedEntitiesResponse> events = new LinkedBlockingQueue<>();
        client.grpcPermissions().onPermissionsAffected(events::add);
        GrpcAffectedEntitiesResponse event = null;
        // the stream subscribes asynchronously: change the permission until an event arrives
        for (int i = 0; i < 50 && event == null; i++) {
            client.permissions().createPermission(PermissionRequest.create().name("perm" + i).resourceType(ResourceType.REPO)
                    .actions(PermissionActionsRequest.create().addUserAction("carol", Action.READ)));
            event = events.poll(200, TimeUnit.MILLISECONDS);
        }
        assertTrue(event != null && event.getUserNames().contains("carol"));

        // Lists permissions for the user carol with no groups and expects READ on a REPO resource.
        // Only the first result is checked.
        List<Permission> permissions = client.grpcPermissions().listByUserGroups(List.of("carol"), null);
        assertFalse(permissions.isEmpty());
        assertEquals(List.of(Action.READ), permissions.get(0).getActions().getUserActions().get("carol"));
        assertEquals(ResourceType.REPO, permissions.get(0).getResourceType());
    }

    @Test
    void projectsListedAndResourcesAddedRemovedMoved() throws Exception {
        grpc.putProject(project("MyProj", "repo-a"));
        grpc.putProject(project("other", "repo-x"));
        GrpcProjectClient projects = client.cachedGrpcProject();
        assertEquals(Set.of("repo-a"), projects.getProjectResources("MyProj", ResourceType.REPO, false));
        assertTrue(projects.getAllProjectNames().containsAll(List.of("MyProj", "other")));

        projects.addProjectResource("MyProj", ResourceType.REPO, "repo-b", Set.of("DEV"), true);
        assertEquals(Set.of("repo-a", "repo-b"), projects.getProjectResources("MyProj", ResourceType.REPO, false));
        projects.removeProjectResource("MyProj", ResourceType.REPO, "repo-a");
        assertEquals(Set.of("repo-b"), projects.getProjectResources("MyProj", ResourceType.REPO, false));
        projects.moveProjectResource("MyProj", "other", ResourceType.REPO, "repo-b", Set.of());
        assertEquals(Set.of(), projects.getProjectResources("MyProj", ResourceType.REPO, false));
        assertEquals(Set.of("repo-x", "repo-b"), projects.getProjectResources("other", ResourceType.REPO, false));
        assertEquals("other", projects.getProjectForResource("repo-b", ResourceType.REPO));

        // a change made on the server reaches the cache through the config event
        grpc.putProject(project("other", "repo-y"));
        assertEquals(Set.of("repo-y"), eventually(() -> projects.getProjectResources("other", ResourceType.REPO, false),
                Set.of("repo-y")));
    }

    @Test
    void theOlderAddOverloadAllowsAFlexiblePrefix() throws Exception {
        List<Boolean> allowed = new CopyOnWriteArrayList<>();
        ServerInterceptor recorder = new ServerInterceptor() {
            @Override
            public <Q, R> ServerCall.Listener<Q> interceptCall(ServerCall<Q, R> call, Metadata headers, ServerCallHandler<Q, R> next) {
                return new ForwardingServerCallListener.SimpleForwardingServerCallListener<>(next.startCall(call, headers)) {
                    @Override
                    public void onMessage(Q message) {
                        if (message instanceof EditProjectResourcesRequest) {
                            allowed.add(((EditProjectResourcesRequest) message).getAllowFlexiblePrefix());
                        }
                        super.onMessage(message);
                    }
                };
            }
        };
        NettyServerBuilder builder = NettyServerBuilder.forAddress(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        grpc.services().forEach(service -> builder.addService(ServerInterceptors.intercept(service, recorder)));
        Server recorded = builder.build().start();
        // The project is written through grpc, and the recorded server serves grpc's services.
        grpc.putProject(project("Flex", "repo-f"));
        try (AccessClient flexClient = AccessClientBuilder.newBuilder().serverUrl(rest.url())
                .grpcUrl("127.0.0.1:" + recorded.getPort()).forceGrpc(true)
                .defaultAuth(new AccessAuthToken(state.adminToken().value)).create()) {
            // The four-argument add is expected to send true and the five-argument add, called
            // with true, to send false, in that order.
            flexClient.cachedGrpcProject().addProjectResource("Flex", ResourceType.REPO, "repo-g", Set.of());
            flexClient.cachedGrpcProject().addProjectResource("Flex", ResourceType.REPO, "repo-h", Set.of(), true);
        } finally {
            // Shut down in finally so the extra server stops even if a call throws; the assertion
            // runs afterwards.
            recorded.shutdownNow();
        }
        assertEquals(List.of(true, false), allowed);
    }

    @Test
    void projectsManagedThroughAGroupStayOutOfTheUsersCache() {
        ProjectMembership admin = ProjectMembership.newBuilder().addRoles("Project Admin").build();
        grpc.putProject(project("DaveOwn", "repo-d").toBuilder().putUsers("dave", admin).build());
        grpc.putProject(project("OpsOwn", "repo-o").toBuilder().putGroups("ops", admin).build());
        GrpcProjectClient projects = client.cachedGrpcProject();
        assertEquals(Set.of("DaveOwn", "OpsOwn"), Set.copyOf(projects.getAllProjectsManagedByUser("dave", List.of("ops"))));
        // the second call is served from the user and group caches
        assertEquals(Set.of("DaveOwn", "OpsOwn"), Set.copyOf(projects.getAllProjectsManagedByUser("dave", List.of("ops"))));
        assertEquals(List.of("DaveOwn"), projects.getAllProjectsManagedByUser("dave", List.of()));
        assertFalse(projects.isProjectAdmin("dave", "OpsOwn", List.of()));
    }

    @Test
    void aResubscribedConfigStreamDropsCachedProjectResources() throws Exception {
        AccessStandInState ownState = new AccessStandInState();
        AccessGrpcStandIn first = new AccessGrpcStandIn(ownState).start(0);
        int port = first.getPort();
        first.putProject(project("Kept", "repo-old"));
        try (AccessServerStandIn ownRest = new AccessServerStandIn(0, ownState);
             AccessClient ownClient = AccessClientBuilder.newBuilder().serverUrl(ownRest.url()).grpcUrl("127.0.0.1:" + port)
                     .forceGrpc(true).grpcClientResubscribeDelay(1000)
                     .defaultAuth(new AccessAuthToken(ownState.adminToken().value)).create()) {
            GrpcProjectClient projects = ownClient.cachedGrpcProject();
            assertEquals(Set.of("repo-old"), projects.getProjectResources("Kept", ResourceType.REPO, false));
            // the server restarts with other resources, before the client subscribes again: no update event
            first.close();
            try (AccessGrpcStandIn second = new AccessGrpcStandIn(ownState).start(port)) {
                second.putProject(project("Kept", "repo-new"));
                assertEquals(Set.of("repo-new"), eventually(() -> projects.getProjectResources("Kept", ResourceType.REPO, false),
                        Set.of("repo-new")));
            }
        }
    }

    /**
     * Builds a project whose key is the lowercased name and which holds one resource under the
     * REPO key. For example, project("MyProj", "repo-a") has the key "myproj" and the resource
     * repo-a.
     */
    static ProjectModel project(String name, String repo) {
        return ProjectModel.newBuilder().setName(name).setProjectKey(name.toLowerCase())
                .putResources(ResourceType.REPO.getKey(), ProjectResourcesEntity.newBuilder()
                        .addResources(ProjectResourceEntity.newBuilder().setResourceName(repo)).build())
                .build();
    }

    /**
     * Target type for getConfig; its public field enabled is filled from the JSON stored under a
     * config key.
     */
    public static class Feature implements ConfigurationModel {
        public boolean enabled;
    }

    @Test
    void platformConfigReadAndChangeSeen() throws Exception {
        grpc.putConfig("feature.x", "{\"enabled\":true}");
        assertTrue(client.cachedGrpcPlatformConfigs().getConfig("feature.x", Feature.class).orElseThrow().enabled);
        grpc.putConfig("feature.x", "{\"enabled\":false}");
        assertEquals(false, eventually(() -> client.cachedGrpcPlatformConfigs().getConfig("feature.x", Feature.class)
                .map(f -> f.enabled).orElse(null), false));
        assertEquals(Optional.empty(), client.cachedGrpcPlatformConfigs().getConfig("feature.none", Feature.class));
    }

    @Test
    void pingOverGrpc() {
        client.grpcSystem().ping();
    }
}
