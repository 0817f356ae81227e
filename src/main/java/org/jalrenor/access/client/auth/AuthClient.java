package org.jalrenor.access.client.auth;

import javax.annotation.Nonnull;

import org.jalrenor.access.client.AccessClientBase;
import org.jalrenor.access.client.token.TokenVerifyResponse;
import org.jalrenor.access.rest.user.LoginRequest;
import org.jalrenor.access.rest.user.UserWithGroups;

/**
 * An interface to user management (authentication) APIs on Access server.
 */
public interface AuthClient extends AccessClientBase<AuthClient> {

    /**
     * Authenticate a user using provided LoginRequest credentials through the login endpoint.
     *
     * @param userDetailsModel - Credentials for login (username + password)
     * @return Information about the authenticated user
     */
    @Nonnull
    UserWithGroups login(@Nonnull LoginRequest userDetailsModel);

    /**
     * Authenticate a user using provided LoginRequest credentials through the authenticate endpoint.
     *
     * @param userDetailsModel - Credentials for login (username + password)
     * @return Information about the authenticated user
     */
    @Nonnull
    UserWithGroups authenticate(@Nonnull LoginRequest userDetailsModel);

    /**
     * Verify token
     * Verify access token not expired, revoked or deleted.
     * @param token The Access token to verify
     * @return Information about the token verification status
     */
    TokenVerifyResponse verifyToken(@Nonnull String token);

    /**
     * Verify token
     * Verify given audience service-Id is exists in target service audiences
     * Verify access token not expired, revoked or deleted.
     * @param token The Access token to verify
     * @param audienceServiceId target audience service-Id to be verify
     * @return Information about the token verification status
     */
    TokenVerifyResponse verifyToken(@Nonnull String token, String audienceServiceId);

    /**
     * Reset the MFA status of a user
     * @param username the user whose MFA status is reset
     */
    void resetUserMFAStatus(@Nonnull String username);
}
