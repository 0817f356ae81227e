package org.jalrenor.access.client.project;

/**
 * Kind of a project role.
 */
public enum RoleType {
    /**
     * Jackson writes these by constant name, so renaming one changes the JSON form.
     */
    ADMIN,
    PREDEFINED,
    CUSTOM
}
