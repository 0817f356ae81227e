package org.jalrenor.config.service;

import java.util.Optional;

import org.jalrenor.config.bean.Configuration;

/**
 * Persists the configuration (in practice in the service's database).
 */
public interface ConfigurationStorageService<T extends Configuration> {

    Optional<T> findConfig();

    void saveConfig(T configuration);
}
