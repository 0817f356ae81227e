package org.jalrenor.access.migration.api;

import javax.annotation.Nonnull;

/**
 * A versioned configuration that ConfigMigrationRunner can bring up to date.
 */
public interface MigratableConfig {

    @Nonnull
    String getConfigName();

    @Nonnull
    MigratableConfigVersion getConfigVersion();

    /**
     * Only records the version. save() is the separate persisting step.
     */
    void updateVersion(@Nonnull MigratableConfigVersion version);

    /**
     * Persists the configuration after a version was applied.
     */
    void save();
}
