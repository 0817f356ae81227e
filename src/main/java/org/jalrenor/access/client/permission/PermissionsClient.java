/*
 * Declares the client operations for permissions: create, replace, update and delete, plus lookups
 * that return an empty Optional when nothing matches. It also lists all permissions, those of one
 * resource type, or those naming given users or groups. PermissionsCacheImpl uses findPermissions
 * to prefetch and findPermissionById to load single entries.
 */
package org.jalrenor.access.client.permission;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.jalrenor.access.client.AccessClientBase;
import org.jalrenor.access.common.ResourceType;
import org.jalrenor.access.rest.permission.Permission;
import org.jalrenor.access.rest.permission.PermissionRequest;
import org.jalrenor.access.rest.permission.Permissions;
import org.jalrenor.access.rest.permission.UpdatePermissionRequest;

public interface PermissionsClient extends AccessClientBase<PermissionsClient> {

    @Nonnull
    Permission createPermission(@Nonnull PermissionRequest permission);

    @Deprecated
    @Nonnull
    Optional<Permission> findPermissionByName(@Nonnull String permissionName);

    @Nonnull
    Optional<Permission> findPermissionById(@Nonnull String permissionId);

    @Nonnull
    Optional<Permission> findByResourceTypeAndDisplayName(@Nonnull ResourceType resourceType, @Nonnull String displayName);

    @Nonnull
    Permission replacePermission(@Nonnull PermissionRequest permission);

    @Deprecated
    void deletePermissionByName(@Nonnull String permissionName);

    void deletePermissionById(@Nonnull String permissionId);

    @Nonnull
    Permission updatePermission(@Nonnull UpdatePermissionRequest permission);

    @Nonnull
    Permissions findPermissions();

    @Nonnull
    Permissions findPermissionsByResourceType(@Nonnull ResourceType resourceType);

    long lastUpdated();

    /**
     * Either list may be null, so a caller can query by users only or by groups only.
     */
    @Nonnull
    Permissions findPermissionByUserNamesOrGroupNames(@Nullable List<String> usernames, @Nullable List<String> groupNames);

}
