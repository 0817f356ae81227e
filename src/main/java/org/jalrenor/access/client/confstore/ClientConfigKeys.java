/*
 * Each enum constant pairs a text property key with a default value. getKey returns the text key
 * and getDefaultValue returns the default. For example, httpClientSocketTimeout maps to
 * "http.client.socket.timeout" with a default of 30000.
 */
package org.jalrenor.access.client.confstore;

import javax.annotation.Nonnull;

import org.jalrenor.access.common.ConfigBase;

/**
 * Settings of the access client and their defaults. Timeouts are in milliseconds unless the name says otherwise;
 * cache expiries and the gRPC channel inactive timeout are in seconds.
 */
public enum ClientConfigKeys implements ConfigBase.ConfigKey {
    accessServerUrl("access.server.url", "http://localhost:8046/access"),
    httpClientConnectTimeout("http.client.connect.timeout", 10_000),
    httpClientSocketTimeout("http.client.socket.timeout", 30_000),
    httpClientMaxConnectionsTotal("http.client.max.connections.total", 50),
    serverStartupPingRetries("server.startup.ping.retries", 60),
    grpcClientKeepAliveTimeout("grpc.client.keepalive.timeout", 60_000),
    grpcClientResubscribeDelay("grpc.client.resubscribe.delay", 5_000),
    /**
     * From here down the defaults are long literals, so getDefaultValue returns a Long for these
     * and an Integer for the numeric settings above.
     */
    grpcChannelInactiveTimeout("grpc.channel.inactive.timeout", 600L),
    tokenVerificationResultCacheSize("token.verification.result.cache.size", 10_000L),
    tokenVerificationResultCacheExpiry("token.verification.result.cache.expiry", 60L),
    platformConfigCacheSize("platform.config.cache.size", 1_000L),
    platformConfigCacheExpiry("platform.config.cache.expiry", 300L),
    projectsConfigCacheSize("projects.config.cache.size", 10_000L),
    projectsConfigCacheExpiry("projects.config.cache.expiry", 300L);

    private final String key;
    /**
     * Typed Object so one field can hold String, Integer and Long defaults; callers must cast to
     * the type each constant uses.
     */
    private final Object defaultValue;

    ClientConfigKeys(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    @Nonnull
    public String getKey() {
        return key;
    }

    @Override
    @Nonnull
    public Object getDefaultValue() {
        return defaultValue;
    }
}
