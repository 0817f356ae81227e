package org.jalrenor.access.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Objects;
import java.util.Properties;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.apache.commons.io.FileUtils;

/**
 * Base configuration where keys and default values are obtained from ConfigKey.
 * The data is kept as properties file.
 */
public abstract class FileConfigBase<T extends ConfigBase.ConfigKey> extends ConfigBase<T> {

    private final File configFile;
    private final Object propsWriteLock = new Object();

    protected FileConfigBase(@Nonnull File configFile, @Nonnull String sysPropPrefix) {
        super(sysPropPrefix);
        this.configFile = Objects.requireNonNull(configFile, "Config file must not be null");
        // The super constructor called createProperties before configFile was set and got null, so
        // properties are built again here.
        props = createProperties();
    }

    @Override
    final protected ConfigProperties createProperties() {
        // configFile is still null during the super constructor call, so returning null there is
        // expected.
        if (configFile != null) {
            if (!configFile.exists()) {
                return createDefaultConfig(configFile);
            }
            // Config file exists, load existing properties.
            return createFileConfigProperties(configFile);
        }
        return null;
    }

    /**
     * Abstract method to create the specific {@link FileConfigProperties} object.
     *
     * @param configFile The configuration file.
     * @return A properly initialized {@link FileConfigProperties} instance.
     */
    protected abstract FileConfigProperties createFileConfigProperties(File configFile);

    @Override
    protected FileConfigProperties getProps() {
        return (FileConfigProperties) super.getProps();
    }

    @Override
    public void setValue(@Nonnull T key, @Nonnull Object value) {
        super.setValue(key, value);
        // Only the save is under the lock; the in-memory write before it is not.
        synchronized (propsWriteLock) {
            getProps().save();
        }
    }

    @Override
    protected void setProperties(Properties newProperties) {
        super.setProperties(newProperties);
        synchronized (propsWriteLock) {
            getProps().save();
        }
    }

    private FileConfigProperties createDefaultConfig(File configFile) {
        List<ConfigKey> defaultKeys = getDefaultConfigKeys();
        if (defaultKeys != null) {
            try {
                // The file is created empty first so createFileConfigProperties has a file to
                // open.
                FileUtils.touch(configFile);
                FileConfigProperties properties = createFileConfigProperties(configFile);
                defaultKeys.forEach(e -> {
                    // Every default is written as text via String.valueOf, e.g. an Integer default
                    // 5 becomes "5".
                    properties.setProperty(e.getKey(), String.valueOf(e.getDefaultValue()));
                });
                properties.save();
                return properties;
            } catch (IOException e) {
                throw new IllegalStateException("Failed to create default config file: " + configFile.getAbsolutePath(), e);
            }
        }
        // No default keys, so we can't create the config
        throw new IllegalStateException("There are no default keys defined and config file does not exist: " + configFile.getAbsolutePath());
    }

    @Nullable
    protected List<ConfigKey> getDefaultConfigKeys() {
        return null;  // Default implementation, should be overridden if needed.
    }

    /**
     * Utility method to load properties from a file.
     * This can be used by subclasses to assist in loading.
     *
     * @param configFile The file from which to load properties.
     * @return A Properties object loaded from the file.
     */
    protected static Properties loadProperties(@Nonnull File configFile) {
        try {
            try (InputStream input = new FileInputStream(configFile)) {
                Properties properties = new Properties();
                properties.load(input);
                return properties;
            }
        } catch (IOException e) {
            throw new IllegalStateException("Failed to load config from file.", e);
        }
    }
}
