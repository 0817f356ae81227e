/*
 * Receives the server stream of entities touched by permission changes and hands each mapped event
 * to the consumer through the inherited observer logic. The base class gets the MapStruct mapper,
 * keep-alive timeout and resubscribe delay from here. On resubscribe, a fresh observer with the
 * same handler, stub supplier and timings is attached to a new streaming call. The previous
 * observer's state is not carried over.
 */
package org.jalrenor.access.client.permission;

import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Supplier;

import lombok.extern.slf4j.Slf4j;

import org.jalrenor.access.client.grpc.GrpcStreamObserver;
import org.jalrenor.access.common.AffectedEntitiesType;
import org.jalrenor.access.proto.generated.AffectedEntitiesResponse;
import org.jalrenor.access.proto.generated.OnPermissionsAffectedRequest;
import org.jalrenor.access.proto.generated.PermissionResourceGrpc;
import org.mapstruct.factory.Mappers;

/**
 * Observes the stream of entities (permissions, users and groups) affected by permission changes.
 * <P>
 * On resubscribe a FULL_INVALIDATION event is published to the handler before subscribing again.
 * </P>
 */
@Slf4j
class AffectedEntitiesStreamObserver extends
        GrpcStreamObserver<OnPermissionsAffectedRequest,
                AffectedEntitiesResponse, GrpcAffectedEntitiesResponse,
                PermissionResourceGrpc.PermissionResourceStub> {

    /**
     * One shared immutable instance. Only its type is set, so its id and name lists are null, and
     * handlers should check isFullInvalidationEvent before reading them.
     */
    private static final GrpcAffectedEntitiesResponseImpl fullInvalidationResponse = GrpcAffectedEntitiesResponseImpl
            .builder()
            .type(AffectedEntitiesType.FULL_INVALIDATION)
            .build();

    public AffectedEntitiesStreamObserver(Consumer<GrpcAffectedEntitiesResponse> handler,
                                          Supplier<PermissionResourceGrpc.PermissionResourceStub> grpcStubSupplier,
                                          int keepAliveTimeout,
                                          int resubscribeDelay) {
        // Mappers.getMapper loads the generated AffectedEntitiesClientMapper implementation.
        super(handler, grpcStubSupplier,
                Mappers.getMapper(AffectedEntitiesClientMapper.class),
                keepAliveTimeout,
                resubscribeDelay);
    }

    @Override
    protected void resubscribe() {
        log.info("publishing full invalidation and attempting to resubscribe to affected permissions changes");
        getHandler().accept(fullInvalidationResponse);
        // waitForReady makes the call wait for the channel instead of failing at once. The one-day
        // deadline makes gRPC end any single stream with DEADLINE_EXCEEDED after a day at most.
        getGrpcStubSupplier().get().withWaitForReady()
                .withDeadlineAfter(1, TimeUnit.DAYS)
                .onPermissionsAffected(
                        OnPermissionsAffectedRequest.getDefaultInstance(),
                        new AffectedEntitiesStreamObserver(getHandler(), getGrpcStubSupplier(),
                                getKeepAliveTimeout(), getResubscribeDelay()));
    }
}
