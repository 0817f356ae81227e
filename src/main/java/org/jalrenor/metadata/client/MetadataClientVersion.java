package org.jalrenor.metadata.client;

/**
 * The metadata client version
 */
public class MetadataClientVersion {

    /**
     * The current client version.
     */
    private static final MetadataClientVersion CURRENT = new MetadataClientVersion("1.0.0");

    /**
     * The client version.
     */
    private final String name;

    /**
     * Create a metadata client version.
     *
     * @param name a client version.
     */
    public MetadataClientVersion(String name) {
        // No validation is done, so a null name is kept as given.
        this.name = name;
    }

    /**
     * Method to get the current client version.
     *
     * @return the current client version.
     */
    public static MetadataClientVersion current() {
        // The same shared instance is returned on every call; its name becomes part of the
        // User-Agent header.
        return CURRENT;
    }

    /**
     * Method to get client version as a string.
     *
     * @return the client version as a string.
     */
    public String getName() {
        return name;
    }
}
