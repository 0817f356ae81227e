/*
 * Adds trace headers to each outgoing gRPC call and carries the current trace id along with it. On
 * start it asks the TraceHeaderInjector for headers for the method's full name. When there are
 * any, they are copied into the call metadata and the call is started through ListenerWithContext.
 * That class starts the underlying call inside a gRPC Context holding the trace id, and puts the
 * id into the logging MDC whenever a message is sent.
 */
package org.jalrenor.access.client.grpc;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ClientCall;
import io.grpc.ClientInterceptor;
import io.grpc.Context;
import io.grpc.ForwardingClientCall;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;

import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.jalrenor.common.opentracing.TraceHeaderInjector;
import org.slf4j.MDC;

@Slf4j
public class AccessGrpcTraceInterceptor implements ClientInterceptor {

    private final TraceHeaderInjector injector;

    public AccessGrpcTraceInterceptor(TraceHeaderInjector injector) {
        this.injector = injector;
    }

    @Override
    public <Q, S> ClientCall<Q, S> interceptCall(MethodDescriptor<Q, S> methodDescriptor, CallOptions callOptions,
                                                 Channel channel) {
        return new ForwardingClientCall.SimpleForwardingClientCall<Q, S>(channel.newCall(methodDescriptor, callOptions)) {
            @Override
            public void start(Listener<S> responseListener, Metadata headers) {
                Map<String, String> injected = injector.headersToInject(null, methodDescriptor.getFullMethodName());
                // With nothing to inject, the call starts unchanged and no trace id is attached.
                if (injected.isEmpty()) {
                    delegate().start(responseListener, headers);
                } else {
                    // Each header becomes an ASCII metadata key, so an injected name ending in
                    // -bin would be rejected by Metadata.Key.of.
                    injected.forEach((k, v) -> headers.put(Metadata.Key.of(k, Metadata.ASCII_STRING_MARSHALLER), v));

                    ListenerWithContext<Q, S> listener = new ListenerWithContext<>(delegate(), injector.getCurrentTraceId());
                    listener.start(responseListener, headers);
                }

                // cleanup runs on both branches, after the call has been started.
                injector.cleanup();
            }
        };
    }

    private class ListenerWithContext<T, U> extends ForwardingClientCall<T, U> {

        private final ClientCall<T, U> delegate;
        private final String traceId;

        private ListenerWithContext(ClientCall<T, U> delegate, String traceId) {
            this.delegate = delegate;
            this.traceId = traceId;
        }

        @Override
        protected ClientCall delegate() {
            return delegate;
        }

        @Override
        public void start(Listener<U> responseListener, Metadata headers) {
            // The trace id is visible only to code run inside context.run, that is, during the
            // delegate's start.
            Context context = Context.current().withValue(Context.key("uber-trace-id"), traceId);
            context.run(() -> {
                log.trace("in AccessGrpcTraceInterceptor: traceId is {}", traceId);
                delegate.start(responseListener, headers);
            });
        }

        @Override
        public void sendMessage(T message) {
            MDC.put("uber-trace-id", traceId);
            log.trace("in AccessGrpcTraceInterceptor::sendMessage traceId is {}", traceId);
            super.sendMessage(message);
        }
    }

}
