/*
 * Holds the REST operations that every AuthClient implementation shares and leaves only
 * two-argument token verification to subclasses. Login and authenticate differ only in their
 * endpoint path, and both run through authenticateUser, which posts the credentials as JSON and
 * maps the reply into a user with groups. The one-argument verifyToken passes a null audience to
 * the two-argument form, so its behaviour follows whichever subclass override is in use.
 */
package org.jalrenor.access.client.auth;

import javax.annotation.Nonnull;

import org.apache.commons.io.Charsets;
import org.apache.http.entity.ContentType;
import org.jalrenor.access.client.AccessClientBaseImpl;
import org.jalrenor.access.client.AccessClientContext;
import org.jalrenor.access.client.grpc.AccessGrpcClient;
import org.jalrenor.access.client.http.AccessHttpClient;
import org.jalrenor.access.client.token.TokenVerifyResponse;
import org.jalrenor.access.rest.user.LoginRequest;
import org.jalrenor.access.rest.user.UserWithGroups;
import org.jalrenor.access.rest.user.UserWithGroupsResponse;
import org.jalrenor.client.http.RestRequest;
import org.jalrenor.client.http.RestResponse;
import org.jalrenor.common.JsonUtils;

/**
 * Base class for all {@link AuthClient} implementations
 */
public abstract class AuthClientImplBase extends AccessClientBaseImpl<AuthClient> implements AuthClient {
    public AuthClientImplBase(@Nonnull AccessHttpClient accessHttpClient, AccessGrpcClient grpcClient, @Nonnull AccessClientContext context) {
        super(accessHttpClient, grpcClient, context);
    }

    @Override
    @Nonnull
    public UserWithGroups login(@Nonnull LoginRequest userDetailModel) {
        return authenticateUser(userDetailModel, "/api/v1/auth/login");
    }

    @Override
    @Nonnull
    public UserWithGroups authenticate(@Nonnull LoginRequest userDetailModel) {
        return authenticateUser(userDetailModel, "/api/v1/auth/authenticate");
    }

    @Override
    public TokenVerifyResponse verifyToken(@Nonnull String token) {
        return verifyToken(token, null);
    }

    /**
     * Serializes the LoginRequest with JsonUtils and sends it as a UTF-8 JSON body to the given
     * path. The response body is read as UserWithGroupsResponse, and that object is what callers
     * receive as UserWithGroups.
     */
    private UserWithGroups authenticateUser(@Nonnull LoginRequest userDetailModel, String path) {
        RestRequest request = RestRequest.post(path)
                .body(JsonUtils.getInstance().valueToString(userDetailModel), Charsets.UTF_8)
                .contentType(ContentType.APPLICATION_JSON.getMimeType())
                .build();

        RestResponse restResponse = accessHttpClient()
                .useAuth(null, null) // login request shouldn't hold auth for the access client
                .restCall(request, true);

        return JsonUtils.getInstance().readValue(restResponse.getBody(), UserWithGroupsResponse.class);
    }

    @Override
    public void resetUserMFAStatus(@Nonnull String username) {
        // The username is trimmed before it becomes a path parameter, so " u1 " and "u1" reset the
        // same user.
        deleteByParams("/api/v1/auth/mfa/", username.trim(), "status");
    }
}
