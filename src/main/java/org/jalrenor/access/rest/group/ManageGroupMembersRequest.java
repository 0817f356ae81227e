/*
 * Collects user identifiers to add to a group and to remove from it, serialized under the keys add
 * and remove.
 */
package org.jalrenor.access.rest.group;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.Set;

public class ManageGroupMembersRequest {

    /**
     * A set drops duplicate users. Both sets start empty, so both keys are always present.
     */
    @JsonProperty("add")
    private Set<String> usersToAdd = Sets.newHashSet();

    @JsonProperty("remove")
    private Set<String> usersToRemove = Sets.newHashSet();


    public ManageGroupMembersRequest addUsers(String... users) {
        // A varargs call with no arguments adds nothing.
        usersToAdd.addAll(Arrays.asList(users));
        return this;
    }

    public Set<String> getUsersToAdd() {
        // Returns the live set, so callers can change the request through it.
        return usersToAdd;
    }


    public ManageGroupMembersRequest removeUsers(String... users) {
        usersToRemove.addAll(Arrays.asList(users));
        return this;
    }

    public Set<String> getUsersToRemove() {
        return usersToRemove;
    }

}
