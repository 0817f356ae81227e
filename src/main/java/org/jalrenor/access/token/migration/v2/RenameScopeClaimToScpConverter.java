/*
 * Migrates token claims by moving the value under "scope" to "scp" and clearing "scope".
 */
package org.jalrenor.access.token.migration.v2;

import com.nimbusds.jwt.JWTClaimsSet;

import org.jalrenor.access.token.migration.JwtClaimsConverter;
import org.jalrenor.access.token.migration.JwtMigratableClaims;

/**
 * Version 2 names the scope claim "scp" (it was "scope").
 */
public class RenameScopeClaimToScpConverter implements JwtClaimsConverter {
    @Override
    public void convert(JwtMigratableClaims claims) {
        // A claims set is built from the builder only to read the current scope value; tokens
        // without "scope" are left as they are.
        JWTClaimsSet current = claims.getClaimsSetBuilder().build();
        Object scope = current.getClaim("scope");
        if (scope != null) {
            claims.getClaimsSetBuilder().claim("scp", scope).claim("scope", null);
        }
    }
}
