/*
 * Platform configurations are read by name and turned into typed models: through Jackson by class,
 * by list TypeReference, or by a caller-supplied converter from the raw string.
 */
package org.jalrenor.access.client.platformconfig;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import org.jalrenor.access.client.AccessClientBase;

public interface GrpcPlatformConfigClient extends AccessClientBase<GrpcPlatformConfigClient> {
    <T extends ConfigurationModel> Optional<T> getConfig(final String configName, final Class<T> clazz);

    <T extends ConfigurationModel> List<T> getConfig(final String configName, final TypeReference<List<T>> clazz);

    <T extends ConfigurationModel> Optional<T> getConfig(final String configName, final Function<String, T> converter);
}
