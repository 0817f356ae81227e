package org.jalrenor.metadata.client;

import java.io.Closeable;

/**
 * Metadata APIs client.
 */
public interface MetadataClient extends Closeable {
    /**
     * @return client for the packages metadata API
     */
    PackageClient packages();

    /**
     * @return client for the versions metadata API
     */
    VersionClient versions();

    /**
     * @return client for the paths metadata API
     */
    PathsClient paths();

    /**
     * @return client for the search metadata API
     */
    SearchClient search();

    /**
     * @return client for the system metadata API
     */
    SystemClient system();
}
