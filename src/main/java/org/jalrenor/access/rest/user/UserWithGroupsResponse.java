/*
 * A JSON view of a user whose groups come inline with it. Jackson fills the snake_case fields and
 * skips unknown ones, and the shared user fields come from the generic base class, which is
 * parameterised on this class.
 */
package org.jalrenor.access.rest.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import org.jalrenor.access.rest.group.GroupResponse;

/**
 * A user with its groups expanded (GET /users/{name}?expand=groups, login and authenticate answers).
 */
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserWithGroupsResponse extends UserResponseBase<UserWithGroupsResponse> implements UserWithGroups {
    @JsonProperty
    private List<GroupResponse> groups;

    public UserWithGroupsResponse() {
    }

    @Override
    @Nonnull
    public List<GroupResponse> getGroups() {
        // A missing or null "groups" field yields a new empty list, so callers can iterate without
        // a null check; adding to that empty list does not change this object.
        return groups == null ? new ArrayList<>() : groups;
    }
}
