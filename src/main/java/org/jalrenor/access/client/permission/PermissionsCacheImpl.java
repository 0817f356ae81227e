/*
 * Implements the permission cache on top of an authenticated access client. Five lazy caches hold
 * user-to-permission-id sets, group-to-permission-id sets, permissions by id, user records and
 * each group's admin flag, and misses are loaded through the client's gRPC and REST calls. Every
 * loaded permission is indexed by addPermissionsToCache, which adds its id to the sets of each
 * user and group named in its actions. A check first grants everything to admins, by user or group
 * flag. It then gathers the user's and groups' permissions of the requested resource type that
 * allow the action, and finally matches repository keys and include/exclude path patterns;
 * invalidation events clear the affected entries and are relayed to registered subscribers.
 */
package org.jalrenor.access.client.permission;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.jalrenor.access.client.AccessClient;
import org.jalrenor.access.client.permission.customdata.ArtifactoryRepoType;
import org.jalrenor.access.client.permission.customdata.CustomData;
import org.jalrenor.access.client.permission.customdata.RepoCustomData;
import org.jalrenor.access.common.Action;
import org.jalrenor.access.common.ResourceType;
import org.jalrenor.access.rest.group.Group;
import org.jalrenor.access.rest.permission.Permission;
import org.jalrenor.access.rest.permission.Permissions;
import org.jalrenor.access.rest.user.User;
import org.jalrenor.client.util.PathUtils;
import org.jalrenor.common.ArgUtils;
import org.jalrenor.common.LazyCache;
import org.jalrenor.common.LazyCacheImpl;
import org.jalrenor.common.PathMatcher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PermissionsCacheImpl implements PermissionsCache {

    private static final Logger log = LoggerFactory.getLogger(PermissionsCacheImpl.class);
    /**
     * Repository-key wildcards: a permission whose repo keys contain ANY applies to every
     * repository, and the other three apply only to repositories of the matching
     * ArtifactoryRepoType.
     */
    private static final String ANY = "ANY";
    private static final String ANY_LOCAL = "ANY LOCAL";
    private static final String ANY_REMOTE = "ANY REMOTE";
    private static final String ANY_DISTRIBUTION = "ANY DISTRIBUTION";

    private AccessClient accessClient;
    /**
     * Consumers added by subscribeToInvalidations, called in order of registration after the
     * caches have processed an event.
     */
    private List<Consumer<GrpcAffectedEntitiesResponse>> invalidationSubscribers = Lists.newArrayList();
    /**
     * User name to ids of permissions whose user actions name that user; filled by
     * addPermissionsToCache.
     */
    private final LazyCacheImpl<String, Set<String>> usersCache;
    /**
     * Group name to ids of permissions whose group actions name that group; filled by
     * addPermissionsToCache.
     */
    private final LazyCacheImpl<String, Set<String>> groupsCache;
    private final LazyCacheImpl<String, Permission> permissionCache;
    /**
     * Keyed by user name; supplies the user's groups and the artifactory_admin flag.
     */
    private final LazyCacheImpl<String, User> userInfoCache;
    /**
     * Group name to whether that group's artifactory_admin custom data reads as true.
     */
    private final LazyCacheImpl<String, Boolean> adminGroups;

    public PermissionsCacheImpl(AccessClient accessClient) {
        this.accessClient = accessClient;
        // Checked before any cache is built, so an unauthenticated client yields no object.
        if (!accessClient.hasAuth()) {
            throw new IllegalStateException("Unable to initialize permissions cache: Unauthenticated client");
        }
        // Each cache receives a single-key loader, a bulk loader and a load-everything loader;
        // userInfoCache has no bulk or full loader and adminGroups no full loader, both passed as
        // null.
        this.usersCache = new LazyCacheImpl<>(this::getUserPermissions, this::getUsersPermissions, this::getAllUsersPermissions, 720);
        this.groupsCache = new LazyCacheImpl<>(this::getGroupPermissions, this::getGroupsPermissions, this::getAllGroupsPermissions, 720);
        this.permissionCache = new LazyCacheImpl<>(this::getPermission, this::getPermissions, this::getAllPermissions, 720);
        this.userInfoCache = new LazyCacheImpl<>(this::getUser, null, null, 720);
        this.adminGroups = new LazyCacheImpl<>(this::getGroup, this::getGroups, null, 720);

        log.debug("Subscribing to permission cache");
        // Registered last so that an event delivered to actOnUpdates finds all five caches already
        // assigned.
        this.accessClient.grpcPermissions().onPermissionsAffected(this::actOnUpdates);
    }

    @Override
    public void subscribeToInvalidations(Consumer<GrpcAffectedEntitiesResponse> listener) {
        invalidationSubscribers.add(listener);
    }

    /**
     * A full event clears every cache. Otherwise user names clear usersCache and userInfoCache,
     * group names clear groupsCache and adminGroups, and permission ids clear permissionCache, so
     * changed memberships and admin flags are reloaded on next use.
     */
    private void actOnUpdates(GrpcAffectedEntitiesResponse grpcAffectedEntitiesResponse) {
        if (grpcAffectedEntitiesResponse.isFullInvalidationEvent()) {
            log.debug("Received invalidate all permissions update event");
            usersCache.invalidateAll();
            groupsCache.invalidateAll();
            permissionCache.invalidateAll();
            userInfoCache.invalidateAll();
            adminGroups.invalidateAll();
        } else {
            log.debug("Received permissions update event");
            usersCache.invalidate(grpcAffectedEntitiesResponse.getUserNames());
            groupsCache.invalidate(grpcAffectedEntitiesResponse.getGroupNames());
            permissionCache.invalidate(grpcAffectedEntitiesResponse.getPermissionIds());
            userInfoCache.invalidate(grpcAffectedEntitiesResponse.getUserNames());
            adminGroups.invalidate(grpcAffectedEntitiesResponse.getGroupNames());
        }

        // Subscribers run only after the local caches are invalidated, so a subscriber that
        // queries this cache triggers fresh loads.
        if (!invalidationSubscribers.isEmpty()) {
            log.debug("Notifying other listeners on permissions update event");
            invalidationSubscribers.forEach(subscriber -> notifySubscriber(grpcAffectedEntitiesResponse, subscriber));
        }
    }

    private void notifySubscriber(GrpcAffectedEntitiesResponse grpcAffectedEntitiesResponse, Consumer<GrpcAffectedEntitiesResponse> subscriber) {
        // Exceptions are caught per subscriber so one failing subscriber neither stops the later
        // ones nor propagates into the event callback.
        try {
            subscriber.accept(grpcAffectedEntitiesResponse);
        } catch (Exception e) {
            log.error("Failed to notify invalidation subscriber to changes");
            log.debug("", e);
        }
    }

    @Override
    public LazyCache<String, Set<String>> usersCache() {
        return usersCache;
    }

    @Override
    public LazyCache<String, Set<String>> groupsCache() {
        return groupsCache;
    }

    @Override
    public LazyCache<String, Permission> permissionCache() {
        return permissionCache;
    }

    @Override
    public boolean isAdmin(String username, List<String> overridingGroupsNames) {
        // Overriding groups replace the user's stored groups; an unknown user falls back to an
        // empty group set.
        if (overridingGroupsNames != null) {
            return isAdminInternal(username, overridingGroupsNames);
        } else {
            return isAdminInternal(username, userInfoCache.value(username)
                    .map(User::getGroups)
                    .orElse(Collections.emptySet()));
        }
    }

    private boolean isAdminInternal(String username, Collection<String> groupNames) {
        // The user's own admin flag is checked first and, when true, skips the group lookup; that
        // flag is consulted even when overriding groups are passed. Groups with no value in
        // adminGroups are skipped, so only a present true value makes a group grant admin.
        return userInfoCache.value(username).map(this::isAdmin).orElse(false) ||
                adminGroups.getValues(groupNames).values().stream()
                        .filter(Optional::isPresent)
                        .anyMatch(Optional::get);
    }

    @Override
    public void prefetch() {
        log.debug("Pre-fetching all permissions");
        // Each permission returned is indexed into the user, group and permission caches.
        Permissions permissions = accessClient.permissions().findPermissions();
        permissions.getPermissions().forEach(this::addPermissionsToCache);
    }

    @Override
    public boolean canRead(String username, String repo, String path, String repoType, ResourceType resourceType, List<String> overridingGroupsNames) {
        return canDoAction(username, repo, path, repoType, resourceType, overridingGroupsNames, Action.READ);
    }

    @Override
    public boolean canDeploy(String username, String repo, String path, String repoType, ResourceType resourceType, List<String> overridingGroupsNames) {
        return canDoAction(username, repo, path, repoType, resourceType, overridingGroupsNames, Action.DEPLOY);
    }

    @Override
    public boolean canAnnotate(String username, String repo, String path, String repoType, ResourceType resourceType, List<String> overridingGroupsNames) {
        return canDoAction(username, repo, path, repoType, resourceType, overridingGroupsNames, Action.ANNOTATE);
    }

    @Override
    public boolean canDelete(String username, String repo, String path, String repoType, ResourceType resourceType, List<String> overridingGroupsNames) {
        return canDoAction(username, repo, path, repoType, resourceType, overridingGroupsNames, Action.DELETE);
    }

    @Override
    public boolean canManage(String username, String repo, String path, String repoType, ResourceType resourceType, List<String> overridingGroupsNames) {
        return canDoAction(username, repo, path, repoType, resourceType, overridingGroupsNames, Action.MANAGE);
    }

    @Override
    public boolean canManageData(String username, String repo, String path, String repoType, ResourceType resourceType, List<String> overridingGroupsNames) {
        return canDoAction(username, repo, path, repoType, resourceType, overridingGroupsNames, Action.MANAGE_XRAY_MD);
    }

    @Override
    public boolean canManageWatches(String username, String repo, String path, String repoType, ResourceType resourceType, List<String> overridingGroupsNames) {
        return canDoAction(username, repo, path, repoType, resourceType, overridingGroupsNames, Action.MANAGE_WATCHES);
    }

    @Override
    public boolean canDistribute(String username, String repo, String path, String repoType, ResourceType resourceType, List<String> overridingGroupsNames) {
        return canDoAction(username, repo, path, repoType, resourceType, overridingGroupsNames, Action.DISTRIBUTE);
    }

    @Override
    public boolean canManagePolicies(String username, String repo, String path, String repoType, ResourceType resourceType, List<String> overridingGroupsNames) {
        return canDoAction(username, repo, path, repoType, resourceType, overridingGroupsNames, Action.MANAGE_POLICIES);
    }

    /**
     * Shared by every can* check: true for an admin, otherwise true only if one collected
     * permission covers the repository and path.
     */
    private boolean canDoAction(String username, String repoKey, String path, String repoTypeName, ResourceType resourceType, List<String> overridingGroupsNames, Action requiredAction) {
        // Username and repo must be non-blank and the resource type non-null; path and repo type
        // name are not checked here.
        validate(username, repoKey, resourceType);
        ArtifactoryRepoType repoType = ArtifactoryRepoType.fromName(repoTypeName);

        // Stored groups are copied into a new list; an unknown user gets an empty list.
        List<String> groupNames = overridingGroupsNames != null ?
                overridingGroupsNames :
                userInfoCache.value(username).map(User::getGroups).map(Lists::newArrayList).orElse(Lists.newArrayList());

        // Admins pass every action on every repository and path without any permission lookup.
        if (isAdminInternal(username, groupNames)) {
            return true;
        }

        List<Permission> permissions = Lists.newArrayList();
        // Direct grants: permissions listed for the user, kept only if of the requested resource
        // type and if the user's own action set contains the required action, so a set holding
        // only READ does not satisfy a DEPLOY check.
        usersCache.value(username).ifPresent(userPermissions ->
                permissionCache.getValues(userPermissions).values().stream()
                        .filter(Optional::isPresent)
                        .map(Optional::get)
                        .filter(perm -> perm.getResourceType().equals(resourceType))
                        .filter(perm -> perm.getActions().getUserActions().get(username).contains(requiredAction))
                        .forEach(permissions::add));

        // Group grants are filtered the same way, using the action set of the group named by the
        // map key, and groups with no cached ids are skipped. A permission reached through both
        // the user and a group is added twice, which does not change the anyMatch result.
        Map<String, Optional<Set<String>>> groupsPermissions = groupsCache.getValues(groupNames);
        for (Map.Entry<String, Optional<Set<String>>> groupPermissions : groupsPermissions.entrySet()) {
            Optional<Set<String>> value = groupPermissions.getValue();
            if (!value.isPresent()) {
                continue;
            }
            value.get().stream()
                    .map(permissionCache::value)
                    .filter(Optional::isPresent)
                    .map(Optional::get)
                    .filter(perm -> perm.getResourceType().equals(resourceType))
                    .filter(perm -> perm.getActions().getGroupActions().get(groupPermissions.getKey()).contains(requiredAction))
                    .forEach(permissions::add);
        }

        // Action and type filtering is done; only repository and path decide from here.
        return hasPermissionOnPath(repoKey, path, resourceType, repoType, permissions);
    }

    private boolean hasPermissionOnPath(String repo, String path, ResourceType resourceType, ArtifactoryRepoType repoType, List<Permission> permissions) {
        // True as soon as one collected permission covers the repository and path.
        return permissions.stream().anyMatch(permission -> {
            // Each permission's custom data is read as RepoCustomData, which supplies the repo
            // keys and the include and exclude patterns.
            RepoCustomData customData = (RepoCustomData) CustomData.fromCustomData(permission.getCustomData());
            // Skip repo key filtering for build resource type
            if (!resourceType.equals(ResourceType.BUILD) && !permissionAppliesOnRepo(customData.getRepoKeys(), repo, repoType)) {
                return false;
            }
            // For builds the repo key is ignored and only the patterns decide.
            return permissionIncludesAndDoesNotExcludePath(
                    path,
                    PathUtils.includesExcludesPatternToStringList(customData.getIncludePattern()),
                    PathUtils.includesExcludesPatternToStringList(customData.getExcludePattern()));
        });
    }

    private boolean permissionIncludesAndDoesNotExcludePath(String path, List<String> includePatterns, List<String> excludePattern) {
        // An empty include list matches nothing, so the permission is denied; an empty exclude
        // list excludes nothing.
        boolean anyInclude = includePatterns.stream().anyMatch(pattern -> PathMatcher.matches(pattern, path));
        if (!anyInclude) {
            return false;
        }
        // Exclusion wins: a path matching both an include and an exclude pattern is denied.
        return excludePattern.stream().noneMatch(pattern -> PathMatcher.matches(pattern, path));
    }

    private boolean permissionAppliesOnRepo(List<String> repoKeys, String repo, ArtifactoryRepoType repoType) {
        // A permission with no repo keys never applies to a non-build resource.
        if (repoKeys.isEmpty()) {
            return false;
        }

        // Example: keys [ANY REMOTE] accept a REMOTE repository of any name but reject a LOCAL one
        // unless its key is also listed by name.
        return repoKeys.contains(ANY)
                || (repoKeys.contains(ANY_LOCAL) && repoType.equals(ArtifactoryRepoType.LOCAL))
                || (repoKeys.contains(ANY_REMOTE) && repoType.equals(ArtifactoryRepoType.REMOTE))
                || (repoKeys.contains(ANY_DISTRIBUTION) && repoType.equals(ArtifactoryRepoType.DISTRIBUTION))
                || repoKeys.contains(repo);
    }

    private boolean isAdmin(User user) {
        // The admin flag is stored as boolean custom data on the user record.
        return user.getBooleanCustomData("artifactory_admin");
    }

    @Override
    public Collection<Permission> getUserPermissionsByType(String username, Collection<String> overridingGroupsNames, ResourceType resourceType) {
        // Overriding groups, when given, replace the user's stored groups; an unknown user has
        // none.
        Collection<String> groups = overridingGroupsNames == null ?
                userInfoCache.value(username).map(User::getGroups).orElse(Collections.emptySet()) :
                overridingGroupsNames;

        // Gathers the user's and each group's id sets; the later toSet removes ids shared between
        // them.
        Set<Optional<Set<String>>> permissions = Sets.newHashSet();
        permissions.add(usersCache.value(username));
        permissions.addAll(groupsCache.getValues(groups).values());
        Set<String> permissionIds = permissions.stream()
                .filter(Optional::isPresent)
                .map(Optional::get)
                .flatMap(Collection::stream)
                .collect(Collectors.toSet());

        // Returns every cached permission of the requested type without checking actions,
        // repositories or paths; ids that no longer resolve are dropped.
        return permissionCache.getValues(permissionIds).values().stream()
                .filter(Optional::isPresent)
                .map(Optional::get)
                .filter(permission -> permission.getResourceType().equals(resourceType))
                .collect(Collectors.toList());
    }

    private Set<String> getUserPermissions(String userName) {
        // Loads through the bulk path and picks this user's entry, which is null when no returned
        // permission names the user.
        return getUsersPermissions(Lists.newArrayList(userName)).get(userName);
    }

    private Set<String> getGroupPermissions(String groupName) {
        return getGroupsPermissions(Lists.newArrayList(groupName)).get(groupName);
    }

    /**
     * Null when the client finds no permission with that id.
     */
    private Permission getPermission(String permissionName) {
        return accessClient.permissions().findPermissionById(permissionName).orElse(null);
    }

    private Map<String, Set<String>> getUsersPermissions(List<String> userNames) {
        return getEntitiesPermissions(userNames, false);
    }


    private Map<String, Set<String>> getGroupsPermissions(List<String> groupNames) {
        return getEntitiesPermissions(groupNames, true);
    }

    private Map<String, Set<String>> getEntitiesPermissions(List<String> entityNames, boolean groups) {
        // No names means no remote call and an empty result.
        if (entityNames.isEmpty()) {
            return Maps.newHashMap();
        }

        // The gRPC listing takes user names and group names as separate arguments; the side not
        // being queried is passed as null.
        List<Permission> permissions = groups ?
                accessClient.grpcPermissions().listByUserGroups(null, entityNames) :
                accessClient.grpcPermissions().listByUserGroups(entityNames, null);

        // Each returned permission is indexed into the caches before they are read back.
        permissions.forEach(this::addPermissionsToCache);

        // The result copies the whole user or group cache, so it may hold names other than those
        // requested and omits requested names that no permission mentions.
        return (groups ? groupsCache : usersCache).asMap().entrySet().stream()
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    private Map<String, Permission> getPermissions(List<String> permissions) {
        // Fetches ids one at a time; ids not found are left out of the map.
        Map<String, Permission> permissionMap = Maps.newHashMap();
        for (String permissionId : permissions) {
            Permission permission = getPermission(permissionId);
            if (permission != null) {
                permissionMap.put(permissionId, permission);
            }
        }
        return permissionMap;
    }

    private void addPermissionsToCache(Permission permission) {
        // Adds the id to the set of each user and group key in the permission's actions, then
        // stores the permission under its interned id, the same instance placed in those sets.
        permission.getActions().getUserActions().keySet()
                .forEach(key -> addPermissionsToCache(key, permission, usersCache));
        permission.getActions().getGroupActions().keySet()
                .forEach(key -> addPermissionsToCache(key, permission, groupsCache));
        permissionCache.put(permission.getId().intern(), permission);
    }

    private void addPermissionsToCache(String key, Permission permission, LazyCache<String, Set<String>> cache) {
        // Locks the cache object so the read, add and put for one key do not interleave with
        // another indexing call on the same cache; a missing set is created as a concurrent set.
        synchronized (cache) {
            Set<String> cachedPermissions = cache.valueFromCache(key);
            if (cachedPermissions == null) {
                cachedPermissions = Sets.newConcurrentHashSet();
            }
            cachedPermissions.add(permission.getId().intern());
            cache.put(key, cachedPermissions);
        }
    }

    private Map<String, Set<String>> getAllUsersPermissions() {
        return getEntityPermissions(usersCache);
    }

    private Map<String, Set<String>> getAllGroupsPermissions() {
        return getEntityPermissions(groupsCache);
    }

    private Map<String, Permission> getAllPermissions() {
        // Both full loaders reload everything through prefetch and then return the cache's current
        // map.
        prefetch();
        return permissionCache.asMap();
    }

    private Map<String, Set<String>> getEntityPermissions(LazyCacheImpl<String, Set<String>> cache) {
        prefetch();
        return cache.asMap();
    }

    private Boolean getGroup(String groupName) {
        // A group the client cannot find counts as not admin.
        return accessClient.groups().findGroupByName(groupName).map(this::isGroupAdmin).orElse(false);
    }

    private Map<String, Boolean> getGroups(List<String> groups) {
        // Groups the client does not return are absent from the map; Collectors.toMap throws
        // IllegalStateException if two returned groups share a name.
        return accessClient.groups().findGroupsByNames(groups).getGroups().stream()
                .collect(Collectors.toMap(Group::getName, this::isGroupAdmin));
    }

    private User getUser(String username) {
        return accessClient.users().findUserByUsername(username).orElse(null);
    }

    private Boolean isGroupAdmin(Group group) {
        // Boolean.valueOf yields true only for the text true in any letter case, so missing or
        // other data means not admin.
        return Boolean.valueOf(group.getCustomData("artifactory_admin"));
    }

    private void validate(String username, String repo, ResourceType resourceType) {
        ArgUtils.requireNonBlank(username, "username could not be blank");
        ArgUtils.requireNonBlank(repo, "repository could not not be blank");
        ArgUtils.requireNonNull(resourceType, "resource type could not be null");
    }
}
