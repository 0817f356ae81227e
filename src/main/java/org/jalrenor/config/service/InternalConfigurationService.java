package org.jalrenor.config.service;

import java.io.IOException;
import java.util.Collection;
import java.util.function.Consumer;

import lombok.Value;

import org.apache.commons.lang3.builder.Diff;
import org.jalrenor.common.config.diff.DiffFunctions;
import org.jalrenor.config.bean.Configuration;
import org.jalrenor.config.bean.mutable.MutableConfiguration;

/**
 * T is the read view of the configuration and M the mutable view returned by
 * cloneMutableConfiguration.
 */
public interface InternalConfigurationService<T extends Configuration, M extends MutableConfiguration> {

    void initializeConfiguration();

    /**
     * Reloads the configuration data from db into current configuration.
     */
    boolean reloadFromDb();

    /**
     * Update current db configuration with new one
     */
    void updateConfiguration(T newConfiguration);

    /**
     * Updates current db configuration with new one. Additional flag controls whether to throw an error in case of an
     * error in publishing configuration diffs to listeners.
     */
    void updateConfiguration(T newConfiguration, boolean ignorePublishError);

    /**
     * Write the current config as encrypted to config file.
     */
    void saveCurrentConfigurationToFile() throws IOException;

    /**
     * Listeners are grouped by key; a listener is called only with the diffs that fall under its
     * key.
     */
    ConfigurationListener<T> register(ConfigurationKey id, Consumer<ConfigurationDiffResult<T>> changeListener);

    /**
     * Calls the listener once right away with the current configuration before registering it, so
     * it need not wait for the first change.
     */
    ConfigurationListener<T> registerAndExecute(ConfigurationKey id,
                                                Consumer<ConfigurationDiffResult<T>> changeListener);

    void unregister(ConfigurationKey id, ConfigurationListener<T> unregisterWith);

    T getConfiguration();

    /**
     * A no-op unless an implementation overrides it.
     */
    default void mergeConfiguration(String yamlToMerge, DiffFunctions diffFunctions) {
        //do nothing
    }

    interface ConfigurationListener<T extends Configuration> {
        void onChange(ConfigurationDiffResult<T> diff);
    }

    M cloneMutableConfiguration();

    /**
     * The old configuration is null for the initial call made by registerAndExecute.
     */
    @Value
    class ConfigurationDiffResult<T extends Configuration> {
        T oldConfiguration;
        T newConfiguration;
        Collection<Diff<?>> diffs;
    }
}
