package org.jalrenor.access.migration.api;

/**
 * One conversion step of a configuration.
 */
public interface MigratableConfigConverter {
    /**
     * Changes the config in place and returns nothing.
     */
    void convert(MigratableConfig config);
}
