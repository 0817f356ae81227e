/*
 * Carries a list of group names; the setter replaces the whole list and returns the implementation
 * so calls chain.
 */
package org.jalrenor.access.rest.group;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface GroupNamesRequest {

    @Nonnull
    List<String> getGroupNames();

    GroupNamesRequestImpl groupNames(@Nullable List<String> groups);

}
