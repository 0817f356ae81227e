/*
 * A migration step that deletes a single key from properties-based configuration.
 */
package org.jalrenor.access.migration.api.properties;

import java.util.Objects;

import org.jalrenor.access.common.ConfigProperties;

/**
 * Removes one property.
 */
public class RemovePropertyConverter implements PropertiesConverter {
    private final String key;

    public RemovePropertyConverter(String key) {
        // A null key is rejected when the step is built, so the failure shows then and not midway
        // through a migration.
        this.key = Objects.requireNonNull(key, "key is required");
    }

    @Override
    public void convert(ConfigProperties properties) {
        properties.removeProperty(key);
    }
}
