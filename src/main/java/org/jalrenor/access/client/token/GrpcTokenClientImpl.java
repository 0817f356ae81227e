/*
 * gRPC implementation of the token client: create, refresh, revoke and exists go through a
 * blocking TokenResource stub, each wrapped in accessGrpcClient().call with a short label. The
 * other operations, such as listing, revoking by ID and local verification, come from
 * TokenClientImplBase over REST. The constructor installs a GrpcAuthClientImpl as the auth client,
 * so server-side verification inherited from the base class also goes over gRPC.
 */
package org.jalrenor.access.client.token;

import com.google.protobuf.Int64Value;
import com.google.protobuf.StringValue;

import javax.annotation.Nonnull;

import org.jalrenor.access.client.AccessClientContext;
import org.jalrenor.access.client.auth.GrpcAuthClientImpl;
import org.jalrenor.access.client.grpc.AccessGrpcClient;
import org.jalrenor.access.client.http.AccessHttpClient;
import org.jalrenor.access.proto.generated.CreatedTokenResponse;
import org.jalrenor.access.proto.generated.RevokeTokenRequest;
import org.jalrenor.access.proto.generated.TokenCreateRefreshRequest;
import org.jalrenor.access.proto.generated.TokenExistsRequest;
import org.jalrenor.access.proto.generated.TokenResourceGrpc;

/**
 * The gRPC version of {@link TokenClient}.
 */
public class GrpcTokenClientImpl extends TokenClientImplBase {

    public GrpcTokenClientImpl(AccessHttpClient accessHttpClient,
                               AccessGrpcClient grpcClient,
                               AccessClientContext accessClientContext) {
        super(accessHttpClient, grpcClient, accessClientContext);
        // authClient has to be assigned here because the base class's verifyOnServer dereferences
        // it; the gRPC client passed in is read back through accessGrpcClient() from the base
        // class.
        this.authClient = new GrpcAuthClientImpl(accessHttpClient, accessGrpcClient(), accessClientContext);
    }

    @Override
    @Nonnull
    public TokenResponse create(@Nonnull TokenRequest tokenRequest) {
        TokenCreateRefreshRequest.Builder builder = TokenCreateRefreshRequest.newBuilder();
        // A new token uses the client_credentials grant; the optional request fields are added by
        // addTokenRequestParams.
        builder.setGrantType("client_credentials");
        addTokenRequestParams(tokenRequest, builder);
        return getTokenResponse(builder.build());
    }

    @Override
    @Nonnull
    public TokenResponse refresh(@Nonnull String refreshToken, @Nonnull TokenRequest tokenRequest) {
        TokenCreateRefreshRequest.Builder builder = TokenCreateRefreshRequest.newBuilder();
        builder.setGrantType("refresh_token");
        // The refresh token goes in a StringValue wrapper field. When tokenRequest is null, only
        // the grant type and refresh token are sent.
        builder.setRefreshToken(StringValue.of(refreshToken));
        if (tokenRequest != null) {
            addTokenRequestParams(tokenRequest, builder);
        }
        return getTokenResponse(builder.build());
    }

    @Override
    public void revoke(@Nonnull String tokenValue) {
        // This overrides the REST revoke of the base class; the gRPC response is not inspected
        // here, unlike the message code check in the base version.
        accessGrpcClient().call("revoke token", () ->
            getTokenResourceStub().revokeToken(RevokeTokenRequest.newBuilder().setToken(tokenValue).build())
        );
    }

    @Override
    public boolean exists(@Nonnull String tokenId) {
        return accessGrpcClient().call("check if token exists", () ->
            getTokenResourceStub().exists(TokenExistsRequest.newBuilder().setTokenId(tokenId).build()).getExists()
        );
    }

    private TokenResponse getTokenResponse(TokenCreateRefreshRequest request) {
        // An absent refresh token wrapper field in the response is mapped to null through
        // hasRefreshToken, while the access token, type and expiry are copied directly.
        CreatedTokenResponse result = accessGrpcClient().call("get token response", () -> getTokenResourceStub().createOrRefreshToken(request));
        return new TokenResponseImpl(
            result.getAccessToken(),
            result.hasRefreshToken() ? result.getRefreshToken().getValue() : null,
            result.getTokenType(),
            result.getExpiresIn()
        );
    }

    private void addTokenRequestParams(@Nonnull TokenRequest tokenRequest, TokenCreateRefreshRequest.Builder builder) {
        // Scopes are joined with single spaces, so ["read", "write"] becomes "read write". Scope
        // and refreshable are always set, while subject, expiry, extension and issuer are set only
        // when non-null, and audience only when the list is non-empty, joined the same way.
        builder.setScope(String.join(" ", tokenRequest.getScope()));
        builder.setRefreshable(tokenRequest.isRefreshable());
        if (tokenRequest.getSubject() != null) {
            builder.setUsername(StringValue.of(tokenRequest.getSubject()));
        }
        if (tokenRequest.getExpiresIn() != null) {
            // The expiry is converted with longValue to fit the Int64Value wrapper.
            builder.setExpiresIn(Int64Value.of(tokenRequest.getExpiresIn().longValue()));
        }
        if (tokenRequest.getExtension() != null) {
            builder.setTokenExtension(StringValue.of(tokenRequest.getExtension()));
        }
        if (!tokenRequest.getAudience().isEmpty()) {
            builder.setAudience(StringValue.of(String.join(" ", tokenRequest.getAudience())));
        }
        if (tokenRequest.getIssuer() != null) {
            builder.setIssuer(StringValue.of(tokenRequest.getIssuer()));
        }
    }

    private TokenResourceGrpc.TokenResourceBlockingStub getTokenResourceStub() {
        // A new blocking stub is requested from the gRPC client on every call; none is cached in
        // this class.
        return accessGrpcClient().createStub(TokenResourceGrpc::newBlockingStub);
    }
}
