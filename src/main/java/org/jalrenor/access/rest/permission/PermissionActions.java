package org.jalrenor.access.rest.permission;

import java.util.List;
import java.util.Map;

import org.jalrenor.access.common.Action;

/**
 * Actions granted by a permission, per user name and per group name.
 */
public interface PermissionActions {

    /**
     * Keyed by principal name. Users and groups are separate maps, so one name may appear in both.
     */
    Map<String, List<Action>> getUserActions();

    Map<String, List<Action>> getGroupActions();
}
