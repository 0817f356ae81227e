/*
 * Upgrades a versioned config step by step from its current version to the latest. migrateIfNeeded
 * exits early when the version is already the latest. Otherwise the versions after the current one
 * are applied in list order, and each one runs its converters, records the new version and saves.
 * Progress messages go to info when verbose and to debug otherwise.
 */
package org.jalrenor.access.migration;

import java.util.List;

import org.jalrenor.access.migration.api.MigratableConfig;
import org.jalrenor.access.migration.api.MigratableConfigConverter;
import org.jalrenor.access.migration.api.MigratableConfigVersion;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigMigrationRunner {

    private static final Logger log = LoggerFactory.getLogger(ConfigMigrationRunner.class);

    private final boolean verbose;

    public ConfigMigrationRunner(boolean verbose) {
        this.verbose = verbose;
    }

    public ConfigMigrationRunner() {
        this(true);
    }

    /**
     * Migrates given config if needed, and saves it to the persistence if needed.
     *
     * @return Whether a migration was applied.
     */
    public boolean migrateIfNeeded(MigratableConfig config) {
        MigratableConfigVersion configVersion = config.getConfigVersion();

        if (configVersion.isLatest()) {
            log.debug("{} (version {}) is up to date, nothing to migrate",
                    config.getClass().getSimpleName(), configVersion.getVersionString());
            return false;
        }

        doMigrate(config, configVersion);
        return true;
    }

    private void doMigrate(MigratableConfig config, MigratableConfigVersion configVersion) {
        // The last entry is read as the target version, so this assumes at least one later version
        // exists.
        List<MigratableConfigVersion> versionsToMigrate = getConfigVersionsToMigrate(configVersion);
        log("Current version of {} is {}, latest version is {}. Applying migrations.",
                config.getConfigName(),
                configVersion.getVersionString(),
                versionsToMigrate.get(versionsToMigrate.size() - 1).getVersionString()
        );
        versionsToMigrate.forEach(version -> applyVersion(config, version));
    }

    /**
     * Each version is saved right after its own converters. If a later converter throws, the
     * versions before it stay recorded and saved.
     */
    private void applyVersion(MigratableConfig config, MigratableConfigVersion version) {
        log("Migrating {} to version {}", config.getConfigName(), version.getVersionString());
        applyConverters(config, version.getConverters());
        config.updateVersion(version);
        config.save();
    }

    private void applyConverters(MigratableConfig config, List<? extends MigratableConfigConverter> converters) {
        converters.forEach(converter -> converter.convert(config));
    }

    /**
     * Returns the subset of config versions that is between given version and the latest version inclusive the latter.
     */
    private List<MigratableConfigVersion> getConfigVersionsToMigrate(MigratableConfigVersion currentVersion) {
        List<MigratableConfigVersion> versions = currentVersion.allVersions();
        // Example: allVersions [v1, v2, v3] with current v1 gives index 0, so subList(1, 3) is
        // [v2, v3]. A current version absent from the list gives indexOf -1, and thus every
        // version is returned.
        return versions.subList(versions.indexOf(currentVersion) + 1, versions.size());
    }

    private void log(String message, Object... args) {
        if (verbose) {
            log.info(message, args);
        } else {
            log.debug(message, args);
        }
    }
}
