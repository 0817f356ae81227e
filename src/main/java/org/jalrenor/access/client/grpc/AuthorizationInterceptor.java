/*
 * Adds a bearer token to every gRPC call and, when a call fails as unauthenticated, fetches new
 * credentials for calls started later. The credentials live in one field shared by all calls made
 * through this interceptor. Each call reads that field at start, and the refresh replaces it from
 * a background thread.
 */
package org.jalrenor.access.client.grpc;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ClientCall;
import io.grpc.ClientInterceptor;
import io.grpc.ForwardingClientCall;
import io.grpc.ForwardingClientCallListener;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.Status;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import org.jalrenor.access.client.AccessAuth;
import org.jalrenor.access.client.AccessAuthSwitch;
import org.jalrenor.access.client.AccessAuthToken;
import org.jalrenor.access.server.rpc.common.Configuration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AuthorizationInterceptor implements ClientInterceptor {

    private static final Logger log = LoggerFactory.getLogger(AuthorizationInterceptor.class);
    private final GrpcAuthSwitch grpcAuthSwitch;
    private final Supplier<AccessAuth> onUnauthorized;
    /**
     * When null, calls are sent without an authorization header. After an UNAUTHENTICATED close,
     * the onUnauthorized supplier replaces this value.
     */
    private AccessAuth accessAuth;

    AuthorizationInterceptor(AccessAuth accessAuth, @Nullable Supplier<AccessAuth> onUnauthorized) {
        this.accessAuth = accessAuth;
        this.grpcAuthSwitch = new GrpcAuthSwitch();
        this.onUnauthorized = onUnauthorized;
    }

    @Override
    public <T, R> ClientCall<T, R> interceptCall(MethodDescriptor<T, R> methodDescriptor, CallOptions callOptions, Channel channel) {
        return new AuthenticatedClientCall<>(channel.newCall(methodDescriptor, callOptions));
    }

    private final class AuthenticatedClientCall<ReqT, RespT> extends ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT> {
        AuthenticatedClientCall(ClientCall<ReqT, RespT> call) {
            super(call);
        }

        @Override
        public void start(Listener<RespT> responseListener, Metadata headers) {
            log.trace("Setting authorization key");
            if (accessAuth != null) {
                // GrpcAuthSwitch turns a token credential into the header value; for example, a
                // token abc gives Bearer abc.
                headers.put(Configuration.JF_TOKEN_AUTHORIZATION_KEY, accessAuth.accept(grpcAuthSwitch));
            }
            super.start(new RejoiningClientCallListener(responseListener), headers);
        }

        private final class RejoiningClientCallListener extends ForwardingClientCallListener.SimpleForwardingClientCallListener<RespT> {
            RejoiningClientCallListener(ClientCall.Listener<RespT> responseListener) {
                super(responseListener);
            }

            @Override
            public void onClose(Status status, Metadata trailers) {
                // Refreshes only when a supplier was given. The failed call is not retried and
                // still closes with its UNAUTHENTICATED status, so the new credentials apply only
                // to calls that start after the refresh has finished.
                if (onUnauthorized != null && status.getCode().equals(Status.Code.UNAUTHENTICATED)) {
                    // Refresh runs off the gRPC callback thread so onClose is not blocked; each
                    // failure creates a new single-thread executor, shut down once the refresh has run.
                    ExecutorService refreshExecutor = Executors.newSingleThreadExecutor();
                    refreshExecutor.submit(() -> accessAuth = onUnauthorized.get());
                    refreshExecutor.shutdown();
                }
                super.onClose(status, trailers);
            }
        }
    }


    /**
     * Reached through accessAuth.accept, so the header value depends on which kind of credential
     * is held; only the token case is handled here.
     */
    private static class GrpcAuthSwitch implements AccessAuthSwitch<String> {

        @Override
        public String caseOf(AccessAuthToken accessAuth) {
            return "Bearer " + accessAuth.getTokenValue();
        }
    }

}
