/*
 * Mutable holder of group names, serialized under the key group_names. The setter replaces the
 * contents in place, and the getter exposes a read-only view of them.
 */
package org.jalrenor.access.rest.group;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class GroupNamesRequestImpl implements GroupNamesRequest {

    @JsonProperty("group_names")
    private final List<String> groupNames = Lists.newArrayList();

    @Nonnull
    @Override
    public List<String> getGroupNames() {
        // Read-only view over the live list, so later groupNames calls show through a view
        // obtained earlier.
        return Collections.unmodifiableList(groupNames);
    }

    @Override
    public GroupNamesRequestImpl groupNames(@Nullable List<String> groups) {
        // Clearing first means a null argument leaves an empty list rather than keeping the old
        // names.
        groupNames.clear();
        if (groups != null) {
            groupNames.addAll(groups);
        }
        return this;
    }
}
