package org.jalrenor.metadata.client.confstore;

import javax.annotation.Nonnull;

import org.jalrenor.metadata.client.MetadataClientBuilder;

/**
 * Interface for providing client builder given access to metadata-client config store
 */
public interface MetadataClientConfigStore {

    /**
     * @return {@link MetadataClientBuilder} for a authenticated request.
     */
    @Nonnull
    MetadataClientBuilder authenticatedClientBuilder();

    /**
     * @return {@link MetadataClientBuilder} for an anonymous-access request.
     */
    @Nonnull
    MetadataClientBuilder noAuthClientBuilder();
}
