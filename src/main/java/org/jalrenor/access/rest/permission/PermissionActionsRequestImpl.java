/*
 * Mutable request body mapping user names and group names to the actions granted to each; Jackson
 * names the two maps "users" and "groups". Each map is filled in one of two ways: userActions and
 * groupActions replace a principal's whole list, while addUserAction and addGroupAction append a
 * single action and create the map and the list on first use. Both maps stay null until something
 * is added, and the getters return them as stored, so a caller can receive null.
 */
package org.jalrenor.access.rest.permission;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.jalrenor.access.common.Action;

@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public class PermissionActionsRequestImpl implements PermissionActionsRequest {

    @JsonProperty("users")
    private Map<String, List<Action>> userActions;

    @JsonProperty("groups")
    private Map<String, List<Action>> groupActions;

    @Override
    public Map<String, List<Action>> getUserActions() {
        return userActions;
    }

    PermissionActionsRequestImpl() {
    }

    @Override
    public PermissionActionsRequestImpl userActions(String user, List<Action> actions) {
        if (userActions == null) {
            userActions = Maps.newHashMap();
        }
        userActions.put(user, actions);
        return this;
    }

    @Override
    public PermissionActionsRequestImpl addUserAction(String user, Action action) {
        if (userActions == null) {
            userActions = Maps.newHashMap();
        }
        // Appends to that user's existing list: addUserAction("u", A) followed by ("u", B) gives u
        // -> [A, B], and a later userActions("u", [C]) replaces this with [C].
        userActions.computeIfAbsent(user, a -> Lists.newArrayList()).add(action);
        return this;
    }

    @Override
    public PermissionActionsRequestImpl groupActions(String group, List<Action> actions) {
        if (groupActions == null) {
            groupActions = Maps.newHashMap();
        }
        groupActions.put(group, actions);
        return this;
    }

    @Override
    public PermissionActionsRequestImpl addGroupAction(String group, Action action) {
        if (groupActions == null) {
            groupActions = Maps.newHashMap();
        }
        groupActions.computeIfAbsent(group, a -> Lists.newArrayList()).add(action);
        return this;
    }

    @Override
    public Map<String, List<Action>> getGroupActions() {
        return groupActions;
    }
}
