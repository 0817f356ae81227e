/*
 * Reads typed plugin settings through ConfigPropertiesLoader and falls back to each
 * ConfigProperty's default value when a key is absent, blank or fails to parse. The scalar getters
 * share getStringPropertyValue, which trims the raw text and strips one pair of surrounding double
 * quotes before converting it. getList does its own splitting of bracketed, comma-separated text.
 * Every getter catches any exception from lookup or conversion, logs the property name and still
 * returns a value.
 */
package com.lorlerix.artifactory.plugin.engine.configuration;

import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.configuration.enums.ConfigProperty;
import com.lorlerix.artifactory.plugin.engine.configuration.services.ConfigPropertiesLoader;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;

/**
 * Tool for handling configuration file properties
 *
 */
public class ConfigPropertiesUtils {

    private static final Logger logger = LoggerManager.getLogger();
    private static final String ERROR_MESSAGE =  "Failed to get/parse LorleRix configuration property '{}' value";

    public static String getString(ConfigProperty property) {
        try {
            Optional<String> stringVal = getStringPropertyValue(property);
            if (stringVal.isPresent()) {
                return stringVal.get();
            }
        } catch (Exception e) {
            logger.error(ERROR_MESSAGE, property.getName());
        }
        // Reached when the value is absent or blank, or after a caught failure; the default's
        // runtime type must match this getter's cast.
        return (String)property.getDefaultValue();
    }

    public static int getInteger(ConfigProperty property) {
        try {
            Optional<String> stringVal = getStringPropertyValue(property);
            if (stringVal.isPresent()) {
                // A non-numeric value such as "ten" throws NumberFormatException, which is caught
                // below, so the default is returned.
                return Integer.parseInt(stringVal.get());
            }
        } catch (Exception e) {
            logger.error(ERROR_MESSAGE, property.getName());
        }
        return (Integer) property.getDefaultValue();
    }

    public static boolean getBoolean(ConfigProperty property) {
        try {
            Optional<String> stringVal = getStringPropertyValue(property);
            if (stringVal.isPresent()) {
                // Only "true", in any case, gives true; any other non-blank text, such as "yes",
                // gives false rather than the default.
                return Boolean.parseBoolean(stringVal.get());
            }
        } catch (Exception e) {
            logger.error(ERROR_MESSAGE, property.getName());
        }
        return (Boolean) property.getDefaultValue();
    }

    public static List<String> getList(ConfigProperty property) {
        LinkedList<String> fixedPropsValuesList = new LinkedList<>();
        try {
            Optional<String> propVal = ConfigPropertiesLoader.getConfigProperty(property);
            if (propVal.isPresent() && StringUtils.isNotBlank(propVal.get())) {
                String stringVal = propVal.get().trim();
                // Removes one leading "[", one trailing "]" and every space, so [ "a", b ,, c]
                // becomes "a",b,,c and then the list a, b, c once blank entries are dropped and
                // quotes stripped; spaces inside a value are lost too.
                stringVal = stringVal.replaceAll("^\\[|]$| ", "");
                List<String> propsValuesList = Arrays.asList(stringVal.split(","));
                propsValuesList.forEach(val -> {
                    if (StringUtils.isNotBlank(val)) {
                        fixedPropsValuesList.add(removeQuotes(val.trim()));
                    }
                });
            }
        } catch (Exception e) {
            logger.error(ERROR_MESSAGE, property.getName());
        }
        // An unset or blank key yields an empty list here, not the enum's default list.
        return fixedPropsValuesList;
    }

    private static Optional<String> getStringPropertyValue(ConfigProperty property) {
        Optional<String> stringVal = Optional.empty();
        Optional<String> propVal = ConfigPropertiesLoader.getConfigProperty(property);
        if (propVal.isPresent() && StringUtils.isNotBlank(propVal.get())) {
            stringVal = Optional.of(removeQuotes(propVal.get().trim()));
        }
        return stringVal;
    }

    private static String removeQuotes(String propVal) {
        if (propVal.startsWith("\"") && propVal.endsWith("\"")) {
            propVal = propVal.substring(1, propVal.length() - 1);
        }
        return propVal;
    }

}
