/*
 * Enumerates the two metadata element kinds, each mapped to a plural collection name that
 * getCollectionName returns.
 */
package org.jalrenor.metadata.client.model;

public enum MetadataElement {
    PACKAGE("packages"),
    VERSION("versions");

    private final String collectionName;

    MetadataElement(String collectionName) {
        this.collectionName = collectionName;
    }

    public String getCollectionName() {
        return this.collectionName;
    }
}
