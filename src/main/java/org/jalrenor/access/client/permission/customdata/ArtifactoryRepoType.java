package org.jalrenor.access.client.permission.customdata;

/**
 * Type of an Artifactory repository, as named in permission checks ("local", "remote", ...).
 */
public enum ArtifactoryRepoType {
    LOCAL,
    REMOTE,
    DISTRIBUTION,
    UNKNOWN;

    /**
     * Case-insensitive; a null or unknown name gives UNKNOWN.
     */
    public static ArtifactoryRepoType fromName(String name) {
        if (name != null) {
            for (ArtifactoryRepoType type : values()) {
                // The input is trimmed first, so " Remote " gives REMOTE; the name "unknown" also
                // matches UNKNOWN.
                if (type.name().equalsIgnoreCase(name.trim())) {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }
}
