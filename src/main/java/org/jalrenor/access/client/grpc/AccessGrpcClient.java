/*
 * Creates gRPC stubs bound to the channel named by the context, each with a deadline and with
 * authorization and tracing interceptors attached. Its call method turns gRPC status failures into
 * AccessClientHttpException with an HTTP-style code. The authorization interceptor and context are
 * fixed per instance, and useAuth builds a sibling client instead of changing this one. Resources
 * registered through closeBeforeShutdown are closed in registration order by shutdown or close.
 */
package org.jalrenor.access.client.grpc;

import com.google.common.collect.ImmutableMap;

import io.grpc.ManagedChannel;
import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.grpc.stub.AbstractStub;
import io.netty.handler.codec.http.HttpResponseStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import org.apache.commons.lang3.StringUtils;
import org.jalrenor.access.client.AccessAuth;
import org.jalrenor.access.client.AccessClientContext;
import org.jalrenor.access.client.AccessClientHttpException;
import org.jalrenor.access.client.system.SystemClient;
import org.jalrenor.access.server.rpc.common.Configuration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccessGrpcClient implements AutoCloseable {
    private static final Logger log = LoggerFactory.getLogger(AccessGrpcClient.class);
    /**
     * Maps gRPC status codes to the HTTP codes reported to callers, for example NOT_FOUND to 404
     * and DEADLINE_EXCEEDED to 408. Codes not listed, such as UNAVAILABLE, become 500 in call.
     */
    private static final Map<Status.Code, Integer> grpcToHttpCodeMapping = ImmutableMap.<Status.Code, Integer>builder()
            .put(Status.Code.ALREADY_EXISTS, HttpResponseStatus.CONFLICT.code())
            .put(Status.Code.INVALID_ARGUMENT, HttpResponseStatus.BAD_REQUEST.code())
            .put(Status.Code.PERMISSION_DENIED, HttpResponseStatus.FORBIDDEN.code())
            .put(Status.Code.NOT_FOUND, HttpResponseStatus.NOT_FOUND.code())
            .put(Status.Code.UNAUTHENTICATED, HttpResponseStatus.UNAUTHORIZED.code())
            .put(Status.Code.RESOURCE_EXHAUSTED, HttpResponseStatus.TOO_MANY_REQUESTS.code())
            .put(Status.Code.DEADLINE_EXCEEDED, HttpResponseStatus.REQUEST_TIMEOUT.code())
            .build();

    private final AccessClientContext context;
    private final List<AutoCloseable> closeables = new ArrayList<>();
    private final AuthorizationInterceptor authInterceptor;
    private SystemClient systemClient;
    private String grpcInfo;

    public AccessGrpcClient(AccessAuth accessAuth, AccessClientContext context) {
        this(accessAuth, context, null, null);
    }

    public AccessGrpcClient(AccessAuth accessAuth, AccessClientContext context, SystemClient systemClient, @Nullable Supplier<AccessAuth> onUnauthorized) {
        this.context = context;
        this.systemClient = systemClient;
        // The channel address is read from the context once here; setGrpcInfo can later replace it
        // for stubs created afterwards.
        this.grpcInfo = context == null ? null : context.getGrpcUrl();
        this.authInterceptor = new AuthorizationInterceptor(accessAuth, onUnauthorized);
    }

    public <T extends AbstractStub<T>> T createStub(Function<ManagedChannel, T> generate) {
        // The deadline is fixed when the stub is created, counting the context's timeout in
        // milliseconds from this moment. A stub kept and reused later therefore has less time
        // left.
        return generate.apply(context.getChannel(grpcInfo))
                .withDeadlineAfter(context.getTimeout(), TimeUnit.MILLISECONDS)
                .withInterceptors(
                        authInterceptor,
                        new AccessGrpcTraceInterceptor(context.getTraceHeaderInjector())
                );
    }

    /**
     * Turns gRPC failures into AccessClientHttpException so callers handle one exception type for
     * HTTP and gRPC. A server stream's iterator fails only while it is read, so it is wrapped too.
     */
    @SuppressWarnings("unchecked")
    public <T> T call(String context, Supplier<T> toWrap) {
        try {
            T result = toWrap.get();
            return result instanceof Iterator ? (T) streamCall(context, (Iterator<?>) result) : result;
        } catch (StatusRuntimeException e) {
            log.debug("Error while executing grpc request - {}", context, e);
            // The server's message from the error trailer is preferred. When it is missing or
            // blank, the exception's own message is used instead. Both the formatted message and
            // the raw server message go into the thrown exception.
            String serverMessage = e.getTrailers().get(Configuration.ERROR_MESSAGE_KEY);
            if (StringUtils.isBlank(serverMessage)) {
                serverMessage = e.getMessage();
            }
            throw new AccessClientHttpException(grpcToHttpCodeMapping.getOrDefault(e.getStatus().getCode(), 500),
                    String.format("Failed to execute %s with error %s", context, serverMessage), serverMessage);
        }
    }

    private <E> Iterator<E> streamCall(String context, Iterator<E> stream) {
        return new Iterator<E>() {
            public boolean hasNext() {
                // hasNext returns a Boolean rather than an Iterator, so routing it through call
                // does not wrap it a second time.
                return call(context, stream::hasNext);
            }

            public E next() {
                return call(context, stream::next);
            }
        };
    }

    @Override
    public void close() throws Exception {
        shutdown();
    }

    public void shutdown() {
        shutdown(false);
    }

    private void shutdown(boolean skipParent) {
        log.debug("Shutting access down gRPC client, skipParent: {}, closeables: {}", skipParent, closeables);
        // Each closeable is closed even if an earlier one throws; failures are only logged.
        closeables.forEach(closeable -> {
            try {
                closeable.close();
            } catch (Exception e) {
                log.error("error while closing closable during gRPC shutdown. ignoring", e);
            }
        });
    }

    public AccessGrpcClient useAuth(AccessAuth accessAuth, @Nullable Supplier<AccessAuth> onUnauthorized) {
        // The new client shares the context and system client but gets its own empty closeables
        // list and its own authorization interceptor. It also reads grpcInfo afresh from the
        // context, so a value set through setGrpcInfo is not carried over.
        return new AccessGrpcClient(accessAuth, context, systemClient, onUnauthorized);
    }

    public void closeBeforeShutdown(AutoCloseable closeable) {
        log.debug("Adding closable {}", closeable);
        closeables.add(closeable);
    }

    public void setSystemClient(SystemClient systemClient) {
        this.systemClient = systemClient;
    }

    public String getGrpcInfo() {
        return grpcInfo;
    }

    public void setGrpcInfo(String grpcInfo) {
        this.grpcInfo = grpcInfo;
    }
}
