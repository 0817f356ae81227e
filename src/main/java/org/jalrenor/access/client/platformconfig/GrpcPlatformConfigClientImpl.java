/*
 * Platform configuration values are served from a local Guava cache that is kept fresh by a server
 * push stream. A cache miss or refresh fetches the raw JSON string with a blocking gRPC call. The
 * first read then converts that string and puts the typed object back in its place. A streaming
 * subscription opened in the constructor sends invalidation events to a handler. By default that
 * handler evicts one key or the whole cache.
 */
package org.jalrenor.access.client.platformconfig;

import com.fasterxml.jackson.core.type.TypeReference;
import com.google.common.base.Strings;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import io.grpc.stub.StreamObserver;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.annotation.Nonnull;

import lombok.extern.slf4j.Slf4j;

import org.jetbrains.annotations.NotNull;
import org.jalrenor.access.client.AccessClientBaseImpl;
import org.jalrenor.access.client.AccessClientContext;
import org.jalrenor.access.client.grpc.AccessGrpcClient;
import org.jalrenor.access.client.http.AccessHttpClient;
import org.jalrenor.access.common.PlatformConfigUpdateType;
import org.jalrenor.access.proto.generated.AffectedConfigsResponse;
import org.jalrenor.access.proto.generated.GetConfigRequest;
import org.jalrenor.access.proto.generated.OnConfigAffectedRequest;
import org.jalrenor.access.proto.generated.PlatformConfigResourceGrpc;
import org.jalrenor.common.JsonUtils;

@Slf4j
public class GrpcPlatformConfigClientImpl extends AccessClientBaseImpl<GrpcPlatformConfigClient> implements GrpcPlatformConfigClient {
    private final JsonUtils jsonUtils = JsonUtils.getInstance();
    /**
     * Field initializers run right after super(...) returns, so context() is read once here. The
     * expiry and size cannot change after construction. Once an entry is older than the expiry,
     * the next read starts a reload and returns the old value while the reload runs.
     */
    private final LoadingCache<String, Object> cachedConfigs = CacheBuilder.newBuilder()
            .refreshAfterWrite(Duration.ofSeconds(context().getPlatformConfigCacheExpiry()))
            .maximumSize(context().getPlatformConfigCacheSize())
            .build(new CacheLoader<String, Object>() {
                @Override
                public String load(String key) {
                    return findConfig(key);
                }

                @Override
                @SuppressWarnings({"NullableProblems", "UnstableApiUsage"})
                public ListenableFuture<Object> reload(String key, Object oldValue) {
                    // A new single-thread executor is made for each refresh. shutdown() still lets
                    // the already submitted task finish, and then the thread ends. A completed
                    // refresh stores the raw String again, so the next read converts it once more.
                    ListenableFutureTask<Object> task = ListenableFutureTask.create(() -> findConfig(key));
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(task);
                    executor.shutdown();
                    return task;
                }
            });

    public GrpcPlatformConfigClientImpl(@Nonnull AccessHttpClient accessHttpClient, @Nonnull AccessGrpcClient accessGrpcClient, @Nonnull AccessClientContext context) {
        super(accessHttpClient, accessGrpcClient, context);
        init(this::handleIncomingConfigMessage);
    }

    /**
     * With this constructor, handleIncomingConfigMessage is not registered. The cache is only
     * invalidated by size and refresh, unless the given consumer acts on it some other way.
     */
    public GrpcPlatformConfigClientImpl(@Nonnull AccessHttpClient accessHttpClient, @Nonnull AccessGrpcClient accessGrpcClient, @Nonnull AccessClientContext context, Consumer<AffectedConfigsModel> configsModelConsumer) {
        super(accessHttpClient, accessGrpcClient, context);
        init(configsModelConsumer);
    }

    private void init(Consumer<AffectedConfigsModel> handleIncomingConfigMessage) {
        onConfigAffected(handleIncomingConfigMessage);
    }

    @Override
    public <T extends ConfigurationModel> Optional<T> getConfig(final String configName, final Class<T> clazz) {
        return getConfig(configName, s -> jsonUtils.readValue(s, clazz));
    }

    @Override
    public <T extends ConfigurationModel> List<T> getConfig(final String configName, final TypeReference<List<T>> clazz) {
        // An absent or empty config gives an empty list, not an empty Optional.
        return getConfigUnchecked(configName, s -> jsonUtils.readValue(s, clazz)).orElse(Collections.emptyList());
    }

    @Override
    public <T extends ConfigurationModel> Optional<T> getConfig(final String configName, final Function<String, T> converter) {
        return getConfigUnchecked(configName, converter);
    }

    // The cache first holds the raw JSON string; it is replaced by the converted value on first read.
    @NotNull
    private <T> Optional<T> getConfigUnchecked(final String configName, final Function<String, T> converter) {
        // The first converter used for a key decides the type that stays cached. A later read with
        // another type gets that object through an unchecked cast. Loader failures that are
        // unchecked, such as gRPC status errors, arrive as Guava's UncheckedExecutionException and
        // are not caught here.
        try {
            Object cachedConfig = cachedConfigs.get(configName);
            if (cachedConfig instanceof String) {
                String cachedConfigStr = (String) cachedConfig;
                // An empty string from the server stays cached as a String. Each read of it
                // returns empty here without a remote call until it is refreshed or invalidated.
                if (Strings.isNullOrEmpty(cachedConfigStr)) {
                    return Optional.empty();
                }
                T unmarshalledConfig = converter.apply(cachedConfigStr);
                cachedConfigs.put(configName, unmarshalledConfig);
                return Optional.of(unmarshalledConfig);
            }
            return Optional.of((T) cachedConfig);

        } catch (ExecutionException e) {
            throw new RuntimeException(e);
        }
    }

    private String findConfig(final String configName) {
        // No deadline is set, so a read that misses the cache blocks until the server answers.
        // waitForReady makes it wait for the channel instead of failing at once.
        return getConfigBlockingStub().withWaitForReady()
                .getConfig(GetConfigRequest.newBuilder().setConfigKey(configName).build()).getConfig();
    }

    private void onConfigAffected(final Consumer<AffectedConfigsModel> handler) {
        // A supplier is passed instead of a stub so that each resubscribe builds its own stub.
        StreamObserver<AffectedConfigsResponse> responseObserver = new AffectedConfigStreamObserver(handler,
                this::getConfigResourceStub, context().getGrpcClientKeepAliveTimeout(),
                context().getGrpcClientResubscribeDelay());
        // The cast needs the observer to implement AutoCloseable, otherwise a ClassCastException
        // is thrown here. Only this first observer is registered to close before shutdown.
        accessGrpcClient().closeBeforeShutdown((AutoCloseable) responseObserver);
        getConfigResourceStub().withWaitForReady().withDeadlineAfter(1, TimeUnit.DAYS)
                .onConfigAffected(OnConfigAffectedRequest.getDefaultInstance(), responseObserver);

    }

    private void handleIncomingConfigMessage(AffectedConfigsModel affectedConfigsModel) {
        // The resubscribe path in AffectedConfigStreamObserver sends a FULL_INVALIDATION model
        // through here. Message types that are neither a full invalidation nor UPDATE leave the
        // cache as it is.
        if (affectedConfigsModel.isFullInvalidationEvent()) {
            cachedConfigs.invalidateAll();
        } else if (affectedConfigsModel
                .getType() == PlatformConfigUpdateType.UPDATE) {
            cachedConfigs.invalidate(affectedConfigsModel.getConfigKey());
        }
    }


    /**
     * A new stub is created on every call rather than kept in a field.
     */
    private PlatformConfigResourceGrpc.PlatformConfigResourceBlockingStub getConfigBlockingStub() {
        return accessGrpcClient().createStub(PlatformConfigResourceGrpc::newBlockingStub);
    }

    private PlatformConfigResourceGrpc.PlatformConfigResourceStub getConfigResourceStub() {
        return accessGrpcClient().createStub(PlatformConfigResourceGrpc::newStub);
    }
}
