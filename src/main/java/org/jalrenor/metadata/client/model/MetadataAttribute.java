/*
 * Enumerates metadata attribute constants, each holding a fixed string name that getAttributeName
 * returns.
 */
package org.jalrenor.metadata.client.model;

public enum MetadataAttribute {
    QUALIFIERS("qualifiers"),
    /**
     * The stored name differs from the constant's name; it matches the creatorIdentityUrls
     * property of MetadataPackage.
     */
    IDENTITY_URLS("creatorIdentityUrls"),
    LICENSES("licenses"),
    VERSIONS("versions"),
    REPOS("repos"),
    FILES("files"),
    TAGS("tags"),
    USER_PROPERTIES("userProperties"),
    PACKAGES_INFO_SOURCES("packageInfoSources");

    private final String attribute;

    MetadataAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getAttributeName() {
        return this.attribute;
    }
}
