/*
 * Holds a list of groups that is declared never null.
 */
package org.jalrenor.access.rest.group;

import java.util.List;

import javax.annotation.Nonnull;

public interface Groups {

    @Nonnull
    List<Group> getGroups();

}
