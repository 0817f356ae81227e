package org.jalrenor.access.model;

import org.jalrenor.common.config.diff.GenerateDiffFunction;

/**
 * Whom a permission action is granted to.
 */
@GenerateDiffFunction
public enum PermissionPrincipalType {
    /**
     * Lower-case names are the default Jackson form, so "user" and "group" are written as they
     * stand.
     */
    user,
    group
}
