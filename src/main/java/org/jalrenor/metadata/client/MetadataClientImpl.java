package org.jalrenor.metadata.client;

import java.util.Objects;

import org.jalrenor.client.http.CloseableHttpClientDecorator;
import org.jalrenor.client.http.HttpBuilder;
import org.jalrenor.client.http.TraceIdRequestInterceptor;
import org.jalrenor.metadata.client.http.MetadataHttpClient;

/**
 * Implementation of the metadata client.
 */
public class MetadataClientImpl extends MetadataClientBaseImpl implements MetadataClient {

    /**
     * Create a metadata client implementation.
     * Package-private constructor to force the MetadataClientImpl creation through the MetadataClientBuilder.
     *
     * @param builder the client builder.
     */
    MetadataClientImpl(MetadataClientBuilder builder) {
        // Delegates so the http client is fully built before the superclass constructor stores it.
        this(createMetadataHttpClient(builder));
    }

    /**
     * Create a metadata client implementation.
     *
     * @param metadataHttpClient the metadata http client wrapper.
     */
    private MetadataClientImpl(MetadataHttpClient metadataHttpClient) {
        super(metadataHttpClient);
    }

    /**
     * Configure and create a metadata http client (metadataHttpClient) from a MetadataClientBuilder.
     *
     * @param builder the client builder.
     * @return a configured metadata http client.
     */
    private static MetadataHttpClient createMetadataHttpClient(MetadataClientBuilder builder) {
        HttpBuilder httpBuilder = createHttpClient(builder);
        CloseableHttpClientDecorator clientDecorator = httpBuilder.build();
        return new MetadataHttpClient(clientDecorator, builder.getServerUrl(), builder.getAuthToken());
    }

    /**
     * Configure and create http client from a MetadataClientBuilder.
     *
     * @param builder the client builder.
     * @return an underlying configured http builder.
     */
    private static HttpBuilder createHttpClient(MetadataClientBuilder builder) {
        return new HttpBuilder()
                .userAgent("JFrog Metadata Java Client/" + MetadataClientVersion.current().getName())
                .connectionTimeout(builder.getConnectionTimeout())
                .socketTimeout(builder.getSocketTimeout())
                .maxTotalConnections(builder.getMaxConnections())
                .maxConnectionsPerRoute(builder.getMaxConnections())
                .addRequestInterceptor(new TraceIdRequestInterceptor(builder.getTraceHeaderSupplier()));
    }

    @Override
    public PackageClient packages() {
        // Each call returns a new sub-client that shares this client's http connection pool, so
        // closing this client affects all of them.
        return new PackageClientImpl(metadataHttpClient());
    }

    @Override
    public VersionClient versions() {
        return new VersionClientImpl(metadataHttpClient());
    }

    @Override
    public PathsClient paths() {
        return new PathsClientImpl(metadataHttpClient());
    }

    @Override
    public SearchClient search() {
        return new SearchClientImpl(metadataHttpClient());
    }

    @Override
    public SystemClient system() {
        return new SystemClientImpl(metadataHttpClient());
    }

    /**
     * Close a metadata client implementation.
     */
    @Override
    public void close() {
        closeClient();
    }

    /**
     * Close the underlying http client if present.
     */
    private void closeClient() {
        // Skips close when no http client was stored, so close() on such an instance does nothing
        // instead of failing.
        if (Objects.nonNull(metadataHttpClient())) {
            metadataHttpClient().close();
        }
    }
}
