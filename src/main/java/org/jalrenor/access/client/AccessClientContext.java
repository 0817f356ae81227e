/*
 * Holds the state shared by one access client: a size- and time-bounded cache of token
 * verification results, a cache of plaintext gRPC channels keyed by target string, a lazily
 * created cache of the server's shared configuration, and the root certificate holder. The
 * constructor copies the builder's settings into mostly final fields, resolves the gRPC target,
 * and creates the channel cache last. The configuration cache is built on the first
 * revocable-expiry call, capturing the HTTP and gRPC clients passed then, and refreshes in the
 * background after the configured interval. Channels leaving the cache are shut down through a
 * removal listener.
 */
package org.jalrenor.access.client;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.cache.RemovalNotification;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;

import java.net.URL;
import java.security.cert.Certificate;
import java.time.Duration;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

import lombok.SneakyThrows;

import org.jalrenor.access.client.config.ConfigClientImpl;
import org.jalrenor.access.client.grpc.AccessGrpcClient;
import org.jalrenor.access.client.http.AccessHttpClient;
import org.jalrenor.access.client.token.TokenVerifyResult;
import org.jalrenor.access.common.ServiceId;
import org.jalrenor.access.rest.system.SharedConfigurationModel;
import org.jalrenor.access.server.rpc.common.GrpcUtils;
import org.jalrenor.access.token.verifier.TokenCachedContext;
import org.jalrenor.common.opentracing.TraceHeaderInjector;

/**
 * Contains resources the whole {@link AccessClient} may use. That includes the token verification result cache
 */
@ThreadSafe
public class AccessClientContext {

    private final Cache<TokenCachedContext, TokenVerifyResult> verifyResultCache;
    private final RootCertificateHolder rootCertificateHolder;
    private final boolean forceRest;
    private final boolean forceGrpc;
    private final int timeout;
    private final String grpcUrl;
    private final long cacheRefreshTimeout;
    private final int grpcClientKeepAliveTimeout;
    private final int grpcClientResubscribeDelay;
    private final int startupPingRetries;
    private final long platformConfigCacheSize;
    private final long platformConfigCacheExpiry;
    private final long projectsConfigCacheSize;
    private final long projectsConfigCacheExpiry;
    private final long grpcChannelInactiveTimeout;
    /**
     * Not final, because setServiceId can replace it after construction.
     */
    private ServiceId serviceId;
    /**
     * Null until the first revocable-expiry call creates it in initConfigCacheIfNeeded.
     */
    private LoadingCache<String, SharedConfigurationModel> cachedConfig;
    private LoadingCache<String, ManagedChannel> grpcChannelProvider;
    private TraceHeaderInjector traceHeaderInjector;

    AccessClientContext(@Nonnull AccessClientBuilder clientBuilder) {
        this.verifyResultCache = createVerifyTokenResultCache(clientBuilder);
        this.serviceId = clientBuilder.getServiceId();
        // Construction fails with NullPointerException and this message when the builder returns
        // no holder.
        this.rootCertificateHolder = Objects.requireNonNull(clientBuilder.getRootCertificateHolder(),
                "root certificate holder is required");
        this.forceRest = clientBuilder.isForceRest();
        this.forceGrpc = clientBuilder.isForceGrpc();
        this.timeout = clientBuilder.getSocketTimeout();
        this.grpcUrl = Optional.ofNullable(clientBuilder.getGrpcUrl())
                .filter(s -> !s.isBlank())
                .orElseGet(() -> extractGrpcUrlFromServerUrl(clientBuilder.getServerUrl()));
        // With AccessClientBuilderImpl, this call creates the default injector when none was set.
        this.traceHeaderInjector = clientBuilder.traceHeaderInjector();
        this.cacheRefreshTimeout = clientBuilder.getCacheRefreshTimeout();
        this.startupPingRetries = clientBuilder.startupPingRetries();
        this.grpcClientKeepAliveTimeout = clientBuilder.grpcClientKeepAliveTimeout();
        this.grpcClientResubscribeDelay = clientBuilder.grpcClientResubscribeDelay();
        this.grpcChannelInactiveTimeout = clientBuilder.grpcChannelInactiveTimeout();
        this.platformConfigCacheSize = clientBuilder.platformConfigCacheSize();
        this.platformConfigCacheExpiry = clientBuilder.platformConfigCacheExpiry();
        this.projectsConfigCacheSize = clientBuilder.projectsConfigCacheSize();
        this.projectsConfigCacheExpiry = clientBuilder.projectsConfigCacheExpiry();
        // Runs last because the channel cache reads grpcChannelInactiveTimeout. If it ran earlier,
        // that final field would still read 0 and channels would expire immediately.
        initGrpcChannelProvider();
    }

    private void initGrpcChannelProvider() {
        // Entries expire after grpcChannelInactiveTimeout seconds without access. Guava removes
        // expired entries during later cache operations rather than on a timer. Every removal,
        // including invalidation, passes through onChannelEvict.
        this.grpcChannelProvider = CacheBuilder
                .newBuilder()
                .expireAfterAccess(grpcChannelInactiveTimeout, TimeUnit.SECONDS)
                .removalListener(this::onChannelEvict)
                .build(CacheLoader.from(this::buildChannel));

        // Each context registers its own shutdown hook. At JVM exit it invalidates all cached
        // channels, so the removal listener shuts each one down.
        Runtime.getRuntime().addShutdownHook(new Thread(this.grpcChannelProvider::invalidateAll));
    }

    private void onChannelEvict(RemovalNotification<String, ManagedChannel>  channelRemoval) {
        GrpcUtils.shutdown(channelRemoval.getValue());
    }

    /**
     * Builds a channel without TLS for a target such as host:port. The cache calls this once per
     * distinct target until that entry is removed.
     */
    private ManagedChannel buildChannel(String grpcInfo) {
        return ManagedChannelBuilder
                .forTarget(grpcInfo)
                .usePlaintext()
                .build();
    }

    /**
     * An ExecutionException from the loading cache is rethrown undeclared by SneakyThrows, without
     * wrapping.
     */
    @SneakyThrows
    public ManagedChannel getChannel(String grpcInfo) {
        return grpcChannelProvider.get(grpcInfo);
    }

    @SneakyThrows
    private String extractGrpcUrlFromServerUrl(String serverUrl) {
        // A malformed serverUrl throws MalformedURLException, rethrown undeclared. getPort is -1
        // when the URL names no port, so the protocol's default port is used instead.
        URL routerUrl = new URL(serverUrl);
        return String.format("%s:%s", routerUrl.getHost(), routerUrl.getPort() == -1 ? routerUrl.getDefaultPort() : routerUrl.getPort());
    }

    private Cache<TokenCachedContext, TokenVerifyResult> createVerifyTokenResultCache(@Nonnull AccessClientBuilder clientBuilder) {
        return CacheBuilder.newBuilder().expireAfterWrite(clientBuilder.getTokenVerificationResultCacheExpiry(),
                TimeUnit.SECONDS).maximumSize(clientBuilder.getTokenVerificationResultCacheSize()).build();
    }

    @Nonnull
    public Cache<TokenCachedContext, TokenVerifyResult> tokenVerifyResultCache() {
        return verifyResultCache;
    }

    @Nullable
    public ServiceId serviceId() {
        return serviceId;
    }

    public void setServiceId(ServiceId serviceId) {
        this.serviceId = serviceId;
    }

    public boolean isForceRest() {
        return forceRest;
    }

    public boolean isForceGrpc() {
        return forceGrpc;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getGrpcUrl() {
        return grpcUrl;
    }

    @Nullable
    public Certificate getRootCertificate() {
        return rootCertificateHolder.get();
    }

    public void setRootCertificate(@Nullable Certificate rootCertificate) {
        // Locks on the holder so the read and the conditional set form one step against other
        // callers of this method. A null argument clears a stored certificate.
        synchronized (rootCertificateHolder){
            Certificate currentCertificate = rootCertificateHolder.get();
            if (currentCertificate == null || !currentCertificate.equals(rootCertificate)) {
                rootCertificateHolder.set(rootCertificate);
            }
        }
    }

    /**
     * Get minimum revocable expiry time
     */
    public long getRevocableExpiryThreshold(AccessHttpClient accessHttpClient, AccessGrpcClient grpcClient) {
        // Gives the same result as getMinimumRevocableExpiry. The repeated initialisation there
        // does nothing once the cache exists.
        initConfigCacheIfNeeded(accessHttpClient, grpcClient);
        return getMinimumRevocableExpiry(accessHttpClient, grpcClient);
    }

    /**
     * Get minimum revocable expiry time
     */
    public long getMinimumRevocableExpiry(AccessHttpClient accessHttpClient, AccessGrpcClient grpcClient) {
        initConfigCacheIfNeeded(accessHttpClient, grpcClient);
        // Unchecked exceptions from the supplier surface as Guava's UncheckedExecutionException
        // and pass through; only checked ones are replaced by the bare IllegalStateException.
        try {
            // All callers share the single key "config". The first get loads synchronously. Once
            // the refresh interval has passed, a get returns the old value while a reload runs.
            return cachedConfig.get("config").getTokenRevocableExpiryThreshold();
        } catch (ExecutionException e) {
            // Should not happen
            throw new IllegalStateException();
        }
    }

    public TraceHeaderInjector getTraceHeaderInjector() {
        return traceHeaderInjector;
    }

    private void initConfigCacheIfNeeded(AccessHttpClient httpClient, AccessGrpcClient grpcClient) {
        if (cachedConfig == null) {
            // The supplier captures the clients passed on this first call. Clients passed on later
            // calls are never used for loading or refreshing.
            Supplier<SharedConfigurationModel> configSupplier = () -> new ConfigClientImpl(httpClient, grpcClient, this).getSharedConfiguration();
            // refreshAfterWrite marks the entry stale cacheRefreshTimeout milliseconds after it
            // was loaded. The refresh starts on the next get, and the entry is never evicted.
            cachedConfig = CacheBuilder.newBuilder()
                    .refreshAfterWrite(Duration.ofMillis(cacheRefreshTimeout))
                    .build(getCacheLoader(configSupplier));
        }
    }

    public int getStartupPingRetries() {
        return startupPingRetries;
    }

    public int getGrpcClientKeepAliveTimeout() {
        return grpcClientKeepAliveTimeout;
    }

    public int getGrpcClientResubscribeDelay() {
        return grpcClientResubscribeDelay;
    }

    public long getPlatformConfigCacheExpiry() {
        return platformConfigCacheExpiry;
    }

    public long getPlatformConfigCacheSize() {
        return platformConfigCacheSize;
    }

    public long getProjectsConfigCacheExpiry() {
        return projectsConfigCacheExpiry;
    }

    public long getProjectsConfigCacheSize() {
        return projectsConfigCacheSize;
    }

    private CacheLoader<String, SharedConfigurationModel> getCacheLoader(Supplier<SharedConfigurationModel> configSupplier) {
        // The key argument is ignored. load runs on the calling thread, while reload returns a
        // task that runs on its own thread.
        return new CacheLoader<>() {
            @Override
            public SharedConfigurationModel load(String s) {
                return configSupplier.get();
            }

            @Override
            public ListenableFuture<SharedConfigurationModel> reload(String s, SharedConfigurationModel sharedConfigurationModel) {
                ListenableFutureTask<SharedConfigurationModel> task = ListenableFutureTask.create(configSupplier::get);
                // Uses a new executor for each refresh. Calling shutdown right after execute lets
                // the queued task finish and then ends the thread, so no executor outlives its
                // reload.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(task);
                executor.shutdown();
                // Guava installs the new value when the task completes. If the task fails, the old
                // configuration stays cached.
                return task;
            }
        };
    }
}
