/*
 * Variant of the user contract that exposes groups as full GroupResponse objects rather than
 * names.
 */
package org.jalrenor.access.rest.user;

import java.util.List;

import javax.annotation.Nonnull;

import org.jalrenor.access.rest.group.GroupResponse;

public interface UserWithGroups extends UserBase {

    @Nonnull
    List<GroupResponse> getGroups();
}
