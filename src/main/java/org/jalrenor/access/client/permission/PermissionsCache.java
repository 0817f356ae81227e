/*
 * Declares a read-through cache of permissions with three keyed caches: user name to permission
 * ids, group name to permission ids, and permission id to permission. It also offers a hook for
 * callers to hear about invalidations, and checks that decide whether a user may perform one
 * action on a repository path for a given resource type. Each check takes an optional list of
 * group names that, when not null, is used in place of the user's own groups.
 */
package org.jalrenor.access.client.permission;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import org.jalrenor.access.common.ResourceType;
import org.jalrenor.access.rest.permission.Permission;
import org.jalrenor.common.LazyCache;

public interface PermissionsCache {

    LazyCache<String, Set<String>> usersCache();

    LazyCache<String, Set<String>> groupsCache();

    LazyCache<String, Permission> permissionCache();

    /**
     * The consumer is handed each invalidation event that the cache receives.
     */
    void subscribeToInvalidations(Consumer<GrpcAffectedEntitiesResponse> invalidationSubscriber);

    Collection<Permission> getUserPermissionsByType(String username, Collection<String> userGroups, ResourceType resourceType);

    /**
     * Loads permissions ahead of use so later checks can be answered from the caches.
     */
    void prefetch();

    boolean canRead(String username, String repo, String path, String repoType, ResourceType resourceType, @Nullable List<String> overridingGroupsNames);

    boolean canDeploy(String username, String repo, String path, String repoType, ResourceType resourceType, @Nullable List<String> overridingGroupsNames);

    boolean canAnnotate(String username, String repo, String path, String repoType, ResourceType resourceType, @Nullable List<String> overridingGroupsNames);

    boolean canDelete(String username, String repo, String path, String repoType, ResourceType resourceType, @Nullable List<String> overridingGroupsNames);

    boolean canManage(String username, String repo, String path, String repoType, ResourceType resourceType, @Nullable List<String> overridingGroupsNames);

    boolean canManageData(String username, String repo, String path, String repoType, ResourceType resourceType, @Nullable List<String> overridingGroupsNames);

    boolean canManageWatches(String username, String repo, String path, String repoType, ResourceType resourceType, @Nullable List<String> overridingGroupsNames);

    boolean canDistribute(String username, String repo, String path, String repoType, ResourceType resourceType, @Nullable List<String> overridingGroupsNames);

    boolean canManagePolicies(String username, String repo, String path, String repoType, ResourceType resourceType, @Nullable List<String> overridingGroupsNames);

    /**
     * Unlike the can* checks, this takes no repository, path or resource type.
     */
    boolean isAdmin(String username, List<String> overridingGroupsNames);
}
