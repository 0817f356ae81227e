/*
 * Response-side holder of the actions each user and group has, filled by addUserAction and
 * addGroupAction or by Jackson from "users" and "groups". The getters never return null: a missing
 * map reads as an empty one, and a present map is wrapped read-only. equals and hashCode both work
 * through those getters, so they stay consistent with each other.
 */
package org.jalrenor.access.rest.permission;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jalrenor.access.common.Action;

@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public class PermissionActionsResponse implements PermissionActions {

    @JsonProperty("users")
    private Map<String, List<Action>> userActions;

    @JsonProperty("groups")
    private Map<String, List<Action>> groupActions;

    @Override
    public Map<String, List<Action>> getUserActions() {
        // The wrapper blocks adding or removing users, but the lists inside are still the stored
        // ones.
        return userActions != null ? Collections.unmodifiableMap(userActions) : Collections.emptyMap();
    }

    public PermissionActionsResponse addUserAction(String user, Action action) {
        if (userActions == null) {
            userActions = Maps.newHashMap();
        }
        userActions.computeIfAbsent(user, a -> Lists.newArrayList()).add(action);
        return this;
    }

    @Override
    public Map<String, List<Action>> getGroupActions() {
        return groupActions != null ? Collections.unmodifiableMap(groupActions) : Collections.emptyMap();
    }

    public PermissionActionsResponse addGroupAction(String group, Action action) {
        if (groupActions == null) {
            groupActions = Maps.newHashMap();
        }
        groupActions.computeIfAbsent(group, a -> Lists.newArrayList()).add(action);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PermissionActionsResponse that = (PermissionActionsResponse) o;
        // Because both sides go through the getters, a response whose users map was never created
        // equals one whose users map is present but empty.
        return getUserActions().equals(that.getUserActions()) &&
                getGroupActions().equals(that.getGroupActions());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getUserActions(), getGroupActions());
    }
}
