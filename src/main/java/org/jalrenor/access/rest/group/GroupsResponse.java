/*
 * A Jackson model for a group list that reads each element as GroupResponse and exposes the
 * elements through the Group interface.
 */
package org.jalrenor.access.rest.group;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * List of groups: {"groups": [...]}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GroupsResponse implements Groups {
    @JsonProperty
    @JsonDeserialize(contentAs = GroupResponse.class)
    private List<Group> groups = new ArrayList<>();

    public GroupsResponse() {
    }

    @Override
    @Nonnull
    public List<Group> getGroups() {
        // A JSON null for groups replaces the initial list, so null is mapped here to a fresh
        // empty list to keep the getter non-null. Nothing added to that fresh list is kept.
        return groups == null ? new ArrayList<>() : groups;
    }
}
