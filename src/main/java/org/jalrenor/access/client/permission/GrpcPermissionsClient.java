package org.jalrenor.access.client.permission;

import java.util.List;
import java.util.function.Consumer;

import org.jalrenor.access.client.AccessClientBase;
import org.jalrenor.access.rest.permission.Permission;

/**
 * gRPC access to permissions: a long-lived change stream and a one-shot lookup by users and
 * groups.
 */
public interface GrpcPermissionsClient extends AccessClientBase<GrpcPermissionsClient> {
    /**
     * Observe permissions and entities affected by permission changes.
     * The handler is a consumer function which obtains the affected permission identifiers, user names and group names.
     *
     * @param handler to obtain the collection per each event of permissions invalidation
     */
    void onPermissionsAffected(Consumer<GrpcAffectedEntitiesResponse> handler);

    /**
     * List of permissions and their granted actions on resources for given users and groups.
     *
     * @param usernames  list of user names
     * @param groupNames list of group names
     * @return list of permissions
     */
    List<Permission> listByUserGroups(List<String> usernames, List<String> groupNames);
}
