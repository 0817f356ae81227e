/*
 * Maps version operations onto the shared base client. Statistics go out as a put to the stats
 * endpoint, and a lookup fetches a version by name under its package. Deleting a version sends no
 * request.
 */
package org.jalrenor.metadata.client;

import java.util.Optional;

import org.jalrenor.metadata.client.http.MetadataHttpClient;
import org.jalrenor.metadata.client.model.MetadataStatistics;
import org.jalrenor.metadata.client.model.MetadataVersion;
import org.jalrenor.metadata.client.model.MetadataVersionRepo;

/**
 * Implementation of {@code VersionClient}
 */
public class VersionClientImpl extends MetadataClientBaseImpl<VersionClient> implements VersionClient {
    private static final String VERSIONS_ENDPOINT = "versions";
    private static final String PACKAGES_ENDPOINT = "packages";
    private static final String STATS = "stats";

    public VersionClientImpl(MetadataHttpClient metadataHttpClient) {
        super(metadataHttpClient);
    }

    @Override
    public void updateVersionStatistics(MetadataStatistics metadataStatistics) {
        // The put carries no entity id, so the statistics object alone says which version it
        // updates.
        put(STATS, null, null, metadataStatistics);
    }

    @Override
    public void delete(MetadataVersionRepo metadataVersionRepo) {
        // No-op.
    }

    @Override
    public MetadataVersion findVersionByName(String pkgid,
                                             String versionName) {
        // Builds "packages/<encoded pkgid>/versions", so the version is looked up only under the
        // given package; e.g. pkgid "abc" and versionName "1.0" ask for "1.0" within that
        // package's versions path.
        String path = PACKAGES_ENDPOINT + "/" + encodeUrlWithURLEncoder(pkgid) + "/" + VERSIONS_ENDPOINT;
        Optional<MetadataVersion> entity = findEntityByName(path, versionName, MetadataVersion.class);
        // An empty Optional means the version was not found, and it becomes null.
        return entity.orElse(null);
    }

}
