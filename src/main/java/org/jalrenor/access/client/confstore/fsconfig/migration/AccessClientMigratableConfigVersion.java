/*
 * Defines the ordered client config versions, each carrying the property converters that take a
 * config from the previous version to it. At class load, the static block checks three things:
 * version strings are distinct, each constant's name is "v" plus its version string, and every
 * version after v1 has at least one converter. Declaration order matters, because current() takes
 * the last constant.
 */
package org.jalrenor.access.client.confstore.fsconfig.migration;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;

import org.jalrenor.access.migration.api.MigratableConfigConverter;
import org.jalrenor.access.migration.api.MigratableConfigVersion;
import org.jalrenor.access.migration.api.properties.PropertiesConverter;
import org.jalrenor.access.migration.api.properties.RemovePropertyConverter;
import org.jalrenor.access.util.EnumUtils;

/**
 * Access client config versions
 */
public enum AccessClientMigratableConfigVersion implements MigratableConfigVersion {
    v1("1"),
    /**
     * v2 is reached by three RemovePropertyConverter steps, one for each http.* key named here.
     */
    v2("2", new RemovePropertyConverter("http.port"), new RemovePropertyConverter("http.tls_port"),
            new RemovePropertyConverter("http.interface"));

    static {
        EnumUtils.assertDistinctValues(values(), AccessClientMigratableConfigVersion::getVersionString);
        EnumUtils.assertNamingConvention(values(),
                accessClientMigratableConfigVersion -> "v" + accessClientMigratableConfigVersion.getVersionString(),
                "enum value name needs to start with 'v' and match the version string");
        EnumUtils.assertRuleApplies(values(),
                "conversions required",
                accessClientMigratableConfigVersion -> accessClientMigratableConfigVersion == v1
                        || !accessClientMigratableConfigVersion.converters.isEmpty(),
                "every new version must have at least one converter (except the first version)");
    }

    private final String version;
    private final List<PropertiesConverter> converters;

    AccessClientMigratableConfigVersion(@Nonnull String version, PropertiesConverter... converters) {
        this.version = Objects.requireNonNull(version, "version is required");
        // Arrays.asList wraps the varargs array in a fixed-size list. For v1, declared without
        // converters, the list is empty, which the static check allows only for v1.
        this.converters = Arrays.asList(converters);
    }

    @Override
    public List<? extends MigratableConfigConverter> getConverters() {
        return converters;
    }

    @Override
    public String getVersionString() {
        return version;
    }

    @Override
    public List<MigratableConfigVersion> allVersions() {
        return Arrays.asList(values());
    }

    public static AccessClientMigratableConfigVersion fromVersionString(String version) {
        // Matches by version string, not by constant name: "2" yields v2.
        return EnumUtils.fromValue(values(), version, AccessClientMigratableConfigVersion::getVersionString);
    }

    public static AccessClientMigratableConfigVersion current() {
        AccessClientMigratableConfigVersion[] versions = values();
        // The newest version is the last declared constant. With v1 and v2 declared this returns
        // v2, so a new version has to be appended at the end.
        return versions[versions.length - 1];
    }

}
