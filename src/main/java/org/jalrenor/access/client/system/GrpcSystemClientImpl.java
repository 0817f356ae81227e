/*
 * Pings the access server over gRPC using a blocking stub obtained from the shared gRPC client.
 * Any exception from getting the stub or from the call is logged at debug level and rethrown
 * wrapped in AccessClientException. Callers therefore see one exception type whatever failed.
 */
package org.jalrenor.access.client.system;

import javax.annotation.Nonnull;

import lombok.extern.slf4j.Slf4j;

import org.jalrenor.access.client.AccessClientBaseImpl;
import org.jalrenor.access.client.AccessClientContext;
import org.jalrenor.access.client.AccessClientException;
import org.jalrenor.access.client.grpc.AccessGrpcClient;
import org.jalrenor.access.client.http.AccessHttpClient;
import org.jalrenor.access.proto.generated.PingRequest;
import org.jalrenor.access.proto.generated.SystemResourceGrpc;

@Slf4j
public class GrpcSystemClientImpl extends AccessClientBaseImpl<GrpcSystemClient> implements GrpcSystemClient {

    public GrpcSystemClientImpl(@Nonnull AccessHttpClient accessHttpClient,
                                @Nonnull AccessGrpcClient accessGrpcClient,
                                @Nonnull AccessClientContext context) {

        super(accessHttpClient, accessGrpcClient, context);
    }

    /**
     * The stub is requested from the gRPC client on every ping rather than kept in a field.
     */
    private SystemResourceGrpc.SystemResourceBlockingStub getStub() {
        return accessGrpcClient().createStub(SystemResourceGrpc::newBlockingStub);
    }

    @Override
    public void ping() {
        try {
            // The response is discarded; returning without an exception is the only sign of
            // success.
            getStub().ping(PingRequest.getDefaultInstance());
        } catch (Exception e) {
            log.debug("Could not ping gRPC server", e);
            throw new AccessClientException(e);
        }
    }
}
