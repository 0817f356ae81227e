package org.jalrenor.access.token.migration;

import org.jalrenor.access.migration.api.MigratableConfig;
import org.jalrenor.access.migration.api.MigratableConfigConverter;

/**
 * Converter of the claims of a JWT access token.
 */
public interface JwtClaimsConverter extends MigratableConfigConverter {

    void convert(JwtMigratableClaims claims);

    /**
     * Throws ClassCastException for any config that is not JwtMigratableClaims.
     */
    @Override
    default void convert(MigratableConfig config) {
        convert((JwtMigratableClaims) config);
    }
}
