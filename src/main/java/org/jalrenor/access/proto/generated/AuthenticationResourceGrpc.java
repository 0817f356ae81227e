/*
 * Provides client stubs and a server base class for one unary VerifyToken RPC, which takes a
 * TokenVerifyRequest and returns a TokenVerifyResponse. Client and server share one lazily built
 * MethodDescriptor from getVerifyTokenMethod(), which fixes the full method name and the protobuf
 * marshallers. Clients get an async, blocking or ListenableFuture stub from a factory method, and
 * each stub opens a call on its Channel with that descriptor and its CallOptions. On the server, a
 * subclass of AuthenticationResourceImplBase overrides verifyToken, and bindService routes
 * incoming calls through MethodHandlers, which dispatch on a numeric method id.
 * getServiceDescriptor bundles the method descriptor with suppliers that look up the proto schema
 * from Authentication's file descriptor.
 */
package org.jalrenor.access.proto.generated;

import io.grpc.MethodDescriptor;
import io.grpc.protobuf.ProtoUtils;
import io.grpc.stub.AbstractAsyncStub;
import io.grpc.stub.AbstractBlockingStub;
import io.grpc.stub.AbstractFutureStub;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;

public final class AuthenticationResourceGrpc {

    private AuthenticationResourceGrpc() {}

    /**
     * Combined with "VerifyToken" by generateFullMethodName to form the path
     * "<SERVICE_NAME>/VerifyToken". Client and server must agree on this path for calls to match.
     */
    public static final String SERVICE_NAME = "com.jalrenor.access.v1.authentication.AuthenticationResource";

    // Static method descriptors that strictly reflect the proto.
    private static volatile io.grpc.MethodDescriptor<org.jalrenor.access.proto.generated.TokenVerifyRequest,
            org.jalrenor.access.proto.generated.TokenVerifyResponse> getVerifyTokenMethod;

    /**
     * Returns the shared descriptor and builds it on first use with double-checked locking. The
     * volatile field is read once without the lock, then again inside the class-wide lock, so
     * threads racing on the first call build it only once. Later calls return the cached instance
     * without locking.
     */
    @io.grpc.stub.annotations.RpcMethod(
            fullMethodName = SERVICE_NAME + '/' + "VerifyToken",
            requestType = org.jalrenor.access.proto.generated.TokenVerifyRequest.class,
            responseType = org.jalrenor.access.proto.generated.TokenVerifyResponse.class,
            methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
    public static io.grpc.MethodDescriptor<org.jalrenor.access.proto.generated.TokenVerifyRequest,
            org.jalrenor.access.proto.generated.TokenVerifyResponse> getVerifyTokenMethod() {
        // The local copy means each check reads the volatile field once, and the method returns
        // exactly the value it tested rather than rereading the field.
        io.grpc.MethodDescriptor<org.jalrenor.access.proto.generated.TokenVerifyRequest, org.jalrenor.access.proto.generated.TokenVerifyResponse> getVerifyTokenMethod;
        if ((getVerifyTokenMethod = AuthenticationResourceGrpc.getVerifyTokenMethod) == null) {
            synchronized (AuthenticationResourceGrpc.class) {
                // Second check under the lock: a thread that waited on the lock finds the
                // descriptor already set by the winning thread and skips building it.
                if ((getVerifyTokenMethod = AuthenticationResourceGrpc.getVerifyTokenMethod) == null) {
                    // The marshallers come from the messages' default instances, which supply the
                    // parsers that turn wire bytes into messages. The schema supplier ties this
                    // descriptor to the VerifyToken entry in the proto file.
                    AuthenticationResourceGrpc.getVerifyTokenMethod = getVerifyTokenMethod = io.grpc.MethodDescriptor.<org.jalrenor.access.proto.generated.TokenVerifyRequest, org.jalrenor.access.proto.generated.TokenVerifyResponse>newBuilder()
                            .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                            .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "VerifyToken"))
                            .setSampledToLocalTracing(true)
                            .setRequestMarshaller(ProtoUtils.marshaller(org.jalrenor.access.proto.generated.TokenVerifyRequest.getDefaultInstance()))
                            .setResponseMarshaller(ProtoUtils.marshaller(org.jalrenor.access.proto.generated.TokenVerifyResponse.getDefaultInstance()))
                            .setSchemaDescriptor(new AuthenticationResourceMethodDescriptorSupplier("VerifyToken"))
                            .build();
                }
            }
        }
        return getVerifyTokenMethod;
    }

    /**
     * Creates a new async stub that supports all call types for the service
     */
    public static AuthenticationResourceStub newStub(io.grpc.Channel channel) {
        // The anonymous factory lets AbstractStub.newStub create the first stub with default
        // CallOptions. Copies with changed options are made later through the stub's build
        // override.
        AbstractStub.StubFactory<AuthenticationResourceStub> factory =
                new AbstractStub.StubFactory<AuthenticationResourceStub>() {
                    @Override
                    public AuthenticationResourceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
                        return new AuthenticationResourceStub(channel, callOptions);
                    }
                };
        return AuthenticationResourceStub.newStub(factory, channel);
    }

    /**
     * Creates a new blocking-style stub that supports unary and streaming output calls on the service
     */
    public static AuthenticationResourceBlockingStub newBlockingStub(
            io.grpc.Channel channel) {
        // Same factory pattern as newStub, producing the blocking variant.
        AbstractStub.StubFactory<AuthenticationResourceBlockingStub> factory =
                new AbstractStub.StubFactory<AuthenticationResourceBlockingStub>() {
                    @Override
                    public AuthenticationResourceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
                        return new AuthenticationResourceBlockingStub(channel, callOptions);
                    }
                };
        return AuthenticationResourceBlockingStub.newStub(factory, channel);
    }

    /**
     * Creates a new ListenableFuture-style stub that supports unary calls on the service
     */
    public static AuthenticationResourceFutureStub newFutureStub(
            io.grpc.Channel channel) {
        // Same factory pattern, producing the future-returning variant.
        AbstractStub.StubFactory<AuthenticationResourceFutureStub> factory =
                new AbstractStub.StubFactory<AuthenticationResourceFutureStub>() {
                    @Override
                    public AuthenticationResourceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
                        return new AuthenticationResourceFutureStub(channel, callOptions);
                    }
                };
        return AuthenticationResourceFutureStub.newStub(factory, channel);
    }

    /**
     * To serve the RPC, subclass this and override verifyToken. The default implementation answers
     * UNIMPLEMENTED through asyncUnimplementedUnaryCall, so a service that does not override it
     * still completes the call instead of leaving it open.
     */
    public static abstract class AuthenticationResourceImplBase implements io.grpc.BindableService {

        public void verifyToken(org.jalrenor.access.proto.generated.TokenVerifyRequest request,
                                io.grpc.stub.StreamObserver<org.jalrenor.access.proto.generated.TokenVerifyResponse> responseObserver) {
            ServerCalls.asyncUnimplementedUnaryCall(getVerifyTokenMethod(), responseObserver);
        }

        @Override
        public final io.grpc.ServerServiceDefinition bindService() {
            // Registers only VerifyToken, wrapped as a unary handler whose MethodHandlers carries
            // this instance and METHODID_VERIFY_TOKEN. Because bindService is final, subclasses
            // cannot change this binding.
            return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
                    .addMethod(
                            getVerifyTokenMethod(),
                            ServerCalls.asyncUnaryCall(
                                    new MethodHandlers<
                                            org.jalrenor.access.proto.generated.TokenVerifyRequest,
                                            org.jalrenor.access.proto.generated.TokenVerifyResponse>(
                                            this, METHODID_VERIFY_TOKEN)))
                    .build();
        }
    }

    public static final class AuthenticationResourceStub extends AbstractAsyncStub<AuthenticationResourceStub> {
        private AuthenticationResourceStub(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * AbstractStub calls this when an option change produces a new stub. It must return the
         * same subclass so chained option calls keep the stub's type.
         */
        @Override
        protected AuthenticationResourceStub build(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new AuthenticationResourceStub(channel, callOptions);
        }

        public void verifyToken(org.jalrenor.access.proto.generated.TokenVerifyRequest request,
                                io.grpc.stub.StreamObserver<org.jalrenor.access.proto.generated.TokenVerifyResponse> responseObserver) {
            // Returns at once; the response or error is delivered later to responseObserver.
            ClientCalls.asyncUnaryCall(
                    getChannel().newCall(getVerifyTokenMethod(), getCallOptions()), request, responseObserver);
        }
    }

    public static final class AuthenticationResourceBlockingStub extends AbstractBlockingStub<AuthenticationResourceBlockingStub> {
        private AuthenticationResourceBlockingStub(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        protected AuthenticationResourceBlockingStub build(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new AuthenticationResourceBlockingStub(channel, callOptions);
        }

        public org.jalrenor.access.proto.generated.TokenVerifyResponse verifyToken(org.jalrenor.access.proto.generated.TokenVerifyRequest request) {
            // Blocks the calling thread until the server replies; a failed call surfaces as a
            // StatusRuntimeException.
            return ClientCalls.blockingUnaryCall(
                    getChannel(), getVerifyTokenMethod(), getCallOptions(), request);
        }
    }

    public static final class AuthenticationResourceFutureStub extends AbstractFutureStub<AuthenticationResourceFutureStub> {
        private AuthenticationResourceFutureStub(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            super(channel, callOptions);
        }

        @Override
        protected AuthenticationResourceFutureStub build(
                io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new AuthenticationResourceFutureStub(channel, callOptions);
        }

        public com.google.common.util.concurrent.ListenableFuture<org.jalrenor.access.proto.generated.TokenVerifyResponse> verifyToken(
                org.jalrenor.access.proto.generated.TokenVerifyRequest request) {
            // The returned future completes with the response, or fails with the call's status.
            return ClientCalls.futureUnaryCall(
                    getChannel().newCall(getVerifyTokenMethod(), getCallOptions()), request);
        }
    }

    /**
     * Dispatch index read by MethodHandlers.invoke. It must stay in step with the case labels
     * there and with the id passed in bindService.
     */
    private static final int METHODID_VERIFY_TOKEN = 0;

    /**
     * One handler type implements all four call shapes, so any kind of RPC could be routed through
     * it. Only the unary invoke has a case here.
     */
    private static final class MethodHandlers<Req, Resp> implements
            io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
            io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
            io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
            io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
        private final AuthenticationResourceImplBase serviceImpl;
        private final int methodId;

        MethodHandlers(AuthenticationResourceImplBase serviceImpl, int methodId) {
            this.serviceImpl = serviceImpl;
            this.methodId = methodId;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
            // The unchecked casts hold because bindService pairs this id with the
            // TokenVerifyRequest/TokenVerifyResponse descriptor.
            switch (methodId) {
                case METHODID_VERIFY_TOKEN:
                    serviceImpl.verifyToken((org.jalrenor.access.proto.generated.TokenVerifyRequest) request,
                            (io.grpc.stub.StreamObserver<org.jalrenor.access.proto.generated.TokenVerifyResponse>) responseObserver);
                    break;
                default:
                    // An unknown id means the handler and the binding disagree, which is a
                    // programming error rather than a client error, so it throws instead of
                    // returning a status.
                    throw new AssertionError();
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public io.grpc.stub.StreamObserver<Req> invoke(
                io.grpc.stub.StreamObserver<Resp> responseObserver) {
            // This streaming entry point has no cases because bindService registers no streaming
            // methods; any call reaching it throws.
            switch (methodId) {
                default:
                    throw new AssertionError();
            }
        }
    }

    /**
     * Shared base for the schema suppliers. It loads the Authentication proto file descriptor and
     * finds the service named "AuthenticationResource" in it; findServiceByName yields null if no
     * service has that name.
     */
    private static abstract class AuthenticationResourceBaseDescriptorSupplier
            implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
        AuthenticationResourceBaseDescriptorSupplier() {}

        @Override
        public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
            return org.jalrenor.access.proto.generated.Authentication.getDescriptor();
        }

        @Override
        public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
            return getFileDescriptor().findServiceByName("AuthenticationResource");
        }
    }

    /**
     * Supplier attached at service level in getServiceDescriptor; it needs no state beyond the
     * inherited lookups.
     */
    private static final class AuthenticationResourceFileDescriptorSupplier
            extends AuthenticationResourceBaseDescriptorSupplier {
        AuthenticationResourceFileDescriptorSupplier() {}
    }

    /**
     * Adds a method-level lookup by the stored name, for example "VerifyToken" as passed from
     * getVerifyTokenMethod.
     */
    private static final class AuthenticationResourceMethodDescriptorSupplier
            extends AuthenticationResourceBaseDescriptorSupplier
            implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
        private final String methodName;

        AuthenticationResourceMethodDescriptorSupplier(String methodName) {
            this.methodName = methodName;
        }

        @Override
        public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
            return getServiceDescriptor().findMethodByName(methodName);
        }
    }

    /**
     * Cached service descriptor, written only inside the class lock in getServiceDescriptor.
     */
    private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

    /**
     * Uses the same double-checked pattern as getVerifyTokenMethod. bindService calls it, so the
     * first server binding builds it, and building it also creates the method descriptor through
     * addMethod(getVerifyTokenMethod()). Both lazy paths lock on the same class object, and the
     * current thread already holds that lock, so the nested call does not deadlock.
     */
    public static io.grpc.ServiceDescriptor getServiceDescriptor() {
        io.grpc.ServiceDescriptor result = serviceDescriptor;
        if (result == null) {
            synchronized (AuthenticationResourceGrpc.class) {
                result = serviceDescriptor;
                if (result == null) {
                    serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
                            .setSchemaDescriptor(new AuthenticationResourceFileDescriptorSupplier())
                            .addMethod(getVerifyTokenMethod())
                            .build();
                }
            }
        }
        return result;
    }
}
