/*
 * Reads a {"users": [...]} document, building each element as a UserResponse while exposing it
 * through the User interface; unknown fields are ignored.
 */
package org.jalrenor.access.rest.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * List of users: {"users": [...]}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UsersResponse implements Users {
    @JsonProperty
    @JsonDeserialize(contentAs = UserResponse.class)
    private List<User> users = new ArrayList<>();

    public UsersResponse() {
    }

    @Override
    @Nonnull
    public List<User> getUsers() {
        // The field starts as an empty list, but an explicit JSON null replaces it, so the getter
        // falls back to a new empty list.
        return users == null ? new ArrayList<>() : users;
    }
}
