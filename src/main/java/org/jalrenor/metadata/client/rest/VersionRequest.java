/*
 * Wraps a MetadataVersion so it can be used wherever a MetadataRequest is expected, returning it
 * unchanged as the request's entity.
 */
package org.jalrenor.metadata.client.rest;

import org.jalrenor.metadata.client.model.MetadataEntity;
import org.jalrenor.metadata.client.model.MetadataVersion;

public class VersionRequest implements MetadataRequest {
    private MetadataVersion metadataVersion;

    public VersionRequest(MetadataVersion md)
    {
        metadataVersion = md;
    }

    @Override
    public MetadataEntity getEntity() {
        return metadataVersion;
    }
}
