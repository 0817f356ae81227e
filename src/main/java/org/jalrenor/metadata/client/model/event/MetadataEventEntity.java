/*
 * Enumerates the metadata event kinds: package created, package updated, path deleted.
 */
package org.jalrenor.metadata.client.model.event;

public enum MetadataEventEntity {
    PACKAGE_CREATED,
    PACKAGE_UPDATED,
    PATH_DELETED,
}
