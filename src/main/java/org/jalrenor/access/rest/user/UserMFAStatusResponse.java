/*
 * Immutable Lombok value type with a builder, holding one MFA status string.
 */
package org.jalrenor.access.rest.user;

import lombok.Builder;
import lombok.Value;

@Value
@Builder
public class UserMFAStatusResponse {
    String status;
}
