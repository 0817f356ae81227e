/*
 * Verifies access tokens over gRPC and inherits login, authenticate and MFA reset from the
 * REST-based base class. The request is built from the token and the audience and sent on a
 * blocking stub through the shared gRPC client. The generated protobuf reply is then copied into
 * the client's own TokenVerifyResponseImpl.
 */
package org.jalrenor.access.client.auth;

import java.util.Optional;

import javax.annotation.Nonnull;

import org.jalrenor.access.client.AccessClientContext;
import org.jalrenor.access.client.grpc.AccessGrpcClient;
import org.jalrenor.access.client.http.AccessHttpClient;
import org.jalrenor.access.client.token.TokenVerifyResponse;
import org.jalrenor.access.proto.generated.AuthenticationResourceGrpc;
import org.jalrenor.access.proto.generated.TokenVerifyRequest;
import org.jalrenor.access.rest.token.TokenVerifyResponseImpl;

/**
 * Implementation of {@link AuthClient} interface that uses gRPC client for token verification
 */
public class GrpcAuthClientImpl extends AuthClientImplBase {
    public GrpcAuthClientImpl(@Nonnull AccessHttpClient accessHttpClient, AccessGrpcClient grpcClient, @Nonnull AccessClientContext context) {
        super(accessHttpClient, grpcClient, context);
    }

    @Override
    public TokenVerifyResponse verifyToken(@Nonnull String token, String audienceServiceId) {
        // A null audience is sent as an empty string, because protobuf string setters do not
        // accept null.
        TokenVerifyRequest verifyRequest = TokenVerifyRequest.newBuilder().setToken(token).setVerifyAudience(Optional.ofNullable(audienceServiceId).orElse("")).build();
        org.jalrenor.access.proto.generated.TokenVerifyResponse verifyRes =
                accessGrpcClient().call("verify token", () -> getAuthenticationResourceStub().verifyToken(verifyRequest));
        // The token value is read only when the reply carries one; otherwise null is passed on
        // rather than a protobuf default value.
        return new TokenVerifyResponseImpl(
                verifyRes.hasAccessToken() ? verifyRes.getAccessToken().getValue() : null,
                verifyRes.getSuccessful(),
                verifyRes.getReason());
    }

    private AuthenticationResourceGrpc.AuthenticationResourceBlockingStub getAuthenticationResourceStub() {
        // Asks the gRPC client for a new blocking stub on each call.
        return accessGrpcClient().createStub(AuthenticationResourceGrpc::newBlockingStub);
    }
}
