package org.jalrenor.access.token.migration.v2;

import org.jalrenor.access.token.migration.JwtClaimsConverter;
import org.jalrenor.access.token.migration.JwtMigratableClaims;

/**
 * Version 2 no longer keeps the "refreshable" claim in the token.
 */
public class RemoveRefreshableClaimConverter implements JwtClaimsConverter {
    @Override
    public void convert(JwtMigratableClaims claims) {
        // Setting a claim to null in the Nimbus builder removes it; a token without the claim is
        // left unchanged.
        claims.getClaimsSetBuilder().claim("refreshable", null);
    }
}
