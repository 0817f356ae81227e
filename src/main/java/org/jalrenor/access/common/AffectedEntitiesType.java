package org.jalrenor.access.common;

/**
 * What a permissions-affected event covers: everything (caches must be dropped) or the listed entities only.
 */
public enum AffectedEntitiesType {
    /**
     * Jackson writes these by name, so renaming a constant changes what is written.
     */
    FULL_INVALIDATION,
    PARTIAL
}
