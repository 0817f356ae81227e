package org.jalrenor.access.client.platformconfig;

import org.jalrenor.access.common.PlatformConfigUpdateType;

/**
 * A platform configuration change event.
 */
public interface AffectedConfigsModel {

    PlatformConfigUpdateType getType();

    String getConfigKey();

    /**
     * @return the new configuration JSON (for updates)
     */
    String getConfiguration();

    /**
     * Compared with ==, so a null type gives false.
     */
    default boolean isFullInvalidationEvent() {
        return getType() == PlatformConfigUpdateType.FULL_INVALIDATION;
    }
}
