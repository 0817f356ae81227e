/*
 * Decides whether a token can be revoked: either its extension resolves to the REVOCABLE flag or
 * its lifetime qualifies by expiry. The inputs and both partial results are logged at debug level.
 */
package org.jalrenor.access.util;

import lombok.extern.slf4j.Slf4j;

import org.jalrenor.access.token.TokenFlag;
import org.jalrenor.access.token.TokenFlagUtils;

@Slf4j
public class TokenRevocationUtils {

    private TokenRevocationUtils() {
    }

    public static boolean isTokenRevocable(Long tknExpirationTimeInMillis, long tknIssuedAtInMillis,
            String tknExtension,
            long revocableExpiryThresholdMillis) {
        boolean revocableByTokenFlag = revocabilityByTokenFlag(tknExtension);
        boolean revocableByTokenExpiry = isRevocableByExpiry(tknExpirationTimeInMillis, tknIssuedAtInMillis, revocableExpiryThresholdMillis);
        log.debug("Checking revocability - tknExtension [{}] tknExpirationTimeInMillis [{}] tknIssuedAtInMillis [{}]" +
                        " revocableExpiryThresholdMillis [{}] revocabilityByTokenFlag [{}] ,isRevocableByExpiry [{}]",
                tknExtension, tknExpirationTimeInMillis, tknIssuedAtInMillis, revocableExpiryThresholdMillis, revocableByTokenFlag, revocableByTokenExpiry);
        // Both checks are computed before the OR so the debug line can show each of them.
        return revocableByTokenFlag || revocableByTokenExpiry;
    }

    private static boolean revocabilityByTokenFlag(String tknExtension) {
        TokenFlag tokenFlag = TokenFlagUtils.fromExtension(tknExtension);
        return TokenFlag.REVOCABLE.equals(tokenFlag);
    }

    public static boolean isRevocableByExpiry(Long expirationTimeInMillis, long issuedAtInMillis, long revocableExpiryThresholdMillis) {
        // A null or zero expiration counts as never expiring and is revocable whatever the
        // threshold; this test comes first, so the subtraction never unboxes null.
        return isNonExpirableToken(expirationTimeInMillis) ||
                (revocableExpiryThresholdMillis >= 0 &&
                        (expirationTimeInMillis - issuedAtInMillis) >= revocableExpiryThresholdMillis);
    }

    private static boolean isNonExpirableToken(Long expirationTimeInMillis) {
        return expirationTimeInMillis == null || expirationTimeInMillis == 0L;
    }
}
