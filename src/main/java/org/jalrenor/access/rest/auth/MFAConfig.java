/*
 * Immutable value holding a list of authenticator names, created through a Lombok builder.
 */
package org.jalrenor.access.rest.auth;

import java.util.List;

import lombok.Builder;
import lombok.Value;

@Value
@Builder
public class MFAConfig {

    List<String> authenticators;

}
