package org.jalrenor.access.rest.user;

import java.util.Set;

import javax.annotation.Nonnull;

/**
 * A user view whose groups are plain group names rather than full group objects.
 */
public interface User extends UserBase {

    /**
     * @return Group names to respond for user
     */
    @Nonnull
    Set<String> getGroups();
}
