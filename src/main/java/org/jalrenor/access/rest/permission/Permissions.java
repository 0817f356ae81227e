/*
 * Read-only view of a list of permissions that is declared never null.
 */
package org.jalrenor.access.rest.permission;

import java.util.List;

import javax.annotation.Nonnull;

public interface Permissions {
    @Nonnull
    List<Permission> getPermissions();
}
