/*
 * A fluent interface that builds the per-user and per-group action lists of a permission; create
 * returns a new PermissionActionsRequestImpl.
 */
package org.jalrenor.access.rest.permission;

import java.util.List;

import org.jalrenor.access.common.Action;

/**
 * Fluent builder of the actions of a permission request.
 */
public interface PermissionActionsRequest extends PermissionActions {

    /**
     * Takes a whole list for one user, while addUserAction adds a single action; how an existing
     * list is treated is up to the implementation.
     */
    PermissionActionsRequest userActions(String user, List<Action> actions);

    PermissionActionsRequest addUserAction(String user, Action action);

    PermissionActionsRequest groupActions(String group, List<Action> actions);

    PermissionActionsRequest addGroupAction(String group, Action action);

    static PermissionActionsRequest create() {
        return new PermissionActionsRequestImpl();
    }
}
