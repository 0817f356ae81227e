package org.jalrenor.client.http;

import java.io.Closeable;
import java.io.IOException;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * An httpclient built by {@link HttpBuilder}, kept together with its pooling connection manager and
 * default request config. It does not extend CloseableHttpClient: its
 * {@link #getClientConnectionManager()} returns the pooling manager, which the deprecated method of
 * that name in HttpClient cannot.
 */
public class CloseableHttpClientDecorator implements Closeable {
    private final CloseableHttpClient client;
    private final PoolingHttpClientConnectionManager connectionManager;
    private final RequestConfig defaultRequestConfig;

    public CloseableHttpClientDecorator(CloseableHttpClient client, PoolingHttpClientConnectionManager connectionManager,
                                        RequestConfig defaultRequestConfig) {
        // Kept next to the client so the pool can be inspected and HttpRequest can copy the
        // defaults for each request.
        this.client = client;
        this.connectionManager = connectionManager;
        this.defaultRequestConfig = defaultRequestConfig;
    }

    /**
     * Executes the request; the caller must close the response to release the connection.
     */
    public CloseableHttpResponse execute(HttpUriRequest request) throws IOException {
        return client.execute(request);
    }

    public PoolingHttpClientConnectionManager getClientConnectionManager() {
        return connectionManager;
    }

    public RequestConfig getDefaultRequestConfig() {
        return defaultRequestConfig;
    }

    /**
     * Closes the client and its connection pool.
     */
    @Override
    public void close() throws IOException {
        // Closing the client also shuts down its pooling manager, because the builder does not
        // mark it as shared. Closing the manager separately is not needed.
        client.close();
    }
}
