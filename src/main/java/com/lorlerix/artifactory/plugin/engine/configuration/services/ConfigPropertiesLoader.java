/*
 * Holds the plugin's settings file in one static Properties object and answers lookups by a
 * ConfigProperty's key. loadConfigProperties must run before getConfigProperty, since the object
 * stays null until the first load.
 */
package com.lorlerix.artifactory.plugin.engine.configuration.services;

import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.configuration.enums.ConfigProperty;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Paths;
import java.util.Optional;
import java.util.Properties;

import org.slf4j.Logger;

/**
 * Configuration properties loading from fs
 *
 */
public class ConfigPropertiesLoader {
    private static Properties properties;
    private static final Logger logger = LoggerManager.getLogger();

    public static void loadConfigProperties(String configDir) {
        // The file name is fixed; only its directory comes from the caller.
        String propertiesDir = Paths.get(configDir, "lorlerix-artifactory-plugin.properties").toString();
        loadProperties(propertiesDir);
    }

    public static Optional<String> getConfigProperty(ConfigProperty pluginProperty) {
        // A missing key gives an empty Optional rather than null.
        return Optional.ofNullable(properties.getProperty(pluginProperty.getName()));
    }

    private static void loadProperties(String propertiesFileDir) {

        logger.debug("ConfigPropertiesLoader - loadProperties - START - {}", propertiesFileDir);

        boolean success = false;
        // Replaced before reading, so a reload discards earlier values, and a file that cannot be
        // opened leaves an empty set whose lookups all return empty.
        properties = new Properties();
        try (InputStream stream = new FileInputStream(propertiesFileDir)) {
            properties.load(stream);
            success = true;
        } catch (Exception e) {
            logger.error("Failed while trying to read LorleRix configuration properties from '{}'", propertiesFileDir);
            logger.debug("Error: ", e);
        }

        logger.debug("ConfigPropertiesLoader - loadProperties - END - {}", success);
    }
}
