package org.jalrenor.metadata.client.model;

/**
 * Metadata package, version ect... entity class
 */
public interface MetadataEntity {
}
