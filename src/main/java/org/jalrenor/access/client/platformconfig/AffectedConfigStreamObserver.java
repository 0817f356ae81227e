/*
 * Clients of the config stream use this observer to restart it. When the shared gRPC stream base
 * class calls resubscribe, the observer first tells its handler that all cached configs may be
 * stale. It then opens a new affected-configs stream with a fresh observer that reuses the same
 * handler, stub supplier, keep-alive timeout and resubscribe delay.
 */
package org.jalrenor.access.client.platformconfig;

import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Supplier;

import lombok.extern.slf4j.Slf4j;

import org.jalrenor.access.client.grpc.GrpcStreamObserver;
import org.jalrenor.access.common.PlatformConfigUpdateType;
import org.jalrenor.access.proto.generated.AffectedConfigsResponse;
import org.jalrenor.access.proto.generated.OnConfigAffectedRequest;
import org.jalrenor.access.proto.generated.PlatformConfigResourceGrpc.PlatformConfigResourceStub;
import org.mapstruct.factory.Mappers;

@Slf4j
class AffectedConfigStreamObserver extends
        GrpcStreamObserver<OnConfigAffectedRequest, AffectedConfigsResponse, AffectedConfigsModel, PlatformConfigResourceStub> {

    public AffectedConfigStreamObserver(Consumer<AffectedConfigsModel> handler,
                                        Supplier<PlatformConfigResourceStub> grpcStub,
                                        int keepAliveTimeout,
                                        int resubscribeDelay) {
        super(handler, grpcStub, Mappers.getMapper(AffectedConfigsClientMapper.class), keepAliveTimeout,
                resubscribeDelay);
    }

    @Override
    protected void resubscribe() {
        log.info("publishing full invalidation and attempting to resubscribe to affected configuration changes");
        // The handler hears FULL_INVALIDATION before the new stream opens. Changes missed while
        // disconnected are covered, because the handler can drop everything it cached.
        getHandler().accept(AffectedConfigsModelImpl.builder().type(PlatformConfigUpdateType.FULL_INVALIDATION).build());
        // A new stub comes from the supplier on each resubscribe. The stream waits for the channel
        // to be ready rather than failing fast, and it ends after one day unless closed first.
        getGrpcStubSupplier().get().withWaitForReady()
                .withDeadlineAfter(1, TimeUnit.DAYS)
                .onConfigAffected(OnConfigAffectedRequest.getDefaultInstance(),
                        new AffectedConfigStreamObserver(getHandler(), getGrpcStubSupplier(), getKeepAliveTimeout(), getResubscribeDelay()));
    }
}
