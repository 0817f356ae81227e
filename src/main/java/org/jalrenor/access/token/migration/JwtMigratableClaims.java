/*
 * Adapts a JWT claims set to the migration API, keeping a builder seeded from the claims together
 * with the token version, and exposing the builder for edits and the version for updates.
 */
package org.jalrenor.access.token.migration;

import com.nimbusds.jwt.JWTClaimsSet;

import java.util.Objects;

import javax.annotation.Nonnull;

import org.jalrenor.access.migration.api.MigratableConfig;
import org.jalrenor.access.migration.api.MigratableConfigVersion;

/**
 * Migratable representation of JWT claims.
 */
public class JwtMigratableClaims implements MigratableConfig {

    private JwtAccessTokenVersion version;
    private JWTClaimsSet.Builder claimsSetBuilder;

    public JwtMigratableClaims(@Nonnull JWTClaimsSet claimsSet, @Nonnull JwtAccessTokenVersion version) {
        // The builder copies the claims, so edits made through it leave the passed claims set
        // untouched.
        this.claimsSetBuilder = new JWTClaimsSet.Builder(Objects.requireNonNull(claimsSet, "claims set is required"));
        this.version = Objects.requireNonNull(version, "version is required");
    }

    @Nonnull
    public JWTClaimsSet.Builder getClaimsSetBuilder() {
        return claimsSetBuilder;
    }

    @Override
    @Nonnull
    public String getConfigName() {
        return "JWT Access Token Claim Set";
    }

    @Override
    @Nonnull
    public MigratableConfigVersion getConfigVersion() {
        return version;
    }

    @Override
    public void updateVersion(@Nonnull MigratableConfigVersion version) {
        // Only JwtAccessTokenVersion values are accepted; any other implementation throws
        // ClassCastException here.
        this.version = (JwtAccessTokenVersion) version;
    }

    @Override
    public void save() {
    }
}
