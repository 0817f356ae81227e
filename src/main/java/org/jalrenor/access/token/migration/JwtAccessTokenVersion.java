package org.jalrenor.access.token.migration;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;

import org.jalrenor.access.migration.api.MigratableConfigConverter;
import org.jalrenor.access.migration.api.MigratableConfigVersion;
import org.jalrenor.access.token.migration.v2.RemoveRefreshableClaimConverter;
import org.jalrenor.access.token.migration.v2.RenameScopeClaimToScpConverter;
import org.jalrenor.access.util.EnumUtils;

/**
 * Versions and converters for the generated JWT access token.
 */
public enum JwtAccessTokenVersion implements MigratableConfigVersion {
    // Versions must be defined in ascending order
    v1("1.0.0"),
    /**
     * Listing order matters: current() takes the last constant, so a new version must be appended
     * after v2. The converters given here run when migrating to this version.
     */
    v2("2",
        new RemoveRefreshableClaimConverter(),
        new RenameScopeClaimToScpConverter()
    );

    private final String version;
    private final List<JwtClaimsConverter> converters;

    JwtAccessTokenVersion(@Nonnull String version, JwtClaimsConverter... converters) {
        this.version = Objects.requireNonNull(version, "version is required");
        // Wraps the varargs array; with no converters (v1) the list is empty, not null.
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
        // Returned in declaration order, which is ascending by the rule above.
        return Arrays.asList(JwtAccessTokenVersion.values());
    }

    /**
     * Returns the version matching the given string.
     *
     * @param version version string
     * @return JwtAccessTokenVersion enum
     */
    public static JwtAccessTokenVersion fromVersionString(String version) {
        // Matches on the version string itself ("1.0.0", "2"), not the constant name.
        return EnumUtils.fromValue(JwtAccessTokenVersion.values(), version, JwtAccessTokenVersion::getVersionString);
    }

    /**
     * Returns the latest version of this enumeration.
     *
     * @return Latest version of the JWT access token enumeration.
     */
    public static JwtAccessTokenVersion current() {
        // Relies on declaration order; with v1 and v2 this returns v2.
        return JwtAccessTokenVersion.values()[JwtAccessTokenVersion.values().length - 1];
    }
}
