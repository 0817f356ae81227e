package org.jalrenor.access.client.user;

import java.util.Optional;

import javax.annotation.Nonnull;

import org.jalrenor.access.client.AccessClientBase;
import org.jalrenor.access.rest.user.UpdateUserRequest;
import org.jalrenor.access.rest.user.User;
import org.jalrenor.access.rest.user.UserRequest;
import org.jalrenor.access.rest.user.UserWithGroups;
import org.jalrenor.access.rest.user.Users;

/**
 * Users API Client
 */
public interface UsersClient extends AccessClientBase<UsersClient> {
    /**
     * Get All Users.
     *
     * @return Users.
     */
    @Nonnull
    Users findUsers();

    /**
     * Find user by username.
     *
     * @param username Username to find.
     * @return The user or {@link Optional#empty} in case of user not found.
     */
    Optional<User> findUserByUsername(@Nonnull String username);

    /**
     * Search users.
     *
     * @return Users.
     */
    @Nonnull
    Users findUsers(@Nonnull FindUsersRequest findUserRequest);

    /**
     * Search users by custom data key. The response structure is the same as {@link UsersClient#findUsers}
     *
     * @param key           Custom data to search by
     * @param exactKeyMatch Search for exact key match or by prefix.
     * @return Users which have a custom data with a key == 'key', or a key that starts with 'key' in
     * case exactKeyMatch is false.
     */
    @Nonnull
    Users findUsersByCustomData(@Nonnull String key, boolean exactKeyMatch);

    /**
     * Search users by custom data key & value. The response structure is the same as {@link UsersClient#findUsers}
     *
     * @param key           Custom data to search by
     * @param exactKeyMatch Search for exact key match or by prefix.
     * @return Users which have a custom data with a key == 'key', or a key that starts with 'key' in
     * case exactKeyMatch is false, and the given value.
     */
    @Nonnull
    Users findUsersByCustomData(@Nonnull String key, @Nonnull String value, boolean exactKeyMatch);

    /**
     * Find user with groups information by username.
     *
     * @param username Username to find.
     * @return The user with groups or {@link Optional#empty} in case of user not found.
     */
    Optional<UserWithGroups> findUserWithGroupsByUsername(@Nonnull String username);

    /**
     * Create a new user.
     *
     * @param request A {@link UserRequest} to create a user with.
     * @return Created user.
     */
    @Nonnull
    User createUser(@Nonnull UserRequest request);

    /**
     * Delete user by username.
     *
     * @param username Username to delete.
     */
    void deleteUser(@Nonnull String username);

    /**
     * Replace existing user with new data.
     *
     * @param user A {@link UserRequest} to replace a user with.
     * @return Replaced user.
     */
    @Nonnull
    User replaceUser(@Nonnull UserRequest user);

    /**
     * Partially update an existing user by a json object.
     *
     * @param user A {@link UpdateUserRequest} to update a user with.
     * @return Updated user.
     */
    @Nonnull
    User updateUser(@Nonnull UpdateUserRequest user);

    /**
     * Set last login time stamp and IP Address for the given user
     *
     * @param username           User name of the last logged in user.
     * @param lastLoginMsTime    Last login milliseconds time.
     * @param lastLoginIpAddress Last login IP address.
     */
    void replaceUserLastLogin(String username, long lastLoginMsTime, String lastLoginIpAddress);
}
