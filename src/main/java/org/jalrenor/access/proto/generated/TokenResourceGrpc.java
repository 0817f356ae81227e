/*
 * Describes one remote token service with four unary operations: create-or-refresh, revoke,
 * user-token search and existence check. Each operation has a lazily built, cached method
 * descriptor that fixes its wire name and the protobuf marshallers for its request and response
 * messages. The descriptors are shared by three client stub styles (callback, blocking and future)
 * and by the server base class. On the server side, bindService wraps the implementation in
 * MethodHandlers, whose integer ids route each incoming call back to the matching overridable
 * method. The service descriptor collects the same four method descriptors and attaches protobuf
 * schema suppliers for reflection.
 */
package org.jalrenor.access.proto.generated;

/**
 * Every member is static or a nested type, so the class is only a namespace for descriptors, stub
 * factories and the server base.
 */
public final class TokenResourceGrpc {

  /**
   * Private so the holder can never be instantiated.
   */
  private TokenResourceGrpc() {}

  /**
   * Fully qualified proto service name. Every full method name is built as SERVICE_NAME + "/" +
   * method, for example "com.jalrenor.access.v1.token.TokenResource/Exists", and the server must
   * register the same string for calls to route.
   */
  public static final String SERVICE_NAME = "com.jalrenor.access.v1.token.TokenResource";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<org.jalrenor.access.proto.generated.TokenCreateRefreshRequest,
      org.jalrenor.access.proto.generated.CreatedTokenResponse> getCreateOrRefreshTokenMethod;

  /**
   * Double-checked lazy creation: the volatile field is read without a lock, and the lock is taken
   * only on the first calls. Afterwards every caller gets the same descriptor instance, which
   * stubs, bindService and getServiceDescriptor all rely on.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "CreateOrRefreshToken",
      requestType = org.jalrenor.access.proto.generated.TokenCreateRefreshRequest.class,
      responseType = org.jalrenor.access.proto.generated.CreatedTokenResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<org.jalrenor.access.proto.generated.TokenCreateRefreshRequest,
      org.jalrenor.access.proto.generated.CreatedTokenResponse> getCreateOrRefreshTokenMethod() {
    // The volatile field is copied into this local so the fast path reads it once and returns the
    // same reference it tested.
    io.grpc.MethodDescriptor<org.jalrenor.access.proto.generated.TokenCreateRefreshRequest, org.jalrenor.access.proto.generated.CreatedTokenResponse> getCreateOrRefreshTokenMethod;
    if ((getCreateOrRefreshTokenMethod = TokenResourceGrpc.getCreateOrRefreshTokenMethod) == null) {
      synchronized (TokenResourceGrpc.class) {
        // Rechecked under the class lock because another thread may have built the descriptor
        // between the first check and acquiring the lock.
        if ((getCreateOrRefreshTokenMethod = TokenResourceGrpc.getCreateOrRefreshTokenMethod) == null) {
          // The field is written only after build() returns, so other threads never see a partly
          // built descriptor. The marshallers parse bytes using the default message instances as
          // prototypes, and the method name string must match the proto method name for the schema
          // supplier lookup to succeed.
          TokenResourceGrpc.getCreateOrRefreshTokenMethod = getCreateOrRefreshTokenMethod =
              io.grpc.MethodDescriptor.<org.jalrenor.access.proto.generated.TokenCreateRefreshRequest, org.jalrenor.access.proto.generated.CreatedTokenResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "CreateOrRefreshToken"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  org.jalrenor.access.proto.generated.TokenCreateRefreshRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  org.jalrenor.access.proto.generated.CreatedTokenResponse.getDefaultInstance()))
              .setSchemaDescriptor(new TokenResourceMethodDescriptorSupplier("CreateOrRefreshToken"))
              .build();
        }
      }
    }
    return getCreateOrRefreshTokenMethod;
  }

  /**
   * Cache for the RevokeToken descriptor, null until the first call to its getter; volatile so the
   * unlocked read sees a fully built object.
   */
  private static volatile io.grpc.MethodDescriptor<org.jalrenor.access.proto.generated.RevokeTokenRequest,
      org.jalrenor.access.proto.generated.RevokeTokenResponse> getRevokeTokenMethod;

  /**
   * Same double-checked lazy pattern as the create-or-refresh getter, with RevokeTokenRequest and
   * RevokeTokenResponse as the message types.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "RevokeToken",
      requestType = org.jalrenor.access.proto.generated.RevokeTokenRequest.class,
      responseType = org.jalrenor.access.proto.generated.RevokeTokenResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<org.jalrenor.access.proto.generated.RevokeTokenRequest,
      org.jalrenor.access.proto.generated.RevokeTokenResponse> getRevokeTokenMethod() {
    io.grpc.MethodDescriptor<org.jalrenor.access.proto.generated.RevokeTokenRequest, org.jalrenor.access.proto.generated.RevokeTokenResponse> getRevokeTokenMethod;
    if ((getRevokeTokenMethod = TokenResourceGrpc.getRevokeTokenMethod) == null) {
      synchronized (TokenResourceGrpc.class) {
        if ((getRevokeTokenMethod = TokenResourceGrpc.getRevokeTokenMethod) == null) {
          // The name "RevokeToken" appears in the full method name, in the annotation and in the
          // schema supplier, and all three must agree.
          TokenResourceGrpc.getRevokeTokenMethod = getRevokeTokenMethod =
              io.grpc.MethodDescriptor.<org.jalrenor.access.proto.generated.RevokeTokenRequest, org.jalrenor.access.proto.generated.RevokeTokenResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "RevokeToken"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  org.jalrenor.access.proto.generated.RevokeTokenRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  org.jalrenor.access.proto.generated.RevokeTokenResponse.getDefaultInstance()))
              .setSchemaDescriptor(new TokenResourceMethodDescriptorSupplier("RevokeToken"))
              .build();
        }
      }
    }
    return getRevokeTokenMethod;
  }

  /**
   * Cache for the SearchUserTokens descriptor, filled once under the class lock.
   */
  private static volatile io.grpc.MethodDescriptor<org.jalrenor.access.proto.generated.SearchTokenRequest,
      org.jalrenor.access.proto.generated.SearchTokenResponse> getSearchUserTokensMethod;

  /**
   * Lazily builds the search descriptor. The request type is SearchTokenRequest, whose marshaller
   * is used on both client and server.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "SearchUserTokens",
      requestType = org.jalrenor.access.proto.generated.SearchTokenRequest.class,
      responseType = org.jalrenor.access.proto.generated.SearchTokenResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<org.jalrenor.access.proto.generated.SearchTokenRequest,
      org.jalrenor.access.proto.generated.SearchTokenResponse> getSearchUserTokensMethod() {
    io.grpc.MethodDescriptor<org.jalrenor.access.proto.generated.SearchTokenRequest, org.jalrenor.access.proto.generated.SearchTokenResponse> getSearchUserTokensMethod;
    if ((getSearchUserTokensMethod = TokenResourceGrpc.getSearchUserTokensMethod) == null) {
      synchronized (TokenResourceGrpc.class) {
        if ((getSearchUserTokensMethod = TokenResourceGrpc.getSearchUserTokensMethod) == null) {
          // The name "SearchUserTokens" must match the proto method; otherwise findMethodByName in
          // the schema supplier finds nothing for reflection.
          TokenResourceGrpc.getSearchUserTokensMethod = getSearchUserTokensMethod =
              io.grpc.MethodDescriptor.<org.jalrenor.access.proto.generated.SearchTokenRequest, org.jalrenor.access.proto.generated.SearchTokenResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "SearchUserTokens"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  org.jalrenor.access.proto.generated.SearchTokenRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  org.jalrenor.access.proto.generated.SearchTokenResponse.getDefaultInstance()))
              .setSchemaDescriptor(new TokenResourceMethodDescriptorSupplier("SearchUserTokens"))
              .build();
        }
      }
    }
    return getSearchUserTokensMethod;
  }

  /**
   * Cache for the Exists descriptor, written once and read without locking afterwards.
   */
  private static volatile io.grpc.MethodDescriptor<org.jalrenor.access.proto.generated.TokenExistsRequest,
      org.jalrenor.access.proto.generated.TokenExistsResponse> getExistsMethod;

  /**
   * Lazily builds the Exists descriptor. The full name is SERVICE_NAME plus "/Exists".
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "Exists",
      requestType = org.jalrenor.access.proto.generated.TokenExistsRequest.class,
      responseType = org.jalrenor.access.proto.generated.TokenExistsResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<org.jalrenor.access.proto.generated.TokenExistsRequest,
      org.jalrenor.access.proto.generated.TokenExistsResponse> getExistsMethod() {
    io.grpc.MethodDescriptor<org.jalrenor.access.proto.generated.TokenExistsRequest, org.jalrenor.access.proto.generated.TokenExistsResponse> getExistsMethod;
    if ((getExistsMethod = TokenResourceGrpc.getExistsMethod) == null) {
      synchronized (TokenResourceGrpc.class) {
        if ((getExistsMethod = TokenResourceGrpc.getExistsMethod) == null) {
          // Publishes the Exists descriptor to the shared field and to the local in one
          // assignment, so the return below uses the fresh value.
          TokenResourceGrpc.getExistsMethod = getExistsMethod =
              io.grpc.MethodDescriptor.<org.jalrenor.access.proto.generated.TokenExistsRequest, org.jalrenor.access.proto.generated.TokenExistsResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Exists"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  org.jalrenor.access.proto.generated.TokenExistsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  org.jalrenor.access.proto.generated.TokenExistsResponse.getDefaultInstance()))
              .setSchemaDescriptor(new TokenResourceMethodDescriptorSupplier("Exists"))
              .build();
        }
      }
    }
    return getExistsMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static TokenResourceStub newStub(io.grpc.Channel channel) {
    // Anonymous factory that lets the library's AbstractStub.newStub create this concrete stub
    // type. The first stub starts from default call options; the with-style methods derive
    // configured copies from it through build.
    io.grpc.stub.AbstractStub.StubFactory<TokenResourceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<TokenResourceStub>() {
        @java.lang.Override
        public TokenResourceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new TokenResourceStub(channel, callOptions);
        }
      };
    return TokenResourceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static TokenResourceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same factory arrangement as newStub, but it produces the blocking variant.
    io.grpc.stub.AbstractStub.StubFactory<TokenResourceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<TokenResourceBlockingStub>() {
        @java.lang.Override
        public TokenResourceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new TokenResourceBlockingStub(channel, callOptions);
        }
      };
    return TokenResourceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static TokenResourceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Factory for the future-returning variant; the channel is shared rather than copied.
    io.grpc.stub.AbstractStub.StubFactory<TokenResourceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<TokenResourceFutureStub>() {
        @java.lang.Override
        public TokenResourceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new TokenResourceFutureStub(channel, callOptions);
        }
      };
    return TokenResourceFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side base: subclasses override any of the four handlers. Handlers left alone answer
   * with an UNIMPLEMENTED status rather than failing to register, because bindService always
   * registers all four.
   */
  public static abstract class TokenResourceImplBase implements io.grpc.BindableService {

    public void createOrRefreshToken(org.jalrenor.access.proto.generated.TokenCreateRefreshRequest request,
        io.grpc.stub.StreamObserver<org.jalrenor.access.proto.generated.CreatedTokenResponse> responseObserver) {
      // Completes the call by sending an UNIMPLEMENTED status to the observer; the request is
      // ignored.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getCreateOrRefreshTokenMethod(), responseObserver);
    }

    public void revokeToken(org.jalrenor.access.proto.generated.RevokeTokenRequest request,
        io.grpc.stub.StreamObserver<org.jalrenor.access.proto.generated.RevokeTokenResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getRevokeTokenMethod(), responseObserver);
    }

    public void searchUserTokens(org.jalrenor.access.proto.generated.SearchTokenRequest request,
        io.grpc.stub.StreamObserver<org.jalrenor.access.proto.generated.SearchTokenResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getSearchUserTokensMethod(), responseObserver);
    }

    public void exists(org.jalrenor.access.proto.generated.TokenExistsRequest request,
        io.grpc.stub.StreamObserver<org.jalrenor.access.proto.generated.TokenExistsResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getExistsMethod(), responseObserver);
    }

    /**
     * Final so a subclass cannot change the routing. Each descriptor is paired with a
     * MethodHandlers carrying the matching METHODID constant, and that id is what invoke switches
     * on later. Using getServiceDescriptor keeps the registered method set equal to the published
     * service description.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getCreateOrRefreshTokenMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                org.jalrenor.access.proto.generated.TokenCreateRefreshRequest,
                org.jalrenor.access.proto.generated.CreatedTokenResponse>(
                  this, METHODID_CREATE_OR_REFRESH_TOKEN)))
          .addMethod(
            getRevokeTokenMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                org.jalrenor.access.proto.generated.RevokeTokenRequest,
                org.jalrenor.access.proto.generated.RevokeTokenResponse>(
                  this, METHODID_REVOKE_TOKEN)))
          .addMethod(
            getSearchUserTokensMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                org.jalrenor.access.proto.generated.SearchTokenRequest,
                org.jalrenor.access.proto.generated.SearchTokenResponse>(
                  this, METHODID_SEARCH_USER_TOKENS)))
          .addMethod(
            getExistsMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                org.jalrenor.access.proto.generated.TokenExistsRequest,
                org.jalrenor.access.proto.generated.TokenExistsResponse>(
                  this, METHODID_EXISTS)))
          .build();
    }
  }

  /**
   * Asynchronous client stub. Calls return at once and deliver the response, or an error, to the
   * supplied StreamObserver.
   */
  public static final class TokenResourceStub extends io.grpc.stub.AbstractAsyncStub<TokenResourceStub> {
    private TokenResourceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by AbstractStub when options change (deadline, interceptors and so on) to make a new
     * stub of this exact type carrying the new options.
     */
    @java.lang.Override
    protected TokenResourceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new TokenResourceStub(channel, callOptions);
    }

    public void createOrRefreshToken(org.jalrenor.access.proto.generated.TokenCreateRefreshRequest request,
        io.grpc.stub.StreamObserver<org.jalrenor.access.proto.generated.CreatedTokenResponse> responseObserver) {
      // Opens a new ClientCall for each invocation with the stub's current call options, sends the
      // single request and half-closes. The observer then gets onNext followed by onCompleted, or
      // onError with the failure status.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getCreateOrRefreshTokenMethod(), getCallOptions()), request, responseObserver);
    }

    public void revokeToken(org.jalrenor.access.proto.generated.RevokeTokenRequest request,
        io.grpc.stub.StreamObserver<org.jalrenor.access.proto.generated.RevokeTokenResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getRevokeTokenMethod(), getCallOptions()), request, responseObserver);
    }

    public void searchUserTokens(org.jalrenor.access.proto.generated.SearchTokenRequest request,
        io.grpc.stub.StreamObserver<org.jalrenor.access.proto.generated.SearchTokenResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getSearchUserTokensMethod(), getCallOptions()), request, responseObserver);
    }

    public void exists(org.jalrenor.access.proto.generated.TokenExistsRequest request,
        io.grpc.stub.StreamObserver<org.jalrenor.access.proto.generated.TokenExistsResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getExistsMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Client stub whose methods block the calling thread until the response arrives.
   */
  public static final class TokenResourceBlockingStub extends io.grpc.stub.AbstractBlockingStub<TokenResourceBlockingStub> {
    private TokenResourceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Returns a fresh blocking stub with the changed options; the current stub keeps its own
     * options.
     */
    @java.lang.Override
    protected TokenResourceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new TokenResourceBlockingStub(channel, callOptions);
    }

    /**
     * blockingUnaryCall waits for the single response and returns it. A non-OK status is thrown as
     * a StatusRuntimeException instead of being returned.
     */
    public org.jalrenor.access.proto.generated.CreatedTokenResponse createOrRefreshToken(org.jalrenor.access.proto.generated.TokenCreateRefreshRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getCreateOrRefreshTokenMethod(), getCallOptions(), request);
    }

    public org.jalrenor.access.proto.generated.RevokeTokenResponse revokeToken(org.jalrenor.access.proto.generated.RevokeTokenRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getRevokeTokenMethod(), getCallOptions(), request);
    }

    public org.jalrenor.access.proto.generated.SearchTokenResponse searchUserTokens(org.jalrenor.access.proto.generated.SearchTokenRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getSearchUserTokensMethod(), getCallOptions(), request);
    }

    /**
     * Same blocking flow as the other methods; the returned TokenExistsResponse carries the
     * server's answer for the given TokenExistsRequest.
     */
    public org.jalrenor.access.proto.generated.TokenExistsResponse exists(org.jalrenor.access.proto.generated.TokenExistsRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getExistsMethod(), getCallOptions(), request);
    }
  }

  /**
   * Client stub that returns Guava ListenableFutures, so callers can attach callbacks or wait with
   * a timeout.
   */
  public static final class TokenResourceFutureStub extends io.grpc.stub.AbstractFutureStub<TokenResourceFutureStub> {
    private TokenResourceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected TokenResourceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new TokenResourceFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<org.jalrenor.access.proto.generated.CreatedTokenResponse> createOrRefreshToken(
        org.jalrenor.access.proto.generated.TokenCreateRefreshRequest request) {
      // futureUnaryCall starts the call and returns a future that completes with the response, or
      // fails with the call's status exception. Cancelling the future cancels the underlying call.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getCreateOrRefreshTokenMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<org.jalrenor.access.proto.generated.RevokeTokenResponse> revokeToken(
        org.jalrenor.access.proto.generated.RevokeTokenRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getRevokeTokenMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<org.jalrenor.access.proto.generated.SearchTokenResponse> searchUserTokens(
        org.jalrenor.access.proto.generated.SearchTokenRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getSearchUserTokensMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<org.jalrenor.access.proto.generated.TokenExistsResponse> exists(
        org.jalrenor.access.proto.generated.TokenExistsRequest request) {
      // Each call creates its own ClientCall, so concurrent exists requests on one stub do not
      // share state.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getExistsMethod(), getCallOptions()), request);
    }
  }

  /**
   * Dispatch ids used by bindService and MethodHandlers.invoke. Each must be unique and appear in
   * a switch case; an id with no case would reach the AssertionError branch.
   */
  private static final int METHODID_CREATE_OR_REFRESH_TOKEN = 0;
  private static final int METHODID_REVOKE_TOKEN = 1;
  private static final int METHODID_SEARCH_USER_TOKENS = 2;
  private static final int METHODID_EXISTS = 3;

  /**
   * One handler class serves every method, with behaviour chosen by methodId. It implements all
   * four call-shape interfaces, but bindService wraps it only with asyncUnaryCall, so only the
   * unary invoke is reached.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The user's implementation; every dispatched call goes to this one instance, so its handlers
     * must tolerate concurrent calls.
     */
    private final TokenResourceImplBase serviceImpl;
    private final int methodId;

    MethodHandlers(TokenResourceImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * The unchecked casts hold because bindService pairs each id with the descriptor of the same
     * request and response types. For example, id 3 comes only with getExistsMethod, so the
     * request is a TokenExistsRequest.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_CREATE_OR_REFRESH_TOKEN:
          serviceImpl.createOrRefreshToken((org.jalrenor.access.proto.generated.TokenCreateRefreshRequest) request,
              (io.grpc.stub.StreamObserver<org.jalrenor.access.proto.generated.CreatedTokenResponse>) responseObserver);
          break;
        case METHODID_REVOKE_TOKEN:
          serviceImpl.revokeToken((org.jalrenor.access.proto.generated.RevokeTokenRequest) request,
              (io.grpc.stub.StreamObserver<org.jalrenor.access.proto.generated.RevokeTokenResponse>) responseObserver);
          break;
        case METHODID_SEARCH_USER_TOKENS:
          serviceImpl.searchUserTokens((org.jalrenor.access.proto.generated.SearchTokenRequest) request,
              (io.grpc.stub.StreamObserver<org.jalrenor.access.proto.generated.SearchTokenResponse>) responseObserver);
          break;
        case METHODID_EXISTS:
          serviceImpl.exists((org.jalrenor.access.proto.generated.TokenExistsRequest) request,
              (io.grpc.stub.StreamObserver<org.jalrenor.access.proto.generated.TokenExistsResponse>) responseObserver);
          break;
        default:
          // Reached only with an id outside 0 to 3, which bindService never supplies.
          throw new AssertionError();
      }
    }

    /**
     * Streaming entry point: with no streaming methods in this service, the switch has only a
     * default, and any call here throws.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Schema supplier that links the service to its protobuf descriptors, which reflection-based
   * tooling reads. The file descriptor comes from the Token outer class, and the service is looked
   * up by its simple proto name.
   */
  private static abstract class TokenResourceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    TokenResourceBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return org.jalrenor.access.proto.generated.Token.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // findServiceByName returns null if the file declares no service named "TokenResource", so
      // this name must track the proto.
      return getFileDescriptor().findServiceByName("TokenResource");
    }
  }

  /**
   * Attached to the service descriptor as its schema; all of its behaviour comes from the base
   * class.
   */
  private static final class TokenResourceFileDescriptorSupplier
      extends TokenResourceBaseDescriptorSupplier {
    TokenResourceFileDescriptorSupplier() {}
  }

  /**
   * Attached to each method descriptor. It stores only the method name and resolves the protobuf
   * method descriptor on demand, so nothing is looked up when the descriptor is built.
   */
  private static final class TokenResourceMethodDescriptorSupplier
      extends TokenResourceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final String methodName;

    TokenResourceMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // The lookup goes through the service descriptor each time. An unknown name yields null
      // rather than an exception.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cache for the full service descriptor, built once like the per-method descriptors.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Builds the service descriptor under the same class lock used by the method getters. Because
   * that monitor is reentrant, calling them from inside this block cannot deadlock.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (TokenResourceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // The ServiceDescriptor builder checks that every added method belongs to SERVICE_NAME
          // and that no method is added twice. A mismatch makes build() throw, and the field stays
          // null.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new TokenResourceFileDescriptorSupplier())
              .addMethod(getCreateOrRefreshTokenMethod())
              .addMethod(getRevokeTokenMethod())
              .addMethod(getSearchUserTokensMethod())
              .addMethod(getExistsMethod())
              .build();
        }
      }
    }
    return result;
  }
}
