/*
 * User response that adds group names to the fields of UserResponseBase. It passes itself as the
 * self type, so the inherited fluent setters return UserResponse.
 */
package org.jalrenor.access.rest.user;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.util.Collections;
import java.util.Set;

import javax.annotation.Nonnull;

@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public class UserResponse extends UserResponseBase<UserResponse> implements User {
    /**
     * Null until it is set or read from JSON; the getter hides that.
     */
    @JsonProperty
    private Set<String> groups;

    public UserResponse() {
    }

    public UserResponse(String username) {
        super(username);
    }

    @Override
    @Nonnull
    public Set<String> getGroups() {
        // Returns an empty immutable set instead of null, so callers can iterate without a check
        // but cannot add to the result.
        if (groups == null) {
            return Collections.emptySet();
        }
        return groups;
    }

    /**
     * Stores the given set by reference. Null is accepted and reads back as an empty set.
     */
    public UserResponse groups(Set<String> groups) {
        this.groups = groups;
        return this;
    }
}
