/*
 * Defines the client and server bindings for a gRPC service with one unary Ping call that takes a
 * PingRequest and returns a PingResponse. getPingMethod lazily builds the shared method
 * descriptor, and every stub, the server base class and getServiceDescriptor go through it.
 * Clients choose between async, blocking and future stubs built from a Channel. Servers subclass
 * HealthResourceImplBase, whose bindService routes incoming calls through MethodHandlers by
 * numeric method id. The descriptor suppliers expose the Health file descriptor for reflection.
 */
package com.jalrenor.router.v1.system;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.protobuf.Descriptors;

import io.grpc.BindableService;
import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.ServiceDescriptor;
import io.grpc.protobuf.ProtoFileDescriptorSupplier;
import io.grpc.protobuf.ProtoMethodDescriptorSupplier;
import io.grpc.protobuf.ProtoServiceDescriptorSupplier;
import io.grpc.protobuf.ProtoUtils;
import io.grpc.stub.AbstractAsyncStub;
import io.grpc.stub.AbstractBlockingStub;
import io.grpc.stub.AbstractFutureStub;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;
import io.grpc.stub.annotations.RpcMethod;

public final class HealthResourceGrpc {

  private HealthResourceGrpc() {}

  /**
   * Used both to build the full method name, giving SERVICE_NAME plus "/Ping", and to name the
   * ServiceDescriptor, so client and server must agree on this exact string.
   */
  public static final String SERVICE_NAME = "com.jalrenor.router.v1.system.HealthResource";

  // Static method descriptors that strictly reflect the proto.
  private static volatile MethodDescriptor<PingRequest, PingResponse> getPingMethod;

  /**
   * Mirrors the type, name and message classes that the builder below sets; keep the two in step
   * when either changes.
   */
  @RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "Ping",
      requestType = PingRequest.class,
      responseType = PingResponse.class,
      methodType = MethodDescriptor.MethodType.UNARY)
  public static MethodDescriptor<PingRequest, PingResponse> getPingMethod() {
    // Reads the volatile field into a local once, so the common already-built path costs a single
    // volatile read.
    MethodDescriptor<PingRequest, PingResponse> getPingMethod;
    if ((getPingMethod = HealthResourceGrpc.getPingMethod) == null) {
      // Re-checks under the class lock so that two threads racing past the first check still build
      // only one descriptor.
      synchronized (HealthResourceGrpc.class) {
        if ((getPingMethod = HealthResourceGrpc.getPingMethod) == null) {
          // Publishes the descriptor to the volatile field only after build() returns, so other
          // threads never see a half-built object.
          HealthResourceGrpc.getPingMethod = getPingMethod =
              MethodDescriptor.<PingRequest, PingResponse>newBuilder()
              .setType(MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Ping"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(ProtoUtils.marshaller(
                  PingRequest.getDefaultInstance()))
              .setResponseMarshaller(ProtoUtils.marshaller(
                  PingResponse.getDefaultInstance()))
              .setSchemaDescriptor(new HealthResourceMethodDescriptorSupplier("Ping"))
              .build();
        }
      }
    }
    return getPingMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static HealthResourceStub newStub(Channel channel) {
    // The factory lets AbstractStub create the first stub, and later copies with changed call
    // options go through build().
    AbstractStub.StubFactory<HealthResourceStub> factory =
      new AbstractStub.StubFactory<HealthResourceStub>() {
        @Override
        public HealthResourceStub newStub(Channel channel, CallOptions callOptions) {
          return new HealthResourceStub(channel, callOptions);
        }
      };
    return HealthResourceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static HealthResourceBlockingStub newBlockingStub(
       Channel channel) {
    AbstractStub.StubFactory<HealthResourceBlockingStub> factory =
      new AbstractStub.StubFactory<HealthResourceBlockingStub>() {
        @Override
        public HealthResourceBlockingStub newStub(Channel channel, CallOptions callOptions) {
          return new HealthResourceBlockingStub(channel, callOptions);
        }
      };
    return HealthResourceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static HealthResourceFutureStub newFutureStub(
      Channel channel) {
    AbstractStub.StubFactory<HealthResourceFutureStub> factory =
      new AbstractStub.StubFactory<HealthResourceFutureStub>() {
        @Override
        public HealthResourceFutureStub newStub(Channel channel, CallOptions callOptions) {
          return new HealthResourceFutureStub(channel, callOptions);
        }
      };
    return HealthResourceFutureStub.newStub(factory, channel);
  }

  /**
   * The default ping replies with UNIMPLEMENTED; a server overrides ping and passes the instance
   * to a server builder, which calls bindService.
   */
  public static abstract class HealthResourceImplBase implements BindableService {

    public void ping(PingRequest request,
        StreamObserver<PingResponse> responseObserver) {
      ServerCalls.asyncUnimplementedUnaryCall(getPingMethod(), responseObserver);
    }

    /**
     * Final so that subclasses cannot change the routing: the Ping descriptor is paired with a
     * unary handler that dispatches on METHODID_PING back to this instance's ping.
     */
    @Override public final ServerServiceDefinition bindService() {
      return ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getPingMethod(),
            ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                PingRequest,
                PingResponse>(
                  this, METHODID_PING)))
          .build();
    }
  }

  public static final class HealthResourceStub extends AbstractAsyncStub<HealthResourceStub> {
    private HealthResourceStub(Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected HealthResourceStub build(Channel channel, CallOptions callOptions) {
      return new HealthResourceStub(channel, callOptions);
    }

    public void ping(PingRequest request,
        StreamObserver<PingResponse> responseObserver) {
      // Returns at once; the response or error arrives later on responseObserver.
      ClientCalls.asyncUnaryCall(
          getChannel().newCall(getPingMethod(), getCallOptions()), request, responseObserver);
    }
  }

  public static final class HealthResourceBlockingStub extends AbstractBlockingStub<HealthResourceBlockingStub> {
    private HealthResourceBlockingStub(Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected HealthResourceBlockingStub build(Channel channel, CallOptions callOptions) {
      return new HealthResourceBlockingStub(channel, callOptions);
    }

    public PingResponse ping(PingRequest request) {
      // Blocks the calling thread until the server replies; a failed call is thrown to the caller
      // instead of being returned.
      return ClientCalls.blockingUnaryCall(
          getChannel(), getPingMethod(), getCallOptions(), request);
    }
  }

  public static final class HealthResourceFutureStub extends AbstractFutureStub<HealthResourceFutureStub> {
    private HealthResourceFutureStub(Channel channel, CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected HealthResourceFutureStub build(Channel channel, CallOptions callOptions) {
      return new HealthResourceFutureStub(channel, callOptions);
    }

    public ListenableFuture<PingResponse> ping(
        PingRequest request) {
      // The returned future completes with the response or fails with the call's error status.
      return ClientCalls.futureUnaryCall(
          getChannel().newCall(getPingMethod(), getCallOptions()), request);
    }
  }

  /**
   * Must match the case in MethodHandlers.invoke; adding a method means a new id, a new case and a
   * new addMethod in bindService.
   */
  private static final int METHODID_PING = 0;

  /**
   * Implements all four call shapes, but only the unary invoke has a case; the streaming shapes
   * exist only to satisfy the interfaces.
   */
  private static final class MethodHandlers<Req, Resp> implements
      ServerCalls.UnaryMethod<Req, Resp>,
      ServerCalls.ServerStreamingMethod<Req, Resp>,
      ServerCalls.ClientStreamingMethod<Req, Resp>,
      ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final HealthResourceImplBase serviceImpl;
    private final int methodId;

    MethodHandlers(HealthResourceImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void invoke(Req request, StreamObserver<Resp> responseObserver) {
      // An id with no case means the wiring in bindService and the switch disagree, which ends in
      // AssertionError rather than silently dropping the call.
      switch (methodId) {
        case METHODID_PING:
          serviceImpl.ping((PingRequest) request,
              (StreamObserver<PingResponse>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @Override
    @SuppressWarnings("unchecked")
    public StreamObserver<Req> invoke(
        StreamObserver<Resp> responseObserver) {
      // No streaming methods exist, so reaching this switch always throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Supplies the Health file descriptor, and the HealthResource service inside it, to gRPC
   * reflection through the schema descriptors set on the method and service descriptors.
   */
  private static abstract class HealthResourceBaseDescriptorSupplier
      implements ProtoFileDescriptorSupplier, ProtoServiceDescriptorSupplier {
    HealthResourceBaseDescriptorSupplier() {}

    @Override
    public Descriptors.FileDescriptor getFileDescriptor() {
      return com.jalrenor.router.v1.system.Health.getDescriptor();
    }

    @Override
    public Descriptors.ServiceDescriptor getServiceDescriptor() {
      return getFileDescriptor().findServiceByName("HealthResource");
    }
  }

  private static final class HealthResourceFileDescriptorSupplier
      extends HealthResourceBaseDescriptorSupplier {
    HealthResourceFileDescriptorSupplier() {}
  }

  private static final class HealthResourceMethodDescriptorSupplier
      extends HealthResourceBaseDescriptorSupplier
      implements ProtoMethodDescriptorSupplier {
    private final String methodName;

    HealthResourceMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @Override
    public Descriptors.MethodDescriptor getMethodDescriptor() {
      // Looks the method up by name on each call, so the name passed in must match a method
      // declared in the HealthResource service.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  private static volatile ServiceDescriptor serviceDescriptor;

  /**
   * Uses the same double-checked locking as getPingMethod; the nested getPingMethod call takes the
   * same class monitor again, which Java allows because monitors are reentrant.
   */
  public static ServiceDescriptor getServiceDescriptor() {
    ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (HealthResourceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          serviceDescriptor = result = ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new HealthResourceFileDescriptorSupplier())
              .addMethod(getPingMethod())
              .build();
        }
      }
    }
    return result;
  }
}
