/*
 * Immutable Lombok value type with a builder, holding a barcode and a key.
 */
package org.jalrenor.access.rest.user;

import lombok.Builder;
import lombok.Value;

@Value
@Builder
public class EnrollUserResponse {
    String barcode;
    String key;
}
