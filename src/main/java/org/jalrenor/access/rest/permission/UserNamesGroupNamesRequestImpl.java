/*
 * A fluent request body holding two name lists, each written under a snake_case JSON key.
 */
package org.jalrenor.access.rest.permission;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Principals whose permissions are asked for: {"user_names": [...], "group_names": [...]}.
 */
public class UserNamesGroupNamesRequestImpl {
    @JsonProperty("user_names")
    private final List<String> userNames = new ArrayList<>();

    @JsonProperty("group_names")
    private final List<String> groupNames = new ArrayList<>();

    public UserNamesGroupNamesRequestImpl userNames(@Nullable List<String> names) {
        // Replaces the list instead of appending to it: it is cleared and refilled with the given
        // names, so a null argument leaves it empty and later changes to the caller's list are not
        // seen.
        userNames.clear();
        if (names != null) {
            userNames.addAll(names);
        }
        return this;
    }

    public UserNamesGroupNamesRequestImpl groupNames(@Nullable List<String> names) {
        // Clears and refills the list the same way as userNames.
        groupNames.clear();
        if (names != null) {
            groupNames.addAll(names);
        }
        return this;
    }
}
