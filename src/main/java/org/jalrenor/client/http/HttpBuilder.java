/*
 * Collects client settings through chained setters, and build() turns them into a pooled Apache
 * httpclient. That client has a connection manager with plain and TLS socket factories, a default
 * request config with timeouts and proxy, optional proxy credentials and the added interceptors.
 * build() also stores the request config it made, which getDefaultRequestConfig then returns. Each
 * build() call creates a new pool and client.
 */
package org.jalrenor.client.http;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.NoopHostnameVerifier;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.conn.ssl.TrustSelfSignedStrategy;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.ssl.SSLContextBuilder;
import org.apache.http.ssl.SSLContexts;
import org.jalrenor.client.http.model.ProxyConfig;

/**
 * Fluent builder of a pooled httpclient. Timeouts are in milliseconds; a value of 0 or less keeps
 * the library default (infinite).
 */
public class HttpBuilder {
    private String userAgent;
    private int connectionTimeout;
    private int socketTimeout;
    /**
     * Pool limits: at most 20 open connections in total and 2 per host route unless changed.
     */
    private int maxTotalConnections = 20;
    private int maxConnectionsPerRoute = 2;
    /**
     * Interceptors are added in insertion order with addInterceptorLast.
     */
    private final List<HttpRequestInterceptor> requestInterceptors = new ArrayList<>();
    private ProxyConfig proxy;
    private boolean noHostVerification;
    private SSLContextBuilder sslContextBuilder;
    private boolean trustSelfSignCert;
    /**
     * Written by build() rather than by a setter.
     */
    private RequestConfig defaultRequestConfig;

    public HttpBuilder userAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public HttpBuilder connectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
        return this;
    }

    public HttpBuilder socketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
        return this;
    }

    public HttpBuilder maxTotalConnections(int maxTotalConnections) {
        this.maxTotalConnections = maxTotalConnections;
        return this;
    }

    public HttpBuilder maxConnectionsPerRoute(int maxConnectionsPerRoute) {
        this.maxConnectionsPerRoute = maxConnectionsPerRoute;
        return this;
    }

    public HttpBuilder addRequestInterceptor(HttpRequestInterceptor interceptor) {
        requestInterceptors.add(interceptor);
        return this;
    }

    /**
     * @param proxy the proxy to go through, or null for a direct connection
     */
    public HttpBuilder proxy(ProxyConfig proxy) {
        this.proxy = proxy;
        return this;
    }

    /**
     * @param noHostVerification true to accept any host name in the server's TLS certificate
     */
    public HttpBuilder noHostVerification(boolean noHostVerification) {
        this.noHostVerification = noHostVerification;
        return this;
    }

    /**
     * @param sslContextBuilder the TLS context to use, or null for the JVM default
     */
    public HttpBuilder sslContextBuilder(SSLContextBuilder sslContextBuilder) {
        this.sslContextBuilder = sslContextBuilder;
        return this;
    }

    /**
     * @param trustSelfSignCert true to also trust self-signed server certificates (ignored when an
     *                          SSL context builder is given)
     */
    public HttpBuilder trustSelfSignCert(boolean trustSelfSignCert) {
        this.trustSelfSignCert = trustSelfSignCert;
        return this;
    }

    /**
     * @return the request config of the last built client, or null before {@link #build()}
     */
    public RequestConfig getDefaultRequestConfig() {
        return defaultRequestConfig;
    }

    public CloseableHttpClientDecorator build() {
        // Both schemes are registered so one pool serves http and https. The TLS factory is
        // created here, so errors from sslContext() surface from build().
        PoolingHttpClientConnectionManager connectionManager = new PoolingHttpClientConnectionManager(
                RegistryBuilder.<ConnectionSocketFactory>create()
                        .register("http", PlainConnectionSocketFactory.getSocketFactory())
                        .register("https", new SSLConnectionSocketFactory(sslContext(), hostnameVerifier()))
                        .build());
        connectionManager.setMaxTotal(maxTotalConnections);
        connectionManager.setDefaultMaxPerRoute(maxConnectionsPerRoute);
        RequestConfig.Builder config = RequestConfig.custom();
        // The connect timeout also bounds the wait for a free pooled connection. For example,
        // connectionTimeout(5000) sets both to 5 seconds, while 0 leaves both at the library
        // default.
        if (connectionTimeout > 0) {
            config.setConnectTimeout(connectionTimeout).setConnectionRequestTimeout(connectionTimeout);
        }
        if (socketTimeout > 0) {
            config.setSocketTimeout(socketTimeout);
        }
        HttpClientBuilder builder = HttpClientBuilder.create()
                .setConnectionManager(connectionManager)
                .setUserAgent(userAgent);
        // A proxy with a blank host is treated like no proxy. The proxy goes into the request
        // config, so this step must come before config.build() below.
        if (proxy != null && StringUtils.isNotBlank(proxy.getHost())) {
            HttpHost proxyHost = new HttpHost(proxy.getHost(), proxy.getPort());
            config.setProxy(proxyHost);
            if (StringUtils.isNotBlank(proxy.getUsername())) {
                BasicCredentialsProvider credentials = new BasicCredentialsProvider();
                // The credentials are scoped to the proxy's host and port, so they are offered
                // only to the proxy.
                credentials.setCredentials(new AuthScope(proxyHost),
                        new UsernamePasswordCredentials(proxy.getUsername(), proxy.getPassword()));
                builder.setDefaultCredentialsProvider(credentials);
            }
        }
        // The config is built only after the proxy step; later changes to the builder do not reach
        // the client.
        defaultRequestConfig = config.build();
        builder.setDefaultRequestConfig(defaultRequestConfig);
        requestInterceptors.forEach(builder::addInterceptorLast);
        // The decorator keeps the manager so callers can reach the pool, and the config so
        // per-request configs can copy it.
        return new CloseableHttpClientDecorator(builder.build(), connectionManager, defaultRequestConfig);
    }

    private SSLContext sslContext() {
        try {
            // An explicit context wins over trustSelfSignCert; with neither set, the JVM default
            // trust material is used.
            if (sslContextBuilder != null) {
                return sslContextBuilder.build();
            }
            if (trustSelfSignCert) {
                // TrustSelfSignedStrategy also accepts a single-certificate chain, on top of the
                // default trust managers.
                return SSLContexts.custom().loadTrustMaterial(TrustSelfSignedStrategy.INSTANCE).build();
            }
            return SSLContexts.createDefault();
        } catch (GeneralSecurityException e) {
            // Checked key and trust errors become unchecked, so build() declares no exception.
            throw new IllegalStateException("Unable to create the SSL context", e);
        }
    }

    private HostnameVerifier hostnameVerifier() {
        // The default verifier checks the host name against the certificate, while the no-op
        // verifier accepts any name.
        return noHostVerification ? NoopHostnameVerifier.INSTANCE : SSLConnectionSocketFactory.getDefaultHostnameVerifier();
    }
}
