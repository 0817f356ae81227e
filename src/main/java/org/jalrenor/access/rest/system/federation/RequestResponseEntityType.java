package org.jalrenor.access.rest.system.federation;

/**
 * Entities synchronised with a federation server.
 */
public enum RequestResponseEntityType {
    /**
     * Jackson writes these by constant name, so renaming one changes the JSON form.
     */
    USERS,
    GROUPS,
    PERMISSIONS,
    TOKENS
}
