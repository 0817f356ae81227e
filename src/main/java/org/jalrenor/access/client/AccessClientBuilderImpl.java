/*
 * Collects settings for an access client through chained setters and matching getters. Each setter
 * stores one value and returns this builder. Numeric settings start from the defaults held by
 * ClientConfigKeys, so only values a caller changes differ from configured defaults. create()
 * hands this same builder object to AccessClientImpl. AccessClientContext's constructor reads
 * these getters, derives a gRPC target from the server URL when none is set, and requires the root
 * certificate holder to be non-null. The trace header injector is built on demand rather than
 * stored directly.
 */
package org.jalrenor.access.client;

import java.security.cert.Certificate;
import java.time.Duration;
import java.util.function.Supplier;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.apache.http.ssl.SSLContextBuilder;
import org.jalrenor.access.client.confstore.ClientConfigKeys;
import org.jalrenor.access.common.ServiceId;
import org.jalrenor.client.http.model.ProxyConfig;
import org.jalrenor.common.opentracing.TraceHeaderInjector;
import org.jalrenor.common.opentracing.TraceHeaderInjectorImpl;
import org.jalrenor.common.opentracing.TraceIdExtractor;

class AccessClientBuilderImpl extends AccessClientBuilder {
    /**
     * Each default is cast from the Object returned by getDefaultValue. If a key's default has a
     * different boxed type, construction fails with ClassCastException; if it is null, unboxing
     * fails with NullPointerException.
     */
    private String serverUrl = (String) ClientConfigKeys.accessServerUrl.getDefaultValue();
    private int connectionTimeout = (Integer) ClientConfigKeys.httpClientConnectTimeout.getDefaultValue();
    /**
     * AccessClientContext copies this value as its getTimeout() result.
     */
    private int socketTimeout = (Integer) ClientConfigKeys.httpClientSocketTimeout.getDefaultValue();
    private int maxConnections = (Integer) ClientConfigKeys.httpClientMaxConnectionsTotal.getDefaultValue();
    private int startupPingRetries = (Integer) ClientConfigKeys.serverStartupPingRetries.getDefaultValue();
    private int grpcClientKeepAliveTimeout = (Integer) ClientConfigKeys.grpcClientKeepAliveTimeout.getDefaultValue();
    private int grpcClientResubscribeDelay = (Integer) ClientConfigKeys.grpcClientResubscribeDelay.getDefaultValue();
    /**
     * AccessClientContext passes this to expireAfterAccess in seconds, so a gRPC channel unused
     * for that many seconds becomes eligible for eviction and shutdown.
     */
    private long grpcChannelInactiveTimeout = (Long) ClientConfigKeys.grpcChannelInactiveTimeout.getDefaultValue();
    /**
     * AccessClientContext uses this as the maximumSize of its token verification result cache.
     */
    private long tokenVerificationResultCacheSize = (Long) ClientConfigKeys.tokenVerificationResultCacheSize.getDefaultValue();
    /**
     * AccessClientContext reads this as expireAfterWrite seconds, so a cached verification result
     * is dropped that many seconds after it was stored.
     */
    private long tokenVerificationResultCacheExpiry = (Long) ClientConfigKeys.tokenVerificationResultCacheExpiry.getDefaultValue();
    private long platformConfigCacheSize = (Long) ClientConfigKeys.platformConfigCacheSize.getDefaultValue();
    private long platformConfigCacheExpiry = (Long) ClientConfigKeys.platformConfigCacheExpiry.getDefaultValue();
    private long projectsConfigCacheSize = (Long) ClientConfigKeys.projectsConfigCacheSize.getDefaultValue();
    private long projectsConfigCacheExpiry = (Long) ClientConfigKeys.projectsConfigCacheExpiry.getDefaultValue();

    private AccessAuth defaultAuth;
    private ServiceId serviceId;
    /**
     * Starts as a holder with no certificate, so getRootCertificateHolder never returns null.
     * AccessClientContext enforces this with requireNonNull.
     */
    private RootCertificateHolder rootCertificateHolder = new InMemoryRootCertificateHolder(null);
    private Supplier<String> originatedUserSupplier;
    private Supplier<String> originatedUserIpSupplier;
    private ProxyConfig proxyConfig;
    private SSLContextBuilder sslContextBuilder;
    private boolean noHostVerification = false;
    private boolean forceRest = false;
    private boolean forceGrpc = false;
    /**
     * Null by default. AccessClientContext treats null or blank as unset and derives host:port
     * from serverUrl instead.
     */
    private String grpcUrl;
    /**
     * The default extractor yields a null trace id. It is also the extractor handed to the lazily
     * built TraceHeaderInjectorImpl when no injector was set.
     */
    private TraceIdExtractor traceIdExtractor = () -> null;
    private TraceHeaderInjector traceHeaderInjector;
    /**
     * One day in milliseconds, 86,400,000. AccessClientContext uses it as the refreshAfterWrite
     * interval of its shared configuration cache.
     */
    private long cacheTimeoutMillis = Duration.ofDays(1).toMillis();
    private ServerInfo serverInfo;

    @Override
    public AccessClientBuilder serverUrl(String serverUrl) {
        // Not validated here. A malformed URL only surfaces when AccessClientContext parses it
        // with java.net.URL, which happens only if no gRPC URL is set.
        this.serverUrl = serverUrl;
        return this;
    }

    @Override
    public String getServerUrl() {
        return this.serverUrl;
    }

    @Override
    public AccessClientBuilder grpcUrl(String grpcUrl) {
        this.grpcUrl = grpcUrl;
        return this;
    }

    @Override
    public String getGrpcUrl() {
        return this.grpcUrl;
    }

    @Override
    public AccessClientBuilder connectionTimeout(int connectTimeout) {
        this.connectionTimeout = connectTimeout;
        return this;
    }

    @Override
    public int getConnectionTimeout() {
        return this.connectionTimeout;
    }

    @Override
    public AccessClientBuilder socketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
        return this;
    }

    @Override
    public int getSocketTimeout() {
        return this.socketTimeout;
    }

    @Override
    public AccessClientBuilder maxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
        return this;
    }

    @Override
    public int getMaxConnections() {
        return this.maxConnections;
    }

    @Override
    public AccessClientBuilder tokenVerificationResultCacheSize(long tokenVerificationResultCacheSize) {
        this.tokenVerificationResultCacheSize = tokenVerificationResultCacheSize;
        return this;
    }

    @Override
    public long getTokenVerificationResultCacheSize() {
        return this.tokenVerificationResultCacheSize;
    }

    @Override
    public AccessClientBuilder tokenVerificationResultCacheExpiry(long tokenVerificationResultCacheExpiry) {
        this.tokenVerificationResultCacheExpiry = tokenVerificationResultCacheExpiry;
        return this;
    }

    @Override
    public long getTokenVerificationResultCacheExpiry() {
        return this.tokenVerificationResultCacheExpiry;
    }

    @Override
    public AccessClientBuilder defaultAuth(AccessAuth defaultAuth) {
        this.defaultAuth = defaultAuth;
        return this;
    }

    @Override
    @Nullable
    public AccessAuth getDefaultAuth() {
        return this.defaultAuth;
    }

    @Override
    public AccessClientBuilder serviceId(ServiceId serviceId) {
        this.serviceId = serviceId;
        return this;
    }

    @Override
    @Nullable
    public ServiceId getServiceId() {
        return this.serviceId;
    }

    @Override
    public AccessClientBuilder rootCertificate(RootCertificateHolder rootCertHolder) {
        // A null holder is replaced by an empty in-memory holder, which keeps the non-null
        // guarantee the getter declares.
        this.rootCertificateHolder = (rootCertHolder == null) ? new InMemoryRootCertificateHolder(null) : rootCertHolder;
        return this;
    }

    @Override
    public AccessClientBuilder rootCertificate(Certificate rootCertificate) {
        // Wraps the certificate in a new in-memory holder and discards any holder set earlier. A
        // null certificate gives an empty holder.
        this.rootCertificateHolder = new InMemoryRootCertificateHolder(rootCertificate);
        return this;
    }

    @Override
    @Nonnull
    public RootCertificateHolder getRootCertificateHolder() {
        return rootCertificateHolder;
    }

    @Override
    public AccessClientBuilder originUser(Supplier<String> originUserSupplier) {
        this.originatedUserSupplier = originUserSupplier;
        return this;
    }

    @Override
    public Supplier<String> getOriginUser() {
        return this.originatedUserSupplier;
    }

    @Override
    public AccessClientBuilder originUserIp(Supplier<String> originUserIpSupplier) {
        this.originatedUserIpSupplier = originUserIpSupplier;
        return this;
    }

    @Override
    public Supplier<String> getOriginUserIp() {
        return this.originatedUserIpSupplier;
    }

    @Override
    public AccessClientBuilder proxyConfig(ProxyConfig proxyConfig) {
        this.proxyConfig = proxyConfig;
        return this;
    }

    @Override
    public ProxyConfig getProxyConfig() {
        return this.proxyConfig;
    }

    @Override
    public AccessClientBuilder sslContextBuilder(SSLContextBuilder sslContextBuilder) {
        this.sslContextBuilder = sslContextBuilder;
        return this;
    }

    @Override
    public SSLContextBuilder getSslContextBuilder() {
        return this.sslContextBuilder;
    }

    @Override
    public AccessClientBuilder noHostVerification(boolean noHostVerification) {
        this.noHostVerification = noHostVerification;
        return this;
    }

    @Override
    public boolean isNoHostVerification() {
        return this.noHostVerification;
    }

    @Override
    public boolean isForceRest() {
        return forceRest;
    }

    @Override
    public AccessClientBuilder forceRest(boolean forceRest) {
        this.forceRest = forceRest;
        return this;
    }

    @Override
    public boolean isForceGrpc() {
        return forceGrpc;
    }

    @Override
    public AccessClientBuilder forceGrpc(boolean forceGrpc) {
        this.forceGrpc = forceGrpc;
        return this;
    }

    @Override
    public AccessClientBuilder traceIdExtractor(TraceIdExtractor traceIdExtractor) {
        this.traceIdExtractor = traceIdExtractor;
        return this;
    }

    @Override
    public TraceIdExtractor traceIdExtractor() {
        return traceIdExtractor;
    }

    @Override
    public AccessClientBuilder traceHeaderInjector(TraceHeaderInjector traceHeaderInjector) {
        this.traceHeaderInjector = traceHeaderInjector;
        return this;
    }

    @Override
    public TraceHeaderInjector traceHeaderInjector() {
        // Built at most once, from the extractor in place at the first call. A later
        // traceIdExtractor(...) call no longer affects it. Only traceHeaderInjector(...) can
        // replace it.
        if (traceHeaderInjector == null){
            traceHeaderInjector = new TraceHeaderInjectorImpl(traceIdExtractor);
        }
        return traceHeaderInjector;
    }

    /**
     * Set the time before the cached config needs to be reloaded.
     *
     * @param cacheTimeoutMillis - time in milliseconds.
     * @return this builder.
     */
    @Override
    public AccessClientBuilder cacheRefreshTimeout(long cacheTimeoutMillis) {
        // AccessClientContext converts this with Duration.ofMillis. For example, 60000 means the
        // shared configuration is refreshed one minute after its last load.
        this.cacheTimeoutMillis = cacheTimeoutMillis;
        return this;
    }

    @Override
    public long getCacheRefreshTimeout() {
        return this.cacheTimeoutMillis;
    }

    @Override
    public AccessClientBuilder startupPingRetries(int retries) {
        this.startupPingRetries = retries;
        return this;
    }

    @Override
    public int startupPingRetries() {
        return startupPingRetries;
    }

    @Override
    public AccessClientBuilder grpcClientKeepAliveTimeout(int timeoutMillis) {
        this.grpcClientKeepAliveTimeout = timeoutMillis;
        return this;
    }

    @Override
    public int grpcClientKeepAliveTimeout() {
        return grpcClientKeepAliveTimeout;
    }

    @Override
    public AccessClientBuilder grpcClientResubscribeDelay(int delayMillis) {
        this.grpcClientResubscribeDelay = delayMillis;
        return this;
    }

    @Override
    public int grpcClientResubscribeDelay() {
        return grpcClientResubscribeDelay;
    }

    @Override
    public AccessClientBuilder platformConfigCacheSize(long platformConfigCacheSize) {
        this.platformConfigCacheSize = platformConfigCacheSize;
        return this;
    }

    @Override
    public long platformConfigCacheSize() {
        return this.platformConfigCacheSize;
    }

    @Override
    public AccessClientBuilder platformConfigCacheExpiry(long platformConfigCacheExpiry) {
        this.platformConfigCacheExpiry = platformConfigCacheExpiry;
        return this;
    }

    @Override
    public long platformConfigCacheExpiry() {
        return this.platformConfigCacheExpiry;
    }

    @Override
    public AccessClientBuilder projectsConfigCacheSize(long projectsConfigCacheSize) {
        this.projectsConfigCacheSize = projectsConfigCacheSize;
        return this;
    }

    @Override
    public long projectsConfigCacheSize() {
        return this.projectsConfigCacheSize;
    }

    @Override
    public AccessClientBuilder projectsConfigCacheExpiry(long projectsConfigCacheExpiry) {
        this.projectsConfigCacheExpiry = projectsConfigCacheExpiry;
        return this;
    }

    @Override
    public long projectsConfigCacheExpiry() {
        return this.projectsConfigCacheExpiry;
    }

    @Override
    public ServerInfo serverInfo() {
        return this.serverInfo;
    }

    /**
     * Narrows the return type to AccessClientBuilderImpl, which an override may do. Chaining after
     * this call therefore keeps the concrete type.
     */
    @Override
    public AccessClientBuilderImpl serverInfo(ServerInfo serverInfo) {
        this.serverInfo = serverInfo;
        return this;
    }

    @Override
    public long grpcChannelInactiveTimeout() {
        return grpcChannelInactiveTimeout;
    }

    @Override
    public AccessClientBuilder grpcChannelInactiveTimeout(long grpcChannelInactiveTimeout) {
        this.grpcChannelInactiveTimeout = grpcChannelInactiveTimeout;
        return this;
    }

    /**
     * Each call builds a new AccessClientImpl from this builder object itself, so one builder can
     * produce several clients.
     */
    @Override
    public AccessClient create() {
        return new AccessClientImpl(this);
    }
}
