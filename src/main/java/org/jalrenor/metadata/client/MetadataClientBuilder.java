package org.jalrenor.metadata.client;

import java.util.function.Supplier;

/**
 * Builder of a {@link MetadataClient}. Usage:
 *
 * MetadataClient client = MetadataClientBuilder.newBuilder()
 *         .serverUrl("http://localhost:8086/metadata")
 *         .authToken(serviceToken)
 *         .create();
 *
 * Timeouts are in milliseconds.
 */
public abstract class MetadataClientBuilder {

    /**
     * @return a new builder with the default timeouts and connection cap
     */
    public static MetadataClientBuilder newBuilder() {
        // Each call returns a separate builder, so the settings of one never reach another.
        return new MetadataClientBuilderImpl();
    }

    public abstract MetadataClient create();

    public abstract MetadataClientBuilder serverUrl(String serverUrl);
    public abstract String getServerUrl();

    /**
     * @param authToken the service token sent as Bearer when no active principal token is used
     */
    public abstract MetadataClientBuilder authToken(String authToken);
    public abstract String getAuthToken();

    public abstract MetadataClientBuilder connectionTimeout(int connectTimeout);
    public abstract int getConnectionTimeout();

    public abstract MetadataClientBuilder socketTimeout(int socketTimeout);
    public abstract int getSocketTimeout();

    public abstract MetadataClientBuilder maxConnections(int maxConnections);
    public abstract int getMaxConnections();

    /**
     * @param traceIdSupplier gives the trace header value sent with each request, or null for none
     */
    public abstract MetadataClientBuilder traceHeaderSupplier(Supplier<String> traceIdSupplier);
    public abstract Supplier<String> getTraceHeaderSupplier();
}
