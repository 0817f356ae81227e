package org.jalrenor.access.client.config;

import java.util.Map;

import org.jalrenor.access.client.AccessClientBase;
import org.jalrenor.access.rest.system.SharedConfigurationModel;

/**
 * Reads and updates the Access configuration; the full config travels as a YAML string.
 */
public interface ConfigClient extends AccessClientBase<ConfigClient> {
    /**
     * Update configuration module
     *
     * @param configMap - the new configuration
     */
    void updateConfigurationModel(Map<String, Object> configMap);

    /**
     * Fetches configuration content from access
     */
    String getConfiguration();

    /**
     * Fetches shared configuration module
     *
     * @return shared configurations instance
     */
    SharedConfigurationModel getSharedConfiguration();
}
