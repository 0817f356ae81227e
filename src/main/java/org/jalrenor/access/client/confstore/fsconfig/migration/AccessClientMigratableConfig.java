/*
 * Reads the client's config file through FileConfigProperties and reports which migration version
 * it is at, taken from the .config.version property.
 */
package org.jalrenor.access.client.confstore.fsconfig.migration;

import java.io.File;

import javax.annotation.Nonnull;

import org.jalrenor.access.common.FileConfigProperties;
import org.jalrenor.access.migration.api.MigratableConfigVersion;

/**
 * Migratable config stored on local file system
 */

public class AccessClientMigratableConfig extends FileConfigProperties {

    public AccessClientMigratableConfig(@Nonnull File configFile) {
        super(configFile);
    }

    @Override
    @Nonnull
    public MigratableConfigVersion getConfigVersion() {
        String version = getProperty(getVersionPropertyName());
        // A file without the version property counts as the first version, v1. A value such as "2"
        // is looked up by its version string and gives v2.
        if (version != null) {
            return AccessClientMigratableConfigVersion.fromVersionString(version);
        }
        return AccessClientMigratableConfigVersion.v1;
    }

    @Override
    protected String getVersionPropertyName() {
        return ".config.version";
    }
}
