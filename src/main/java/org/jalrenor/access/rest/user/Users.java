/*
 * Container for a list of users, declared never to return null.
 */
package org.jalrenor.access.rest.user;

import java.util.List;

import javax.annotation.Nonnull;

public interface Users {

    @Nonnull
    List<User> getUsers();
}
