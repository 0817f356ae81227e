/*
 * Immutable value with a builder for one configuration change; Lombok generates the getters that
 * AffectedConfigsModel requires.
 */
package org.jalrenor.access.client.platformconfig;

import lombok.Builder;
import lombok.Value;

import org.jalrenor.access.common.PlatformConfigUpdateType;

@Value
@Builder
public class AffectedConfigsModelImpl implements AffectedConfigsModel {
    PlatformConfigUpdateType type;
    String configKey;
    String configuration;
}
