/*
 * Lets a converter work on ConfigProperties by passing the generic convert(MigratableConfig) on to
 * a properties-typed convert.
 */
package org.jalrenor.access.migration.api.properties;

import org.jalrenor.access.common.ConfigProperties;
import org.jalrenor.access.migration.api.MigratableConfig;
import org.jalrenor.access.migration.api.MigratableConfigConverter;

/**
 * Converter of a configuration kept as properties.
 */
public interface PropertiesConverter extends MigratableConfigConverter {

    void convert(ConfigProperties properties);

    @Override
    default void convert(MigratableConfig config) {
        // The cast throws ClassCastException when the config does not also implement
        // ConfigProperties, as FileConfigProperties does.
        convert((ConfigProperties) config);
    }
}
