package org.jalrenor.access.client.system;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nonnull;

/**
 * Detailed description about a version of Access server.
 *
 *
 */
public class VersionImpl implements Version {
    private final String name;

    /**
     * Creates an instance for deserialization.
     *
     * @param name The name of this version.
     */
    @JsonCreator
    public VersionImpl(@Nonnull @JsonProperty("name") String name) {
        // Filled from the JSON "name" property; the @Nonnull annotation is not enforced here.
        this.name = name;
    }

    /**
     * @see Version#getName()
     */
    @Override
    @Nonnull
    public String getName() {
        return name;
    }
}
