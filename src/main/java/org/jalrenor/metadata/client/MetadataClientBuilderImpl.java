/*
 * Holds the settings for a metadata client and passes itself to MetadataClientImpl on create(),
 * which reads them back through the getters. Each setter returns the builder for chaining. Unset
 * timeouts default to 10000 and the connection cap to 50, while the server URL, token and trace
 * supplier stay null.
 */
package org.jalrenor.metadata.client;

import java.util.function.Supplier;

class MetadataClientBuilderImpl extends MetadataClientBuilder {
    private String serverUrl;
    private String authToken;
    private int connectionTimeout = 10000;
    private int socketTimeout = 10000;
    private int maxConnections = 50;
    private Supplier<String> traceIdSupplier;

    @Override
    public MetadataClient create() {
        // Each call builds a new client from this builder.
        return new MetadataClientImpl(this);
    }

    @Override
    public MetadataClientBuilder serverUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        return this;
    }

    @Override
    public String getServerUrl() {
        return serverUrl;
    }

    @Override
    public MetadataClientBuilder authToken(String authToken) {
        this.authToken = authToken;
        return this;
    }

    @Override
    public String getAuthToken() {
        return authToken;
    }

    @Override
    public MetadataClientBuilder connectionTimeout(int connectTimeout) {
        this.connectionTimeout = connectTimeout;
        return this;
    }

    @Override
    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    @Override
    public MetadataClientBuilder socketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
        return this;
    }

    @Override
    public int getSocketTimeout() {
        return socketTimeout;
    }

    @Override
    public MetadataClientBuilder maxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
        return this;
    }

    @Override
    public int getMaxConnections() {
        return maxConnections;
    }

    /**
     * The setter name differs from the field; it stores the supplier that getTraceHeaderSupplier
     * returns.
     */
    @Override
    public MetadataClientBuilder traceHeaderSupplier(Supplier<String> traceIdSupplier) {
        this.traceIdSupplier = traceIdSupplier;
        return this;
    }

    @Override
    public Supplier<String> getTraceHeaderSupplier() {
        return traceIdSupplier;
    }
}
