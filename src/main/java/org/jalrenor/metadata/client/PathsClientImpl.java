/*
 * Deletes the stored metadata for one repository path with a delete under the path endpoint.
 * Failures raise MetadataClientException, except that not-found is accepted.
 */
package org.jalrenor.metadata.client;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpStatus;
import org.jalrenor.client.http.RestResponse;
import org.jalrenor.metadata.client.exception.MetadataClientException;
import org.jalrenor.metadata.client.http.MetadataHttpClient;
import org.jalrenor.metadata.client.model.MetadataVersionRepo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of a PathsClient.
 */
public class PathsClientImpl extends MetadataClientBaseImpl<PathsClient> implements PathsClient {

    private static final Logger log = LoggerFactory.getLogger(PathsClientImpl.class);

    private static final String PATHS_PATH = "path";

    public PathsClientImpl(MetadataHttpClient metadataHttpClient) {
        super(metadataHttpClient);
    }

    @Override
    public void deletePath(MetadataVersionRepo versionRepo) {
        log.debug("Deleting metadata lead artifact path '{}:{}'", versionRepo.getName(),
                versionRepo.getLeadFilePath());
        // A blank lead path (null, empty or whitespace) targets the whole repository, e.g. name
        // "libs" gives "libs"; otherwise the encoded lead path follows the name after a slash.
        String entityPath = StringUtils.isNotBlank(versionRepo.getLeadFilePath()) ?
                versionRepo.getName() + "/" + encodeUrlWithURLEncoder(versionRepo.getLeadFilePath()) :
                versionRepo.getName();
        RestResponse response = delete(PATHS_PATH, entityPath);
        // && binds tighter than ||, so this throws on a null response or on a failure other than
        // 404; a 404 passes as nothing left to delete.
        if (response == null || !response.isSuccessful() && response.getStatusCode() != HttpStatus.SC_NOT_FOUND) {
            throw new MetadataClientException("Unable to delete lead artifact path. Response code: " + (response == null ? "none" : response.getStatusCode()));
        }
    }
}
