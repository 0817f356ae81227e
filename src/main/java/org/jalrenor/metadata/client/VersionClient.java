package org.jalrenor.metadata.client;

import org.jalrenor.metadata.client.model.MetadataStatistics;
import org.jalrenor.metadata.client.model.MetadataVersion;
import org.jalrenor.metadata.client.model.MetadataVersionRepo;

/**
 * Interface for Versions API.
 */
public interface VersionClient extends MetadataClientBase<VersionClient> {

    /**
     * Update statistics for a version.
     *
     * @param metadataStatistics Statistics to update for a version.
     */
    void updateVersionStatistics(MetadataStatistics metadataStatistics);

    /**
     * Delete a version.
     *
     * @param metadataVersionRepo information for deleting a version.
     */
    void delete(MetadataVersionRepo metadataVersionRepo);

    /**
     * Find a version by its name.
     *
     * @param pkgid        the id of the package.
     * @param versionName  the name of the version to get.
     * @return the version found or {@code null} if not found.
     */
    MetadataVersion findVersionByName(String pkgid, String versionName);
}
