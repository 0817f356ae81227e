package org.jalrenor.metadata.client;

import org.jalrenor.metadata.client.model.MetadataVersionRepo;

/**
 * Interface for pathsClient
 */
public interface PathsClient extends MetadataClientBase<PathsClient> {

    /**
     * Delete metadata for this path.
     *
     * @param versionRepo the path to delete.
     */
    void deletePath(MetadataVersionRepo versionRepo);
}
