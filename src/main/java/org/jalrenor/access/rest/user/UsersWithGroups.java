package org.jalrenor.access.rest.user;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * A collection of users together with their groups.
 */
public interface UsersWithGroups {

    /**
     * Implementations must return a list, never null; it may be empty.
     */
    @Nonnull
    List<UserWithGroups> getUsers();

}
