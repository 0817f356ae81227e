/*
 * REST implementation of the token client. create and refresh build a JSON object, POST it to the
 * OAuth token endpoint and copy the returned TokenResponseModel into a TokenResponseImpl. exists
 * probes with a HEAD request, and everything else is inherited from TokenClientImplBase. The
 * constructor installs a RestAuthClientImpl so that server-side verification from the base class
 * uses REST.
 */
package org.jalrenor.access.client.token;

import javax.annotation.Nonnull;

import net.minidev.json.JSONObject;

import org.apache.commons.io.Charsets;
import org.apache.http.entity.ContentType;
import org.jalrenor.access.client.AccessClientContext;
import org.jalrenor.access.client.AccessClientHttpException;
import org.jalrenor.access.client.auth.RestAuthClientImpl;
import org.jalrenor.access.client.grpc.AccessGrpcClient;
import org.jalrenor.access.client.http.AccessHttpClient;
import org.jalrenor.access.model.TokenResponseModel;
import org.jalrenor.client.http.RestRequest;

/**
 * The REST/HTTP version of {@link TokenClient}.
 */
public class RestTokenClientImpl extends TokenClientImplBase {

    public RestTokenClientImpl(AccessHttpClient accessHttpClient,
                               AccessGrpcClient grpcClient,
                               AccessClientContext accessClientContext) {
        super(accessHttpClient, grpcClient, accessClientContext);
        // authClient must be set here because the base class's verifyOnServer calls through it.
        this.authClient = new RestAuthClientImpl(accessHttpClient, accessGrpcClient(), accessClientContext);
    }

    @Override
    @Nonnull
    public TokenResponse create(@Nonnull TokenRequest tokenRequest) {
        JSONObject json = new JSONObject();
        // A new token uses the client_credentials grant; other fields are added by
        // addTokenRequestParams.
        json.put("grant_type", "client_credentials");
        addTokenRequestParams(tokenRequest, json);
        return getTokenResponse(json);
    }

    /**
     * Refresh a token using the refresh token provided with it.
     *
     * @param refreshToken The refresh token that was provided with the original access token
     * @return The new refreshed access token.
     */
    @Override
    @Nonnull
    public TokenResponse refresh(@Nonnull String refreshToken, @Nonnull TokenRequest tokenRequest) {
        JSONObject json = new JSONObject();
        json.put("grant_type", "refresh_token");
        // When tokenRequest is null, the body holds only grant_type and refresh_token.
        json.put("refresh_token", refreshToken);
        if (tokenRequest != null) {
            addTokenRequestParams(tokenRequest, json);
        }
        return getTokenResponse(json);
    }

    /**
     * Check if the given token exists.
     *
     * @param tokenId The ID of the token to check.
     * @return True, if token exists, false otherwise.
     */
    @Override
    public boolean exists(@Nonnull String tokenId) {
        // Any successful HEAD response counts as the token existing. A 404 maps to false, and
        // every other HTTP error is rethrown, so a 500 propagates instead of reading as absent.
        RestRequest request = RestRequest.head("/api/v1/oauth/token/" + tokenId).build();
        try {
            accessHttpClient().restCall(request, true);
        } catch (AccessClientHttpException e) {
            if (e.getStatusCode() == 404) {
                return false;
            }
            throw e;
        }
        return true;
    }

    private TokenResponse getTokenResponse(JSONObject json) {
        // The JSON object is serialized to a string and sent as UTF-8 with the application/json
        // content type.
        RestRequest request = RestRequest
                .post("/api/v1/oauth/token")
                .body(json.toString(), Charsets.UTF_8)
                .contentType(ContentType.APPLICATION_JSON.getMimeType())
                .build();

        byte[] result = accessHttpClient().restCall(request, true).getBody();
        // The response body bytes are read with the jsonUtils instance shared from the base class.
        TokenResponseModel tokenModel = jsonUtils.readValue(result, TokenResponseModel.class);
        return new TokenResponseImpl(
                tokenModel.getAccessToken(),
                tokenModel.getRefreshToken(),
                tokenModel.getTokenType(),
                tokenModel.getExpiresIn()
        );
    }

    private void addTokenRequestParams(@Nonnull TokenRequest tokenRequest, JSONObject json) {
        // These are the same fields as in the gRPC builder, under JSON keys: the subject goes
        // under "username", the expiry is put as the object returned by getExpiresIn, and scope
        // and audience are space-joined, so ["a", "b"] becomes "a b".
        json.put("scope", String.join(" ", tokenRequest.getScope()));
        json.put("refreshable", tokenRequest.isRefreshable());
        if (tokenRequest.getSubject() != null) {
            json.put("username", tokenRequest.getSubject());
        }
        if (tokenRequest.getExpiresIn() != null) {
            json.put("expires_in", tokenRequest.getExpiresIn());
        }
        if (tokenRequest.getExtension() != null) {
            json.put("extension", tokenRequest.getExtension());
        }
        if (!tokenRequest.getAudience().isEmpty()) {
            json.put("audience", String.join(" ", tokenRequest.getAudience()));
        }
        if (tokenRequest.getIssuer() != null) {
            json.put("issuer", tokenRequest.getIssuer());
        }
    }
}
