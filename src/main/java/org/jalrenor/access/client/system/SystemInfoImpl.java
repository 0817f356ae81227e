package org.jalrenor.access.client.system;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import javax.annotation.Nonnull;

/**
 * Information about the current Access server.
 *
 *
 */
public class SystemInfoImpl implements SystemInfo {

    /**
     * Version is an interface, so Jackson needs the concrete class to deserialize into.
     */
    @JsonDeserialize(as = VersionImpl.class)
    private final Version version;

    /**
     * Creates an instance.
     *
     * @param version Detailed version information about this Access server.
     */
    @JsonCreator
    public SystemInfoImpl(@Nonnull @JsonProperty("version") Version version) {
        // The JSON property "version" is required by the creator; nullness is declared but not
        // checked here.
        this.version = version;
    }

    /**
     * @see SystemInfo#getVersion()
     */
    @Override
    @Nonnull
    public Version getVersion() {
        return version;
    }
}
