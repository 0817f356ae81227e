/*
 * Declares the configuration surface for building an access client: mostly chained setters that
 * return the builder, each paired with a getter for the same setting. `newBuilder()` reflectively
 * loads the concrete builder from this package. After configuring it, callers call `create()` to
 * get the client. Some getters are named exactly like their setters and differ only by arity.
 */
package org.jalrenor.access.client;

import java.security.cert.Certificate;
import java.util.function.Supplier;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.apache.http.ssl.SSLContextBuilder;
import org.jalrenor.access.common.ServiceId;
import org.jalrenor.client.http.model.ProxyConfig;
import org.jalrenor.common.opentracing.TraceHeaderInjector;
import org.jalrenor.common.opentracing.TraceIdExtractor;

/**
 * This is the abstract builder class of an access client. newBuilder() instantiates the implementation
 * class named after this class with an "Impl" suffix. Usage:
 *
 * ...
 * accessClientBld.serverUrl(myUrl);
 * accessClientBld.serviceId(myId);
 * ...
 * AccessClient ac = accessClientBld.create();
 *
 */
public abstract class AccessClientBuilder {

    /**
     * Loads `org.jalrenor.access.client.AccessClientBuilderImpl` by name and creates it through
     * its public no-arg constructor, returning a fresh builder on each call. A missing class, an
     * inaccessible constructor or a failed cast is wrapped in a `RuntimeException`.
     */
    public static AccessClientBuilder newBuilder() {
        try {
            Class<?> builderClass = Class.forName(AccessClientBuilder.class.getName() + "Impl");
            return (AccessClientBuilder) builderClass.newInstance();
        }
        catch (Exception e) {
            throw new RuntimeException("Failed to create an AccessClientBuilder instance.", e);
        }
    }

    /**
     * Setters return the builder so calls can be chained, as in the usage shown above.
     */
    public abstract AccessClientBuilder serverUrl(String serverUrl);
    public abstract String getServerUrl();

    public abstract AccessClientBuilder grpcUrl(String grpcUrl);
    public abstract String getGrpcUrl();

    public abstract AccessClientBuilder connectionTimeout(int connectionTimeout);
    public abstract int getConnectionTimeout();

    public abstract AccessClientBuilder socketTimeout(int socketTimeout);
    public abstract int getSocketTimeout();

    public abstract AccessClientBuilder maxConnections(int maxConnections);
    public abstract int getMaxConnections();

    public abstract AccessClientBuilder tokenVerificationResultCacheSize(long cacheSize);
    public abstract long getTokenVerificationResultCacheSize();

    public abstract AccessClientBuilder tokenVerificationResultCacheExpiry(long cacheExpiry);
    public abstract long getTokenVerificationResultCacheExpiry();

    /**
     * Credentials attached to the created client; the getter may return null when none were set.
     */
    public abstract AccessClientBuilder defaultAuth(AccessAuth defaultAuth);
    @Nullable
    public abstract AccessAuth getDefaultAuth();

    /**
     * May stay unset, in which case the getter returns null.
     */
    public abstract AccessClientBuilder serviceId(ServiceId serviceId);
    @Nullable
    public abstract ServiceId getServiceId();

    /**
     * The certificate can be given as a ready holder or as a bare `Certificate`, but the getter
     * always exposes a holder and is declared non-null.
     */
    public abstract AccessClientBuilder rootCertificate(RootCertificateHolder rootCertificateHolder);
    public abstract AccessClientBuilder rootCertificate(Certificate rootCertificate);
    @Nonnull
    public abstract RootCertificateHolder getRootCertificateHolder();

    /**
     * Suppliers rather than fixed values, so the origin user and IP can be supplied later instead
     * of being fixed when the builder is configured.
     */
    public abstract AccessClientBuilder originUser(Supplier<String> originUser);
    public abstract Supplier<String> getOriginUser();

    public abstract AccessClientBuilder originUserIp(Supplier<String> originUserIp);
    public abstract Supplier<String> getOriginUserIp();

    public abstract AccessClientBuilder proxyConfig(ProxyConfig proxyConfig);
    public abstract ProxyConfig getProxyConfig();

    public abstract AccessClientBuilder sslContextBuilder(SSLContextBuilder sslContextBuilder);
    public abstract SSLContextBuilder getSslContextBuilder();

    public abstract AccessClientBuilder noHostVerification(boolean noHostVerification);
    public abstract boolean isNoHostVerification();

    /**
     * For these two flags the getter is declared before its setter; they are still the same kind
     * of pair.
     */
    public abstract boolean isForceRest();
    public abstract AccessClientBuilder forceRest(boolean forceRestClient);

    public abstract boolean isForceGrpc();
    public abstract AccessClientBuilder forceGrpc(boolean forceGrpcClient);

    // Service implementation's method
    public abstract AccessClient create();

    public abstract AccessClientBuilder traceIdExtractor(TraceIdExtractor traceIdExtractor);
    /**
     * Getter overloaded on the setter's name, with no argument, unlike the get-prefixed getters
     * above.
     */
    public abstract TraceIdExtractor traceIdExtractor();

    public abstract AccessClientBuilder traceHeaderInjector(TraceHeaderInjector traceHeaderInjector);
    public abstract TraceHeaderInjector traceHeaderInjector();

    public abstract AccessClientBuilder cacheRefreshTimeout(long cacheRefreshTimeout);
    public abstract long getCacheRefreshTimeout();

    public abstract AccessClientBuilder startupPingRetries(int startupPingRetries);
    /**
     * Getters from here on drop the get prefix and share their setter's name.
     */
    public abstract int startupPingRetries();

    public abstract AccessClientBuilder grpcClientKeepAliveTimeout(int grpcClientKeepAliveTimeout);
    public abstract int grpcClientKeepAliveTimeout();

    public abstract AccessClientBuilder grpcClientResubscribeDelay(int grpcClientResubscribeDelay);
    public abstract int grpcClientResubscribeDelay();

    public abstract AccessClientBuilder platformConfigCacheSize(long platformConfigCacheSize);
    public abstract long platformConfigCacheSize();

    public abstract AccessClientBuilder platformConfigCacheExpiry(long platformConfigCacheExpiry);
    public abstract long platformConfigCacheExpiry();

    public abstract AccessClientBuilder projectsConfigCacheSize(long projectsConfigCacheSize);
    public abstract long projectsConfigCacheSize();

    public abstract AccessClientBuilder projectsConfigCacheExpiry(long projectsConfigCacheExpiry);
    public abstract long projectsConfigCacheExpiry();

    public abstract ServerInfo serverInfo();
    public abstract AccessClientBuilder serverInfo(ServerInfo serverInfo);

    public abstract long grpcChannelInactiveTimeout();
    public abstract AccessClientBuilder grpcChannelInactiveTimeout(long grpcChannelInactiveTimeout);

}
