package org.jalrenor.access.migration.api;

import java.util.List;

/**
 * A version of a configuration, with the converters that take the previous version to it.
 */
public interface MigratableConfigVersion {

    List<? extends MigratableConfigConverter> getConverters();

    String getVersionString();

    /**
     * @return all versions, oldest first
     */
    List<MigratableConfigVersion> allVersions();

    default boolean isLatest() {
        List<MigratableConfigVersion> versions = allVersions();
        // Compares by identity. allVersions() must return these very instances, such as enum
        // constants, with the latest last.
        return versions.get(versions.size() - 1) == this;
    }
}
