/*
 * Keeps a service's in-memory configuration, loads it at startup, persists changes and tells
 * listeners what changed. initializeConfiguration takes the first source that applies: an import
 * file, then the storage service, then subclass defaults. It then applies a patch file and a
 * secret file, deleting each file it consumes. Apart from defaults, every replacement goes through
 * findDiffAndNotifyListener, which decrypts secrets, swaps the single configuration field and
 * posts diffs to per-key Guava event buses filled by register. updateConfiguration also encrypts
 * secrets, saves to storage, writes the latest file and calls the subclass publishEvent hook.
 */
package org.jalrenor.config.service;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.builder.DiffResult;
import org.jalrenor.common.ClockUtils;
import org.jalrenor.common.YamlUtils;
import org.jalrenor.common.config.diff.DiffFunctions;
import org.jalrenor.common.config.diff.DiffUtils;
import org.jalrenor.config.bean.Configuration;
import org.jalrenor.config.bean.mutable.MutableConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class InternalConfigurationServiceBase<T extends Configuration, M extends MutableConfiguration,
        I extends M> implements InternalConfigurationService<T, M> {

    /**
     * One EventBus per listener key string, created on first register and identified by that key.
     */
    private final Map<String, EventBus> eventBuses;
    private final ConfigurationStorageService<T> configurationStorageService;
    protected final DiffFunctions diffFunctions;
    private final Class<I> implClass;
    protected final YamlUtils yamlUtils;
    /**
     * Held decrypted whenever set through findDiffAndNotifyListener, and null until initialization
     * assigns it, so the first assignment triggers no notification.
     */
    private I configuration;
    protected static final Logger log = LoggerFactory.getLogger(InternalConfigurationServiceBase.class);

    public InternalConfigurationServiceBase(ConfigurationStorageService<T> configurationStorageService,
                                            YamlUtils yamlUtils,
                                            DiffFunctions diffFunctions,
                                            Class<I> implClass) {
        this.configurationStorageService = configurationStorageService;
        this.diffFunctions = diffFunctions;
        this.implClass = implClass;
        this.eventBuses = new HashMap<>();
        this.yamlUtils = yamlUtils;
    }

    /**
     * Patch and secret files run last because they modify whatever base was chosen; the secret
     * file comes after the patch, so its secret values win. An existing import file means storage
     * is never read.
     */
    @Override
    public void initializeConfiguration() {
        // update configuration data from import configuration file if exists
        if (!importFromFile()) {
            // update configuration from db if no import from file occurred and db has data already
            if (!reloadFromDb()) {
                // import defaults if all previous update actions are not applicable
                importDefaultConfiguration();
            }
        }

        // patch previous steps' changes from patch file if exists.
        patchFromFile();

        // update configuration secrets from secret configuration file if exists
        overrideFromSecretFile();
    }

    /**
     * Overlays secret values on the current configuration and notifies listeners, but never calls
     * saveConfig, so the result stays in memory only.
     */
    private void overrideFromSecretFile() {
        File configSecretFile = getConfigSecretFile();
        if (configSecretFile != null && configSecretFile.exists()) {
            log.debug("Configuration secret file exists. Loading...");
            // Working on a clone keeps the old and new objects distinct; changing
            // this.configuration in place would hand the diff the same object twice and yield no
            // diffs.
            I clonedConfiguration = yamlUtils.clone(this.configuration, implClass);
            I secretConfiguration = yamlUtils.readValue(configSecretFile, implClass);
            // A null read result counts as an empty file: nothing is applied, but the file is
            // still deleted below.
            if (secretConfiguration != null) {
                secretConfiguration.clearSecretSystemProperties();
                clonedConfiguration.overrideSecretPropertyValues(secretConfiguration);
                findDiffAndNotifyListener((T) clonedConfiguration);
                log.info("Loading from configuration secret file finished successfully");
            } else {
                log.info("Ignored empty configuration secret file.");
            }
            // A failed delete is rethrown unchecked, stopping initialization instead of going on
            // with the secret file still on disk.
            try {
                FileUtils.forceDelete(configSecretFile);
            } catch (IOException e) {
                log.error("Could not delete configuration secret file.", e);
                throw new UncheckedIOException(e);
            }
        }
    }

    private boolean importFromFile() {
        return processFile(getConfigImportFile(), this::updateConfiguration, "Import");
    }

    private boolean patchFromFile() {
        return processFile(getConfigPatchFile(), getPatchProcessor(), "Patch");
    }

    /**
     * Returns true whenever the file exists, even with a null processor, and then deletes it
     * quietly. If the processor throws, the delete is skipped and the exception propagates, so the
     * file stays for the next attempt.
     */
    private boolean processFile(File configFile, PatchProcessor process, String label) {
        if (configFile != null && configFile.exists()) {
            log.debug("{} file {} exists. Loading...", label, configFile.getAbsolutePath());
            if (process != null) {
                process.process(configFile);
            }
            deleteLastConfigImportFile(configFile);
            log.info("Loading from {} file {} finished successfully", label, configFile.getAbsolutePath());
            return true;
        }
        return false;
    }

    @Nullable
    protected abstract File getConfigSecretFile();

    protected abstract File getConfigImportFile();

    protected abstract File getConfigPatchFile();

    protected abstract File getConfigLatestFile();

    /**
     * With this default, an existing patch file is deleted by processFile without being applied;
     * subclasses return a processor to apply it.
     */
    protected PatchProcessor getPatchProcessor() {
        log.debug("getPatchProcessor Not implemented - ignoring");
        return null;
    }

    protected abstract void publishEvent(long timestamp);

    /**
     * deleteQuietly swallows failures, unlike the secret-file delete above.
     */
    private void deleteLastConfigImportFile(File configFile) {
        FileUtils.deleteQuietly(configFile);
    }

    @Override
    public void saveCurrentConfigurationToFile() throws IOException {
        T currentConfiguration = getConfiguration();
        T encryptedConfiguration;
        if (currentConfiguration.isEncrypted()) {
            encryptedConfiguration = currentConfiguration;
        } else {
            encryptedConfiguration = getWithEncryptedSecretProperties(currentConfiguration);
        }
        saveConfigurationToFile(encryptedConfiguration);
    }

    /**
     * A null latest file skips writing; otherwise the YAML text goes to the rolling file with the
     * configuration's own retention count.
     */
    private void saveConfigurationToFile(T newConfiguration) throws IOException {
        File configLatestFile = getConfigLatestFile();
        if (configLatestFile != null) {
            org.jalrenor.common.FileUtils.writeContentToRollingFile(yamlUtils.valueToString(newConfiguration),
                    configLatestFile,
                    newConfiguration.getMaxConfigFilesToRetain());
        }
    }

    /**
     * Defaults are assigned directly, without diffs, notification or a storage save.
     */
    private void importDefaultConfiguration() {
        this.configuration = newDefaultInstance();
    }

    protected abstract I newDefaultInstance();

    /**
     * Returns false when storage holds no configuration, which lets initializeConfiguration fall
     * back to defaults; a found configuration is applied but not saved again.
     */
    @Override
    public boolean reloadFromDb() {
        log.debug("Loading configuration data from db");
        Optional<T> dbConfig = configurationStorageService.findConfig();
        if (!dbConfig.isPresent()) {
            log.info("Configuration data wasn't found in db. Loading defaults");
            return false;
        }
        findDiffAndNotifyListener(dbConfig.get());
        log.info("Loading configuration from db finished successfully");
        return true;
    }

    /**
     * Used as the import processor. Because ignorePublishError is false here, a publish failure
     * escapes initializeConfiguration before processFile deletes the import file.
     */
    public void updateConfiguration(File configFile) {
        T value = (T) yamlUtils.readValue(configFile, implClass);
        updateConfiguration(value, false);
    }

    @Override
    public void updateConfiguration(T newConfiguration) {
        updateConfiguration(newConfiguration, false);
    }

    /**
     * The in-memory swap and listener notification happen first, then storage, then the latest
     * file, then publishing. File-write errors are only logged. An IllegalStateException from
     * publishEvent is rethrown unless ignorePublishError is set, but listeners and storage have
     * already been updated by then. The timestamp is taken before the storage write.
     */
    @Override
    public void updateConfiguration(T newConfiguration, boolean ignorePublishError) {
        findDiffAndNotifyListener(newConfiguration);
        long timestampToUpdate = ClockUtils.epochMillis();
        T encryptedConfiguration;
        if (newConfiguration.isEncrypted()) {
            encryptedConfiguration = newConfiguration;
        } else {
            encryptedConfiguration = getWithEncryptedSecretProperties(newConfiguration);
        }
        configurationStorageService.saveConfig(encryptedConfiguration);
        try {
            saveConfigurationToFile(encryptedConfiguration);
        } catch (IOException e) {
            log.warn("Could not save last configuration change to a file", e);
        }

        try {
            publishEvent(timestampToUpdate);
        } catch (IllegalStateException e) {
            log.warn("failed to publish configuration change event, ignorePublishError: {}", ignorePublishError);
            log.debug("", e);
            if (!ignorePublishError) {
                throw e;
            }
        }
    }

    protected abstract T getWithEncryptedSecretProperties(T newConfiguration);

    protected abstract T getWithDecryptedSecretProperties(T encryptedConfiguration);

    /**
     * When a previous configuration exists, diffs are computed between the old and the decrypted
     * new configuration. DiffUtils receives the bus map together with a factory that wraps each
     * diff list in a ConfigurationDiffResult.
     */
    private void findDiffAndNotifyListener(T newConfiguration) {
        I oldConfiguration = this.configuration;

        // Checked before any assignment, so a wrong type leaves the current configuration
        // unchanged.
        if (!implClass.isInstance(newConfiguration)) {
            throw new IllegalArgumentException("Unknown implementation of Configuration.");
        }
        T decryptedNewConfiguration;
        if (newConfiguration.isEncrypted()) {
            decryptedNewConfiguration = getWithDecryptedSecretProperties(newConfiguration);
        } else {
            decryptedNewConfiguration = newConfiguration;
        }
        this.configuration = (I) decryptedNewConfiguration;

        if (oldConfiguration != null) {
            DiffResult changes = diffFunctions.diffFor(implClass, oldConfiguration, this.configuration);
            log.debug("Updating configuration data. Count of data differences {}", changes.getDiffs().size());
            // Listeners get the decrypted configuration that the diffs were computed on.
            DiffUtils.notifyHierarchicalEventBusIfPresent(eventBuses, changes,
                    diffList -> new ConfigurationDiffResult<>(oldConfiguration, decryptedNewConfiguration, diffList));
        }
    }

    @FunctionalInterface
    public interface PatchProcessor {
        void process(File configFile);
    }

    private static class ConfigurationListenerImpl<T extends Configuration> implements ConfigurationListener<T> {
        final Consumer<ConfigurationDiffResult<T>> consumer;

        ConfigurationListenerImpl(Consumer<ConfigurationDiffResult<T>> consumer) {
            this.consumer = consumer;
        }

        @Subscribe
        @Override
        public void onChange(ConfigurationDiffResult<T> diff) {
            consumer.accept(diff);
        }
    }

    @Override
    public ConfigurationListener<T> register(ConfigurationKey key,
                                                             Consumer<ConfigurationDiffResult<T>> onChange) {
        ConfigurationListener<T> configurationListener = new ConfigurationListenerImpl<>(onChange);
        eventBuses.computeIfAbsent(key.getKey(), EventBus::new).register(configurationListener);
        return configurationListener;
    }

    @Override
    public ConfigurationListener<T> registerAndExecute(ConfigurationKey key,
                                                                       Consumer<ConfigurationDiffResult<T>> onChange) {
        // The immediate call gets a null old configuration and an empty diff list, so consumers
        // must accept a null oldConfiguration.
        onChange.accept(
                new ConfigurationDiffResult<>(null, getConfiguration(), Collections.emptyList()));
        return register(key, onChange);
    }

    @Override
    public void unregister(ConfigurationKey key, ConfigurationListener unregisterWith) {
        // An unknown key does nothing, and a bus left with no listeners stays in the map. Guava's
        // unregister throws IllegalArgumentException for a listener that was never registered on
        // that bus.
        eventBuses.computeIfPresent(key.getKey(), (k, value) -> {
            value.unregister(unregisterWith);
            return value;
        });
    }

    @Override
    public T getConfiguration() {
        // Returns null before initializeConfiguration has run.
        return (T) this.configuration;
    }

    @Override
    public M cloneMutableConfiguration() {
        return yamlUtils.clone(this.configuration, implClass);
    }
}
