package org.jalrenor.access.common;

/**
 * Kind of a platform configuration event.
 */
public enum PlatformConfigUpdateType {
    /**
     * Jackson writes these by name, so renaming a constant changes what is written.
     */
    UPDATE,
    DELETE,
    FULL_INVALIDATION
}
