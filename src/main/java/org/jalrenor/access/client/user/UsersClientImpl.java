/*
 * Implements the users API over HTTP against the /api/v1/users/ path. Single-user operations check
 * their arguments and hand off to the inherited findByName, create, deleteByParams, replaceByName
 * and updateByName helpers. findUsers with a FindUsersRequest instead builds its own GET request,
 * turns the filters into query parameters in addQueryParams, and reads the body as a
 * UsersResponse. Both custom-data searches build a FindUsersRequest and go through that same path.
 */
package org.jalrenor.access.client.user;

import com.google.common.collect.ImmutableMap;

import java.util.Map;
import java.util.Optional;

import javax.annotation.Nonnull;

import org.apache.commons.lang3.StringUtils;
import org.jalrenor.access.client.AccessClientBaseImpl;
import org.jalrenor.access.client.AccessClientContext;
import org.jalrenor.access.client.grpc.AccessGrpcClient;
import org.jalrenor.access.client.http.AccessHttpClient;
import org.jalrenor.access.rest.user.LastLoginRequestImpl;
import org.jalrenor.access.rest.user.UpdateUserRequest;
import org.jalrenor.access.rest.user.User;
import org.jalrenor.access.rest.user.UserRequest;
import org.jalrenor.access.rest.user.UserResponse;
import org.jalrenor.access.rest.user.UserWithGroups;
import org.jalrenor.access.rest.user.UserWithGroupsResponse;
import org.jalrenor.access.rest.user.Users;
import org.jalrenor.access.rest.user.UsersResponse;
import org.jalrenor.client.http.RestRequest;
import org.jalrenor.client.http.RestResponse;
import org.jalrenor.common.ArgUtils;
import org.jalrenor.common.JsonUtils;
import org.springframework.util.CollectionUtils;

public class UsersClientImpl extends AccessClientBaseImpl<UsersClient> implements UsersClient {

    private static final String USERS_API_PATH = "/api/v1/users/";
    private static final String USERNAME_EMPTY_ERROR_MSG = "Username cannot be empty";

    public UsersClientImpl(AccessHttpClient accessHttpClient, AccessGrpcClient grpcClient, AccessClientContext context) {
        super(accessHttpClient, grpcClient, context);
    }

    @Override
    public Optional<User> findUserByUsername(@Nonnull String username) {
        ArgUtils.requireNonBlank(username, USERNAME_EMPTY_ERROR_MSG);
        return findByName(USERS_API_PATH, username, User.class, UserResponse.class);
    }

    @Override
    public Optional<UserWithGroups> findUserWithGroupsByUsername(@Nonnull String username) {
        ArgUtils.requireNonBlank(username, USERNAME_EMPTY_ERROR_MSG);
        // Passes expand=groups with the lookup so the response carries group information.
        Map<String, String> queryParams = ImmutableMap.of("expand", UserRequest.Expand.groups.name());
        return findByName(USERS_API_PATH, username, queryParams, UserWithGroups.class, UserWithGroupsResponse.class);
    }

    @Nonnull
    @Override
    public Users findUsers() {
        return findAll(USERS_API_PATH, UsersResponse.class);
    }

    @Nonnull
    @Override
    public Users findUsers(@Nonnull FindUsersRequest findUserRequest) {
        RestRequest.Builder builder = RestRequest.get(USERS_API_PATH);
        addQueryParams(builder, findUserRequest);
        RestRequest request = builder.build();

        RestResponse restResponse = accessHttpClient().restCall(request, true);

        // The body is parsed straight into UsersResponse, which also serves as the returned Users.
        return JsonUtils.getInstance().readValue(restResponse.getBody(), UsersResponse.class);
    }

    @Nonnull
    @Override
    public Users findUsersByCustomData(@Nonnull String key, boolean exactKeyMatch) {
        // Uses the key-only form, which stores a null value so that only the key is sent.
        return findUsers(new FindUsersRequest().customData(key).exactKetMatch(exactKeyMatch));
    }

    @Nonnull
    @Override
    public Users findUsersByCustomData(@Nonnull String key, @Nonnull String value, boolean exactKeyMatch) {
        // A blank value returns an empty UsersResponse without making any request, rather than
        // falling back to a key-only search.
        if (StringUtils.isBlank(value)) {
            return new UsersResponse();
        }
        return findUsers(new FindUsersRequest().customData(key, value).exactKetMatch(exactKeyMatch));
    }

    @Nonnull
    @Override
    public User createUser(@Nonnull UserRequest user) {
        ArgUtils.requireNonNull(user, "UserRequest cannot be null");
        return create(USERS_API_PATH, user, UserResponse.class);
    }

    @Override
    public void deleteUser(@Nonnull String username) {
        ArgUtils.requireNonBlank(username, USERNAME_EMPTY_ERROR_MSG);
        deleteByParams(USERS_API_PATH, username);
    }

    @Nonnull
    @Override
    public User replaceUser(@Nonnull UserRequest user) {
        ArgUtils.requireNonNull(user, "UserRequest cannot be null");
        ArgUtils.requireNonBlank(user.getUsername(), USERNAME_EMPTY_ERROR_MSG);
        return replaceByName(USERS_API_PATH, user.getUsername(), user, UserResponse.class);
    }

    @Nonnull
    @Override
    public User updateUser(@Nonnull UpdateUserRequest request) {
        ArgUtils.requireNonBlank(request.getUsername(), USERNAME_EMPTY_ERROR_MSG);
        // Sends the request's toJsonMerge form rather than the request object itself, unlike
        // replaceUser.
        return updateByName(USERS_API_PATH, request.getUsername(), request.toJsonMerge(), UserResponse.class);
    }

    @Override
    public void replaceUserLastLogin(String username, long lastLoginTimeMillis, String lastLoginIp) {
        LastLoginRequestImpl lastLoginRequest = new LastLoginRequestImpl(lastLoginTimeMillis, lastLoginIp);
        // Uses the last_login/ sub-path under users and passes null as the response type, because
        // this method returns nothing.
        replaceByName(USERS_API_PATH + "last_login/", username, lastLoginRequest, null);
    }

    /**
     * Turns each set filter into query parameters. Unset filters add nothing, so an empty
     * FindUsersRequest produces a GET with no query parameters.
     */
    private void addQueryParams(RestRequest.Builder builder, FindUsersRequest findUserRequest) {
        if (findUserRequest.getStatus() != null) {
            builder.queryParam("status", findUserRequest.getStatus().getName());
        }

        if (!CollectionUtils.isEmpty(findUserRequest.getCustomData())) {
            findUserRequest.getCustomData()
                    .forEach((key, value) -> {
                        // Each custom-data entry becomes one cd parameter. A blank or null value
                        // sends the key alone; otherwise the value follows as key=value with any =
                        // inside it escaped as \=. For example, key env and value a=b gives
                        // cd=env=a\=b.
                        String queryParam = key;
                        if (StringUtils.isNotBlank(value)) {
                            queryParam += "=" + value.replace("=", "\\=");
                        }

                        builder.queryParam("cd", queryParam);
                    });
            // exactKeyMatch is sent only together with custom data and defaults to true when it
            // was never set.
            Boolean exactKeyMatch = findUserRequest.getExactKeyMatch();
            builder.queryParam("exactKeyMatch", String.valueOf(exactKeyMatch == null ? true : exactKeyMatch));
        }

        if (findUserRequest.getDaysToExpire() != null) {
            builder.queryParam("days_to_expire", findUserRequest.getDaysToExpire().toString());
        }

        if (!CollectionUtils.isEmpty(findUserRequest.getExpands())) {
            // The groups expand is filtered out, so only the other expand values reach this
            // search.
            findUserRequest.getExpands()
                    .stream()
                    .filter(expand -> !expand.equals(UserRequest.Expand.groups))
                    .forEach(expand -> builder.queryParam("expand", expand.name()));
        }
    }

}
