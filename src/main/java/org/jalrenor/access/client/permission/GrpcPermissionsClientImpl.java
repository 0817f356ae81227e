/*
 * Implements the permission client over gRPC. onPermissionsAffected opens a long-lived server
 * stream of change events whose observer opens new streams on resubscribe. listByUserGroups drains
 * a server-streamed listing into memory and maps it to REST models. A new stub is created from the
 * shared gRPC client for each call.
 */
package org.jalrenor.access.client.permission;

import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.annotation.Nonnull;

import org.jalrenor.access.client.AccessClientBaseImpl;
import org.jalrenor.access.client.AccessClientContext;
import org.jalrenor.access.client.grpc.AccessGrpcClient;
import org.jalrenor.access.client.http.AccessHttpClient;
import org.jalrenor.access.proto.generated.AffectedEntitiesResponse;
import org.jalrenor.access.proto.generated.ListPermissionsStreamResponse;
import org.jalrenor.access.proto.generated.OnPermissionsAffectedRequest;
import org.jalrenor.access.proto.generated.PermissionResourceGrpc;
import org.jalrenor.access.rest.permission.Permission;

public class GrpcPermissionsClientImpl extends AccessClientBaseImpl<GrpcPermissionsClient> implements GrpcPermissionsClient {
    public GrpcPermissionsClientImpl(@Nonnull AccessHttpClient accessHttpClient,
                                   @Nonnull AccessGrpcClient accessGrpcClient,
                                   @Nonnull AccessClientContext context) {
        super(accessHttpClient, accessGrpcClient, context);
    }

    @Override
    public void onPermissionsAffected(Consumer<GrpcAffectedEntitiesResponse> fn) {
        // The observer receives the handler and a stub supplier rather than one stub, so each
        // resubscribe builds a fresh stub. Both timings come from the client context.
        StreamObserver<AffectedEntitiesResponse> responseObserver = new AffectedEntitiesStreamObserver(
                fn,
                this::getPermissionResourceStub,
                context().getGrpcClientKeepAliveTimeout(),
                context().getGrpcClientResubscribeDelay());

        // Registered with the gRPC client before the call starts, for closing before shutdown.
        accessGrpcClient().closeBeforeShutdown((AutoCloseable) responseObserver);
        // The asynchronous call returns at once; events arrive later on the observer, subject to
        // waitForReady and the one-day deadline.
        getPermissionResourceStub().withWaitForReady()
                .withDeadlineAfter(1, TimeUnit.DAYS)
                .onPermissionsAffected(
                        OnPermissionsAffectedRequest.getDefaultInstance(),
                        responseObserver);
    }

    @Override
    public List<Permission> listByUserGroups(List<String> usernames, List<String> groupNames) {
        List<ListPermissionsStreamResponse> all = new ArrayList<>();
        // Blocks until the server ends the stream, because the iterator is fully drained into the
        // list before any mapping. The whole result is therefore held in memory.
        accessGrpcClient().call("list permissions", () -> getPermissionBlockingResourceStub()
                .listPermissionsStream(GrpcPermissionMapper.toListPermissionsStreamRequest(usernames, groupNames)))
                .forEachRemaining(all::add);
        return GrpcPermissionMapper.toListPermissions(all);
    }

    /**
     * Called again on each use, including by the observer's supplier, so every call gets a new
     * stub.
     */
    private PermissionResourceGrpc.PermissionResourceStub getPermissionResourceStub() {
        return accessGrpcClient().createStub(PermissionResourceGrpc::newStub);
    }

    private PermissionResourceGrpc.PermissionResourceBlockingStub getPermissionBlockingResourceStub() {
        return accessGrpcClient().createStub(PermissionResourceGrpc::newBlockingStub);
    }


}
