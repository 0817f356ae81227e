/*
 * Holds the default request configuration and optional suppliers of the originating user's name
 * and address for the HTTP client. The values are set only in the constructors and are read
 * through getters.
 */
package org.jalrenor.access.client.http;

import java.util.function.Supplier;

import org.apache.http.client.config.RequestConfig;

/**
 * Contains http client related configurations
 */
public class HttpClientContext {
    private RequestConfig defaultRequestConfig; // Default request configurations for every http request
    /**
     * The HTTP client calls the supplier on every request, so it can report a different user each
     * time.
     */
    private Supplier<String> originatedUsernameSupplier;
    private Supplier<String> originatedUserIpSupplier;

    /**
     * Leaves both suppliers null. The HTTP client skips the origin headers when a supplier is null
     * or returns blank text.
     */
    public HttpClientContext(RequestConfig defaultRequestConfig) {
        this.defaultRequestConfig = defaultRequestConfig;
    }

    public HttpClientContext(RequestConfig defaultRequestConfig,
                             Supplier<String> originatedUsernameSupplier,
                             Supplier<String> originatedUserIpSupplier) {
        this.defaultRequestConfig = defaultRequestConfig;
        this.originatedUsernameSupplier = originatedUsernameSupplier;
        this.originatedUserIpSupplier = originatedUserIpSupplier;
    }

    public RequestConfig getDefaultRequestConfig() {
        return defaultRequestConfig;
    }

    public Supplier<String> getOriginatedUsernameSupplier() {
        return originatedUsernameSupplier;
    }

    public Supplier<String> getOriginatedUserIpSupplier() {
        return originatedUserIpSupplier;
    }
}
