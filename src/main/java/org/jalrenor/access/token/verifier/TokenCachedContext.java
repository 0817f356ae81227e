/*
 * Verify-result cache key; @Value makes equality cover both fields.
 */
package org.jalrenor.access.token.verifier;

import lombok.Value;

@Value
public class TokenCachedContext {
    String tokenValue;
    String audience;
}
