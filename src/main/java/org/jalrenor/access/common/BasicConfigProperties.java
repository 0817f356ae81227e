/*
 * Implements the string configuration storage by passing each call straight to a wrapped
 * Properties object, which subclasses can reach through the protected field. putAll treats a null
 * value as a removal, so one map can both set and delete keys.
 */
package org.jalrenor.access.common;

import java.util.Map;
import java.util.Objects;
import java.util.Properties;

/**
 * Configuration kept in memory in a {@link Properties} object.
 */
public class BasicConfigProperties implements ConfigProperties {
    protected final Properties properties;

    public BasicConfigProperties(Properties properties) {
        // Rejects a null Properties at construction, so no later call meets a null field.
        this.properties = Objects.requireNonNull(properties, "properties are required");
    }

    @Override
    public boolean hasProperty(String key) {
        return properties.containsKey(key);
    }

    @Override
    public String getProperty(String key) {
        return properties.getProperty(key);
    }

    @Override
    public void setProperty(String key, String value) {
        properties.setProperty(key, value);
    }

    @Override
    public void removeProperty(String key) {
        properties.remove(key);
    }

    @Override
    public void putAll(Map<String, String> values) {
        values.forEach((key, value) -> {
            // A null value removes the key instead of being stored, because Properties.setProperty
            // throws on null; e.g. {a=1, b=null} sets a and drops b.
            if (value == null) {
                properties.remove(key);
            } else {
                properties.setProperty(key, value);
            }
        });
    }
}
