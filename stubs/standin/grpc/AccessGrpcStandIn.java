/*
 * Stand-in for the Access server's gRPC side: a small working replacement, not the real product.
 * Loopback gRPC services for what the access client calls over gRPC: tokens (create/refresh, revoke,
 * exists), token verify, permissions (list stream, affected-permissions stream), projects (get,
 * upsert/remove/move resources, with config events), platform configs (get, change stream) and ping.
 * Tokens, permissions and platform configs are the REST stand-in's (standin.access.AccessStandInState);
 * permission changes made there are watched and sent to the affected-permissions streams;
 * projects, which only gRPC serves, are kept here. Every call but Ping needs
 * "authorization: Bearer <token>" with a token the state verifies, else UNAUTHENTICATED.
 * Start it alone with  start(port)  or give services() to a RouterStandIn, which fronts them. By hand:
 *   java -cp <classpath> standin.grpc.AccessGrpcStandIn [restPort] [grpcPort]
 * starts the REST stand-in and this one on one state, and prints their addresses and an admin token.
 */
package standin.grpc;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.protobuf.StringValue;

import io.grpc.BindableService;
import io.grpc.Metadata;
import io.grpc.Server;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerInterceptor;
import io.grpc.ServerInterceptors;
import io.grpc.ServerServiceDefinition;
import io.grpc.Status;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.ServerCallStreamObserver;
import io.grpc.stub.StreamObserver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.jalrenor.access.proto.generated.Action;
import org.jalrenor.access.proto.generated.AffectedConfigsResponse;
import org.jalrenor.access.proto.generated.AffectedEntitiesResponse;
import org.jalrenor.access.proto.generated.AffectedEntitiesType;
import org.jalrenor.access.proto.generated.AuthenticationResourceGrpc;
import org.jalrenor.access.proto.generated.CreatedTokenResponse;
import org.jalrenor.access.proto.generated.EditProjectResourcesRequest;
import org.jalrenor.access.proto.generated.EditProjectResourcesResponse;
import org.jalrenor.access.proto.generated.GetConfigRequest;
import org.jalrenor.access.proto.generated.GetConfigResponse;
import org.jalrenor.access.proto.generated.GetProjectsRequest;
import org.jalrenor.access.proto.generated.ListPermissionsStreamRequest;
import org.jalrenor.access.proto.generated.ListPermissionsStreamResponse;
import org.jalrenor.access.proto.generated.MoveProjectResourceResponse;
import org.jalrenor.access.proto.generated.MoveProjectResourcesRequest;
import org.jalrenor.access.proto.generated.MoveProjectsResourcesRequest;
import org.jalrenor.access.proto.generated.OnConfigAffectedRequest;
import org.jalrenor.access.proto.generated.OnPermissionsAffectedRequest;
import org.jalrenor.access.proto.generated.Permission;
import org.jalrenor.access.proto.generated.PermissionAction;
import org.jalrenor.access.proto.generated.PermissionResourceGrpc;
import org.jalrenor.access.proto.generated.PingRequest;
import org.jalrenor.access.proto.generated.PingResponse;
import org.jalrenor.access.proto.generated.PlatformConfigResourceGrpc;
import org.jalrenor.access.proto.generated.PlatformConfigUpdateType;
import org.jalrenor.access.proto.generated.ProjectModel;
import org.jalrenor.access.proto.generated.ProjectResourceEntity;
import org.jalrenor.access.proto.generated.ProjectResourceGrpc;
import org.jalrenor.access.proto.generated.ProjectResourcesEntity;
import org.jalrenor.access.proto.generated.ProjectsModel;
import org.jalrenor.access.proto.generated.RemoveProjectResourcesRequest;
import org.jalrenor.access.proto.generated.RemoveProjectResourcesResponse;
import org.jalrenor.access.proto.generated.ResourceType;
import org.jalrenor.access.proto.generated.RevokeTokenRequest;
import org.jalrenor.access.proto.generated.RevokeTokenResponse;
import org.jalrenor.access.proto.generated.SystemResourceGrpc;
import org.jalrenor.access.proto.generated.TokenCreateRefreshRequest;
import org.jalrenor.access.proto.generated.TokenExistsRequest;
import org.jalrenor.access.proto.generated.TokenExistsResponse;
import org.jalrenor.access.proto.generated.TokenResourceGrpc;
import org.jalrenor.access.proto.generated.TokenVerifyRequest;
import org.jalrenor.access.proto.generated.TokenVerifyResponse;
import org.jalrenor.access.proto.generated.UserRequest;

import standin.access.AccessServerStandIn;
import standin.access.AccessStandInState;

public class AccessGrpcStandIn implements AutoCloseable {
    static final Metadata.Key<String> AUTHORIZATION = Metadata.Key.of("authorization", Metadata.ASCII_STRING_MARSHALLER);
    static final Metadata.Key<String> ERROR_MESSAGE = Metadata.Key.of("error-message", Metadata.ASCII_STRING_MARSHALLER);
    private static final ObjectMapper json = new ObjectMapper();

    private final AccessStandInState state;
    private final Map<String, ProjectModel> projects = new ConcurrentHashMap<>();
    private final List<StreamObserver<AffectedConfigsResponse>> configListeners = new CopyOnWriteArrayList<>();
    private final List<StreamObserver<AffectedEntitiesResponse>> permissionListeners = new CopyOnWriteArrayList<>();
    private Server server;

    /** Permissions as last seen, to find what a REST change touched. */
    private Map<String, ObjectNode> seenPermissions = Map.of();
    private final ScheduledExecutorService permissionWatch = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "access-grpc-standin-permissions");
        thread.setDaemon(true);
        return thread;
    });

    public AccessGrpcStandIn(AccessStandInState state) {
        this.state = state;
        permissionWatch.scheduleWithFixedDelay(this::watchPermissions, 0, 50, TimeUnit.MILLISECONDS);
    }

    private void watchPermissions() {
        try {
            comparePermissions();
        } catch (RuntimeException e) {
            // a permission changed while it was copied: the next round sees it
        }
    }

    private void comparePermissions() {
        Map<String, ObjectNode> now = new HashMap<>();
        state.permissions.forEach((name, permission) -> now.put(name, permission.deepCopy()));
        seenPermissions.forEach((name, before) -> {
            if (!before.equals(now.get(name))) {
                permissionChanged(before);
            }
        });
        now.forEach((name, after) -> {
            if (!after.equals(seenPermissions.get(name))) {
                permissionChanged(after);
            }
        });
        seenPermissions = now;
    }

    public List<ServerServiceDefinition> services() {
        List<ServerServiceDefinition> services = new ArrayList<>();
        services.add(SystemResourceGrpc.bindService(new SystemResource()));
        for (BindableService service : List.of(new TokenResource(), new AuthenticationResource(), new PermissionResource(),
                new ProjectResource(), new PlatformConfigResource())) {
            services.add(ServerInterceptors.intercept(service, new Authorization()));
        }
        return services;
    }

    public AccessGrpcStandIn start(int port) throws IOException {
        NettyServerBuilder builder = NettyServerBuilder.forAddress(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        services().forEach(builder::addService);
        server = builder.build().start();
        return this;
    }

    public int getPort() {
        return server.getPort();
    }

    public static void main(String[] args) throws Exception {
        AccessStandInState state = new AccessStandInState();
        AccessServerStandIn rest = new AccessServerStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 0, state);
        AccessGrpcStandIn grpc = new AccessGrpcStandIn(state).start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("access REST stand-in: " + rest.url());
        System.out.println("access gRPC stand-in: 127.0.0.1:" + grpc.getPort());
        System.out.println("admin token: " + state.adminToken().value);
        grpc.server.awaitTermination();
    }

    @Override
    public void close() {
        configListeners.forEach(StreamObserver::onCompleted);
        permissionListeners.forEach(StreamObserver::onCompleted);
        permissionWatch.shutdownNow();
        if (server != null) {
            server.shutdownNow();
        }
    }

    /** Creates or replaces a project (the stand-in's own setup; the client never creates projects). */
    public void putProject(ProjectModel project) {
        projects.put(project.getName(), project);
        projectChanged(project.getName());
    }

    public Optional<ProjectModel> project(String name) {
        return Optional.ofNullable(projects.get(name));
    }

    /** Sets a platform config value (JSON) and tells the config listeners. */
    public void putConfig(String key, String value) {
        state.platformConfigs.put(key, value);
        publish(AffectedConfigsResponse.newBuilder().setConfigKey(key).setConfiguration(value)
                .setType(PlatformConfigUpdateType.UPDATE).build());
    }

    private void projectChanged(String name) {
        publish(AffectedConfigsResponse.newBuilder().setConfigKey("projects." + name + ".configuration")
                .setConfiguration(json.createObjectNode().put("name", name).toString())
                .setType(PlatformConfigUpdateType.UPDATE).build());
    }

    private void publish(AffectedConfigsResponse event) {
        publish(configListeners, event);
    }

    /** Tells the permission listeners which permission, users and groups a change touched. */
    private void permissionChanged(ObjectNode permission) {
        AffectedEntitiesResponse.Builder event = AffectedEntitiesResponse.newBuilder()
                .setType(AffectedEntitiesType.PARTIAL).addPermissionIds(permission.path("name").asText());
        permission.path("actions").path("users").fieldNames().forEachRemaining(event::addUserNames);
        permission.path("actions").path("groups").fieldNames().forEachRemaining(event::addGroupNames);
        publish(permissionListeners, event.build());
    }

    private static synchronized <T> void publish(List<StreamObserver<T>> listeners, T event) {
        for (StreamObserver<T> listener : listeners) {
            try {
                listener.onNext(event);
            } catch (RuntimeException e) {
                listeners.remove(listener);
            }
        }
    }

    private static <T> void listen(List<StreamObserver<T>> listeners, StreamObserver<T> observer) {
        ((ServerCallStreamObserver<T>) observer).setOnCancelHandler(() -> listeners.remove(observer));
        listeners.add(observer);
    }

    static void fail(StreamObserver<?> observer, Status status, String message) {
        Metadata trailers = new Metadata();
        trailers.put(ERROR_MESSAGE, message);
        observer.onError(status.withDescription(message).asRuntimeException(trailers));
    }

    static <T> void reply(StreamObserver<T> observer, T value) {
        observer.onNext(value);
        observer.onCompleted();
    }

    private class Authorization implements ServerInterceptor {
        @Override
        public <Q, R> ServerCall.Listener<Q> interceptCall(ServerCall<Q, R> call, Metadata headers, ServerCallHandler<Q, R> next) {
            String header = headers.get(AUTHORIZATION);
            if (header == null || !header.startsWith("Bearer ") || !state.verify(header.substring(7), null).successful) {
                Metadata trailers = new Metadata();
                trailers.put(ERROR_MESSAGE, "invalid or missing token");
                call.close(Status.UNAUTHENTICATED.withDescription("invalid or missing token"), trailers);
                return new ServerCall.Listener<>() {
                };
            }
            return next.startCall(call, headers);
        }
    }

    private class TokenResource extends TokenResourceGrpc.TokenResourceImplBase {
        @Override
        public void createOrRefreshToken(TokenCreateRefreshRequest request, StreamObserver<CreatedTokenResponse> observer) {
            long expiresIn = request.hasExpiresIn() ? request.getExpiresIn().getValue() : 0;
            AccessStandInState.IssuedToken token;
            if ("refresh_token".equals(request.getGrantType())) {
                token = state.refresh(request.getRefreshToken().getValue(), expiresIn);
                if (token == null) {
                    fail(observer, Status.INVALID_ARGUMENT, "Unknown refresh token");
                    return;
                }
            } else {
                String username = request.hasUsername() ? request.getUsername().getValue() : null;
                token = state.issue(username == null ? state.serviceId + "/users/admin"
                                : username.contains("@") ? username : state.serviceId + "/users/" + username,
                        request.getScope().isEmpty() ? "applied-permissions/user" : request.getScope(), expiresIn,
                        request.getRefreshable(),
                        request.hasAudience() ? Arrays.asList(request.getAudience().getValue().split(" ")) : null,
                        request.hasIssuer() ? request.getIssuer().getValue() : null,
                        request.hasTokenExtension() ? request.getTokenExtension().getValue() : null);
            }
            CreatedTokenResponse.Builder answer = CreatedTokenResponse.newBuilder().setAccessToken(token.value)
                    .setTokenType("Bearer");
            if (token.refreshToken != null) {
                answer.setRefreshToken(StringValue.of(token.refreshToken));
            }
            if (token.expiry != null) {
                answer.setExpiresIn((token.expiry - token.issuedAt) / 1000);
            }
            reply(observer, answer.build());
        }

        @Override
        public void revokeToken(RevokeTokenRequest request, StreamObserver<RevokeTokenResponse> observer) {
            if (!state.revokeByValue(request.getToken())) {
                fail(observer, Status.NOT_FOUND, "Token not found");
                return;
            }
            reply(observer, RevokeTokenResponse.getDefaultInstance());
        }

        @Override
        public void exists(TokenExistsRequest request, StreamObserver<TokenExistsResponse> observer) {
            reply(observer, TokenExistsResponse.newBuilder().setExists(state.tokens.containsKey(request.getTokenId())).build());
        }
    }

    private class AuthenticationResource extends AuthenticationResourceGrpc.AuthenticationResourceImplBase {
        @Override
        public void verifyToken(TokenVerifyRequest request, StreamObserver<TokenVerifyResponse> observer) {
            AccessStandInState.Verification result = state.verify(request.getToken(),
                    request.getVerifyAudience().isEmpty() ? null : request.getVerifyAudience());
            TokenVerifyResponse.Builder answer = TokenVerifyResponse.newBuilder().setSuccessful(result.successful);
            if (result.reason != null) {
                answer.setReason(result.reason);
            }
            if (result.token != null) {
                answer.setAccessToken(StringValue.of(request.getToken()));
            }
            reply(observer, answer.build());
        }
    }

    private class PermissionResource extends PermissionResourceGrpc.PermissionResourceImplBase {
        @Override
        public void listPermissionsStream(ListPermissionsStreamRequest request, StreamObserver<ListPermissionsStreamResponse> observer) {
            state.permissionsOf(request.getUsersGroupsNames().getUserNamesList(), request.getUsersGroupsNames().getGroupNamesList())
                    .forEach(p -> observer.onNext(ListPermissionsStreamResponse.newBuilder().setPermission(toProto(p)).build()));
            observer.onCompleted();
        }

        @Override
        public void onPermissionsAffected(OnPermissionsAffectedRequest request, StreamObserver<AffectedEntitiesResponse> observer) {
            listen(permissionListeners, observer);
        }

        private Permission toProto(ObjectNode permission) {
            Permission.Builder proto = Permission.newBuilder().setId(permission.path("name").asText())
                    .setDisplayName(permission.path("display_name").asText())
                    .setImplicit(permission.path("implicit").asBoolean())
                    .setResourceType(Arrays.stream(ResourceType.values())
                            .filter(t -> t.name().equalsIgnoreCase(permission.path("resource_type").asText()))
                            .findFirst().orElse(ResourceType.NO_RESOURCE_TYPE));
            if (permission.hasNonNull("custom_data")) {
                JsonNode customData = permission.get("custom_data");
                proto.setCustomData(customData.isTextual() ? customData.asText() : customData.toString());
            }
            permission.path("actions").path("users").fields().forEachRemaining(e -> proto.addUserActions(actions(e)));
            permission.path("actions").path("groups").fields().forEachRemaining(e -> proto.addGroupActions(actions(e)));
            return proto.build();
        }

        private PermissionAction actions(Map.Entry<String, JsonNode> principal) {
            PermissionAction.Builder actions = PermissionAction.newBuilder().setName(principal.getKey());
            principal.getValue().forEach(a -> Arrays.stream(Action.values())
                    .filter(v -> v.name().equalsIgnoreCase(a.asText())).findFirst().ifPresent(actions::addActions));
            return actions.build();
        }
    }

    private static class SystemResource extends SystemResourceGrpc.SystemResourceImplBase {
        @Override
        public void ping(PingRequest request, StreamObserver<PingResponse> observer) {
            reply(observer, PingResponse.newBuilder().setReady(true).build());
        }
    }

    private class ProjectResource extends ProjectResourceGrpc.ProjectResourceImplBase {
        @Override
        public void getProjects(GetProjectsRequest request, StreamObserver<ProjectsModel> observer) {
            List<ProjectModel> found;
            switch (request.getGetProjectParamCase()) {
                case NAME:
                    found = project(request.getName()).stream().collect(Collectors.toList());
                    break;
                case USER:
                    UserRequest user = request.getUser();
                    found = projects.values().stream()
                            .filter(p -> p.containsUsers(user.getName())
                                    || user.getAdditionalGroupsList().stream().anyMatch(p::containsGroups))
                            .collect(Collectors.toList());
                    break;
                case RESOURCE:
                    found = projects.values().stream()
                            .filter(p -> p.getResourcesOrDefault(request.getResource().getResourceType(),
                                    ProjectResourcesEntity.getDefaultInstance()).getResourcesList().stream()
                                    .anyMatch(r -> r.getResourceName().equals(request.getResource().getResourceName())))
                            .collect(Collectors.toList());
                    break;
                default:
                    found = new ArrayList<>(projects.values());
            }
            found.forEach(p -> observer.onNext(ProjectsModel.newBuilder().setProjects(p).build()));
            observer.onCompleted();
        }

        @Override
        public void upsertProjectResources(EditProjectResourcesRequest request, StreamObserver<EditProjectResourcesResponse> observer) {
            if (!edit(request.getProjectName(), request.getResourcesMap(), true, observer)) {
                return;
            }
            reply(observer, EditProjectResourcesResponse.getDefaultInstance());
        }

        @Override
        public void removeProjectResources(RemoveProjectResourcesRequest request, StreamObserver<RemoveProjectResourcesResponse> observer) {
            if (!edit(request.getProjectName(), request.getResourcesMap(), false, observer)) {
                return;
            }
            reply(observer, RemoveProjectResourcesResponse.getDefaultInstance());
        }

        @Override
        public void moveProjectResource(MoveProjectsResourcesRequest request, StreamObserver<MoveProjectResourceResponse> observer) {
            for (MoveProjectResourcesRequest move : request.getMoveProjectResourceRequestList()) {
                if (!projects.containsKey(move.getTargetProject())) {
                    fail(observer, Status.NOT_FOUND, "project not found: " + move.getTargetProject());
                    return;
                }
                ProjectModel source = projects.get(move.getSourceProject());
                if (source == null) {
                    fail(observer, Status.NOT_FOUND, "project not found: " + move.getSourceProject());
                    return;
                }
                // the moved resources keep the environments they had in the source project
                Map<String, ProjectResourcesEntity> moved = new ConcurrentHashMap<>();
                move.getResourcesMap().forEach((type, wanted) -> moved.put(type, ProjectResourcesEntity.newBuilder()
                        .addAllResources(source.getResourcesOrDefault(type, ProjectResourcesEntity.getDefaultInstance())
                                .getResourcesList().stream()
                                .filter(r -> wanted.getResourcesList().stream().anyMatch(w -> w.getResourceName().equals(r.getResourceName())))
                                .collect(Collectors.toList()))
                        .build()));
                edit(move.getSourceProject(), move.getResourcesMap(), false, observer);
                edit(move.getTargetProject(), moved, true, observer);
            }
            reply(observer, MoveProjectResourceResponse.getDefaultInstance());
        }

        /** Adds (or replaces by name) or removes resources of a project; false when it failed the call. */
        private boolean edit(String name, Map<String, ProjectResourcesEntity> resources, boolean add, StreamObserver<?> observer) {
            ProjectModel project = projects.get(name);
            if (project == null) {
                fail(observer, Status.NOT_FOUND, "project not found: " + name);
                return false;
            }
            ProjectModel.Builder builder = project.toBuilder();
            resources.forEach((type, entity) -> {
                List<ProjectResourceEntity> current = new ArrayList<>(project
                        .getResourcesOrDefault(type, ProjectResourcesEntity.getDefaultInstance()).getResourcesList());
                for (ProjectResourceEntity resource : entity.getResourcesList()) {
                    current.removeIf(r -> r.getResourceName().equals(resource.getResourceName()));
                    if (add) {
                        current.add(resource);
                    }
                }
                builder.putResources(type, ProjectResourcesEntity.newBuilder().addAllResources(current).build());
            });
            projects.put(name, builder.build());
            projectChanged(name);
            return true;
        }
    }

    private class PlatformConfigResource extends PlatformConfigResourceGrpc.PlatformConfigResourceImplBase {
        @Override
        public void getConfig(GetConfigRequest request, StreamObserver<GetConfigResponse> observer) {
            reply(observer, GetConfigResponse.newBuilder()
                    .setConfig(state.platformConfigs.getOrDefault(request.getConfigKey(), "")).build());
        }

        @Override
        public void onConfigAffected(OnConfigAffectedRequest request, StreamObserver<AffectedConfigsResponse> observer) {
            listen(configListeners, observer);
        }
    }
}
