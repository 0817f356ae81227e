/*
 * Contract for requests that expose the single metadata entity they carry.
 */
package org.jalrenor.metadata.client.rest;

import org.jalrenor.metadata.client.model.MetadataEntity;

public interface MetadataRequest {
    public MetadataEntity getEntity();
}
