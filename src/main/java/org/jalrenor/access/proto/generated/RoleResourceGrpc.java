/*
 * Defines the client and server bindings for a role service with four unary calls: create, edit,
 * delete and list roles. Each call has a lazily built method descriptor that holds its full name
 * and the protobuf marshallers that turn request and response messages into bytes. Every stub and
 * the server binding get their descriptors through these getters. Clients get an async, blocking
 * or future stub from a channel, and each stub method opens a call on that channel with the
 * matching descriptor. On the server, a subclass of the abstract base overrides the role methods,
 * and bindService sends each incoming call through MethodHandlers, which picks the right override
 * by a numeric id.
 */
package org.jalrenor.access.proto.generated;

public final class RoleResourceGrpc {

   /**
    * Private so the holder class is never instantiated; all access goes through its static members
    * and nested types.
    */
   private RoleResourceGrpc() {}

   /**
    * Prefix of every method's full name, as in
    * "com.jalrenor.access.v1.role.RoleResource/CreateRole". The descriptor builders repeat this
    * same literal instead of using the constant, so the two must be changed together.
    */
   public static final java.lang.String SERVICE_NAME = "com.jalrenor.access.v1.role.RoleResource";

   // Static method descriptors that strictly reflect the proto.
   private static volatile io.grpc.MethodDescriptor<org.jalrenor.access.proto.generated.RoleModel,
       org.jalrenor.access.proto.generated.CreateRoleResponse> getCreateRoleMethod;

   /**
    * Returns the one shared descriptor for CreateRole, which takes a RoleModel and answers with a
    * CreateRoleResponse. The annotation repeats the name, message types and call type, so it must
    * stay in step with the builder below.
    */
   @io.grpc.stub.annotations.RpcMethod(
       fullMethodName = SERVICE_NAME + '/' + "CreateRole",
       requestType = org.jalrenor.access.proto.generated.RoleModel.class,
       responseType = org.jalrenor.access.proto.generated.CreateRoleResponse.class,
       methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
   public static io.grpc.MethodDescriptor<org.jalrenor.access.proto.generated.RoleModel,
       org.jalrenor.access.proto.generated.CreateRoleResponse> getCreateRoleMethod() {
      // Local copy, so the volatile field is read once on the fast path rather than once for the
      // check and again for the return.
      io.grpc.MethodDescriptor<org.jalrenor.access.proto.generated.RoleModel, org.jalrenor.access.proto.generated.CreateRoleResponse> getCreateRoleMethod;
      // First check, without the lock: once the descriptor exists, callers return it without
      // taking the class monitor.
      if ((getCreateRoleMethod = RoleResourceGrpc.getCreateRoleMethod) == null) {
         // Locks the class object, the same monitor that the other getters and
         // getServiceDescriptor use. Java monitors are reentrant, so getServiceDescriptor can call
         // this getter while it already holds the lock.
         synchronized (RoleResourceGrpc.class) {
            // Second check, inside the lock: another thread may have built and published the
            // descriptor while this one waited, and building again would hand out two different
            // instances.
            if ((getCreateRoleMethod = RoleResourceGrpc.getCreateRoleMethod) == null) {
               // Builds a unary descriptor whose full name joins the service name and CreateRole
               // with a slash. The marshallers use the default message instances as prototypes for
               // parsing and serializing. Calls are marked for local tracing sampling, and the
               // schema supplier finds the protobuf method by the name CreateRole. The volatile
               // field is assigned only after build, so other threads see a fully constructed
               // object.
               RoleResourceGrpc.getCreateRoleMethod = getCreateRoleMethod = 
                   io.grpc.MethodDescriptor.<org.jalrenor.access.proto.generated.RoleModel, org.jalrenor.access.proto.generated.CreateRoleResponse>newBuilder()
                   .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                   .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                       "com.jalrenor.access.v1.role.RoleResource", "CreateRole"))
                   .setSampledToLocalTracing(true)
                   .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                       org.jalrenor.access.proto.generated.RoleModel.getDefaultInstance()))
                   .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                       org.jalrenor.access.proto.generated.CreateRoleResponse.getDefaultInstance()))
                   .setSchemaDescriptor(new RoleResourceMethodDescriptorSupplier("CreateRole"))
                   .build();
            }
         }
      }
      // Either the instance just built or the one already published; after the first build, every
      // caller gets the same object.
      return getCreateRoleMethod;
   }

   /**
    * Cached EditRole descriptor; null until the getter below builds it.
    */
   private static volatile io.grpc.MethodDescriptor<org.jalrenor.access.proto.generated.RoleModel,
       org.jalrenor.access.proto.generated.EditRoleResponse> getEditRoleMethod;

   /**
    * Same lazy, double-checked pattern as the CreateRole getter; the request type is RoleModel
    * again, but the response is EditRoleResponse.
    */
   @io.grpc.stub.annotations.RpcMethod(
       fullMethodName = SERVICE_NAME + '/' + "EditRole",
       requestType = org.jalrenor.access.proto.generated.RoleModel.class,
       responseType = org.jalrenor.access.proto.generated.EditRoleResponse.class,
       methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
   public static io.grpc.MethodDescriptor<org.jalrenor.access.proto.generated.RoleModel,
       org.jalrenor.access.proto.generated.EditRoleResponse> getEditRoleMethod() {
      io.grpc.MethodDescriptor<org.jalrenor.access.proto.generated.RoleModel, org.jalrenor.access.proto.generated.EditRoleResponse> getEditRoleMethod;
      if ((getEditRoleMethod = RoleResourceGrpc.getEditRoleMethod) == null) {
         synchronized (RoleResourceGrpc.class) {
            // Re-check under the lock so that two racing threads don't each publish their own
            // descriptor.
            if ((getEditRoleMethod = RoleResourceGrpc.getEditRoleMethod) == null) {
               RoleResourceGrpc.getEditRoleMethod = getEditRoleMethod = 
                   io.grpc.MethodDescriptor.<org.jalrenor.access.proto.generated.RoleModel, org.jalrenor.access.proto.generated.EditRoleResponse>newBuilder()
                   .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                   .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                       "com.jalrenor.access.v1.role.RoleResource", "EditRole"))
                   .setSampledToLocalTracing(true)
                   .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                       org.jalrenor.access.proto.generated.RoleModel.getDefaultInstance()))
                   .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                       org.jalrenor.access.proto.generated.EditRoleResponse.getDefaultInstance()))
                   .setSchemaDescriptor(new RoleResourceMethodDescriptorSupplier("EditRole"))
                   .build();
            }
         }
      }
      return getEditRoleMethod;
   }

   /**
    * Cached DeleteRole descriptor; unlike create and edit, it takes its own request message rather
    * than a RoleModel.
    */
   private static volatile io.grpc.MethodDescriptor<org.jalrenor.access.proto.generated.DeleteRoleRequest,
       org.jalrenor.access.proto.generated.DeleteRoleResponse> getDeleteRoleMethod;

   /**
    * Lazily builds the DeleteRole descriptor. The name "DeleteRole" must match the proto method,
    * because the schema supplier looks it up by that string.
    */
   @io.grpc.stub.annotations.RpcMethod(
       fullMethodName = SERVICE_NAME + '/' + "DeleteRole",
       requestType = org.jalrenor.access.proto.generated.DeleteRoleRequest.class,
       responseType = org.jalrenor.access.proto.generated.DeleteRoleResponse.class,
       methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
   public static io.grpc.MethodDescriptor<org.jalrenor.access.proto.generated.DeleteRoleRequest,
       org.jalrenor.access.proto.generated.DeleteRoleResponse> getDeleteRoleMethod() {
      io.grpc.MethodDescriptor<org.jalrenor.access.proto.generated.DeleteRoleRequest, org.jalrenor.access.proto.generated.DeleteRoleResponse> getDeleteRoleMethod;
      if ((getDeleteRoleMethod = RoleResourceGrpc.getDeleteRoleMethod) == null) {
         synchronized (RoleResourceGrpc.class) {
            if ((getDeleteRoleMethod = RoleResourceGrpc.getDeleteRoleMethod) == null) {
               RoleResourceGrpc.getDeleteRoleMethod = getDeleteRoleMethod = 
                   io.grpc.MethodDescriptor.<org.jalrenor.access.proto.generated.DeleteRoleRequest, org.jalrenor.access.proto.generated.DeleteRoleResponse>newBuilder()
                   .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                   .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                       "com.jalrenor.access.v1.role.RoleResource", "DeleteRole"))
                   .setSampledToLocalTracing(true)
                   .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                       org.jalrenor.access.proto.generated.DeleteRoleRequest.getDefaultInstance()))
                   .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                       org.jalrenor.access.proto.generated.DeleteRoleResponse.getDefaultInstance()))
                   .setSchemaDescriptor(new RoleResourceMethodDescriptorSupplier("DeleteRole"))
                   .build();
            }
         }
      }
      return getDeleteRoleMethod;
   }

   /**
    * Cached GetRoles descriptor, whose response is a RolesModel rather than a dedicated response
    * message.
    */
   private static volatile io.grpc.MethodDescriptor<org.jalrenor.access.proto.generated.GetRolesRequest,
       org.jalrenor.access.proto.generated.RolesModel> getGetRolesMethod;

   /**
    * Lazily builds the GetRoles descriptor with the same double-checked locking on the class
    * monitor.
    */
   @io.grpc.stub.annotations.RpcMethod(
       fullMethodName = SERVICE_NAME + '/' + "GetRoles",
       requestType = org.jalrenor.access.proto.generated.GetRolesRequest.class,
       responseType = org.jalrenor.access.proto.generated.RolesModel.class,
       methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
   public static io.grpc.MethodDescriptor<org.jalrenor.access.proto.generated.GetRolesRequest,
       org.jalrenor.access.proto.generated.RolesModel> getGetRolesMethod() {
      io.grpc.MethodDescriptor<org.jalrenor.access.proto.generated.GetRolesRequest, org.jalrenor.access.proto.generated.RolesModel> getGetRolesMethod;
      if ((getGetRolesMethod = RoleResourceGrpc.getGetRolesMethod) == null) {
         synchronized (RoleResourceGrpc.class) {
            // Second check inside the lock, as in the other getters.
            if ((getGetRolesMethod = RoleResourceGrpc.getGetRolesMethod) == null) {
               RoleResourceGrpc.getGetRolesMethod = getGetRolesMethod = 
                   io.grpc.MethodDescriptor.<org.jalrenor.access.proto.generated.GetRolesRequest, org.jalrenor.access.proto.generated.RolesModel>newBuilder()
                   .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
                   .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                       "com.jalrenor.access.v1.role.RoleResource", "GetRoles"))
                   .setSampledToLocalTracing(true)
                   .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                       org.jalrenor.access.proto.generated.GetRolesRequest.getDefaultInstance()))
                   .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                       org.jalrenor.access.proto.generated.RolesModel.getDefaultInstance()))
                   .setSchemaDescriptor(new RoleResourceMethodDescriptorSupplier("GetRoles"))
                   .build();
            }
         }
      }
      return getGetRolesMethod;
   }

   /**
    * Creates a new async stub that supports all call types for the service
    */
   public static RoleResourceStub newStub(io.grpc.Channel channel) {
      // The stub base class calls this factory to create the first stub, bound to the channel with
      // default call options.
      io.grpc.stub.AbstractStub.StubFactory<RoleResourceStub> factory =
         new io.grpc.stub.AbstractStub.StubFactory<RoleResourceStub>() {
            @Override
            public RoleResourceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
               return new RoleResourceStub(channel, callOptions);
            }
         };
      // AbstractStub.newStub calls the factory with the channel and default CallOptions; later
      // option changes go through build.
      return RoleResourceStub.newStub(factory, channel);
   }

   /**
    * Creates a new blocking-style stub that supports all types of calls on the service
    */
   public static RoleResourceBlockingStub newBlockingStub(
       io.grpc.Channel channel) {
      // Factory for the blocking variant, with the same roles as in newStub.
      io.grpc.stub.AbstractStub.StubFactory<RoleResourceBlockingStub> factory =
         new io.grpc.stub.AbstractStub.StubFactory<RoleResourceBlockingStub>() {
            @Override
            public RoleResourceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
               return new RoleResourceBlockingStub(channel, callOptions);
            }
         };
      return RoleResourceBlockingStub.newStub(factory, channel);
   }

   /**
    * Creates a new ListenableFuture-style stub that supports unary calls on the service
    */
   public static RoleResourceFutureStub newFutureStub(
       io.grpc.Channel channel) {
      // Factory for the future variant, with the same roles as in newStub.
      io.grpc.stub.AbstractStub.StubFactory<RoleResourceFutureStub> factory =
        new io.grpc.stub.AbstractStub.StubFactory<RoleResourceFutureStub>() {
          @Override
          public RoleResourceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
            return new RoleResourceFutureStub(channel, callOptions);
          }
        };
      return RoleResourceFutureStub.newStub(factory, channel);
   }

   /**
    * Server-side base class. Implementations subclass it and override the role methods; any method
    * that isn't overridden answers the caller with an UNIMPLEMENTED status.
    */
   public static abstract class RoleResourceImplBase implements io.grpc.BindableService {

      /**
       * <pre>
       * Create Role
       * </pre>
       */
      public void createRole(org.jalrenor.access.proto.generated.RoleModel request,
                             io.grpc.stub.StreamObserver<org.jalrenor.access.proto.generated.CreateRoleResponse> responseObserver) {
         // Finishes the call through the observer with an UNIMPLEMENTED status; the request is not
         // read.
         io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getCreateRoleMethod(), responseObserver);
      }

      /**
       * <pre>
       * Edit a role
       * </pre>
       */
      public void editRole(org.jalrenor.access.proto.generated.RoleModel request,
                           io.grpc.stub.StreamObserver<org.jalrenor.access.proto.generated.EditRoleResponse> responseObserver) {
         // Default reply for edit: UNIMPLEMENTED until a subclass overrides it.
         io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getEditRoleMethod(), responseObserver);
      }

      /**
       * <pre>
       * Delete Role
       * </pre>
       */
      public void deleteRole(org.jalrenor.access.proto.generated.DeleteRoleRequest request,
                             io.grpc.stub.StreamObserver<org.jalrenor.access.proto.generated.DeleteRoleResponse> responseObserver) {
         // Default reply for delete: UNIMPLEMENTED until a subclass overrides it.
         io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getDeleteRoleMethod(), responseObserver);
      }

      /**
       * <pre>
       * Get Role
       * </pre>
       */
      public void getRoles(org.jalrenor.access.proto.generated.GetRolesRequest request,
                           io.grpc.stub.StreamObserver<org.jalrenor.access.proto.generated.RolesModel> responseObserver) {
         // Default reply for listing roles: UNIMPLEMENTED until a subclass overrides it.
         io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetRolesMethod(), responseObserver);
      }

      /**
       * Final, so subclasses can't change the routing. Each descriptor is paired with a handler
       * that carries the id MethodHandlers.invoke switches on, so calls reach this object's
       * overrides.
       */
      @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
         // Uses the shared service descriptor, so the four methods added here must be the same
         // four listed there; the builder checks that the two sets agree.
         return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
            .addMethod(
               getCreateRoleMethod(),
               io.grpc.stub.ServerCalls.asyncUnaryCall(
                  new MethodHandlers<
                    org.jalrenor.access.proto.generated.RoleModel,
                    org.jalrenor.access.proto.generated.CreateRoleResponse>(
                  this, METHODID_CREATE_ROLE)))
            .addMethod(
               getEditRoleMethod(),
               io.grpc.stub.ServerCalls.asyncUnaryCall(
                  new MethodHandlers<
                    org.jalrenor.access.proto.generated.RoleModel,
                    org.jalrenor.access.proto.generated.EditRoleResponse>(
                  this, METHODID_EDIT_ROLE)))
            .addMethod(
               getDeleteRoleMethod(),
               io.grpc.stub.ServerCalls.asyncUnaryCall(
                  new MethodHandlers<
                    org.jalrenor.access.proto.generated.DeleteRoleRequest,
                    org.jalrenor.access.proto.generated.DeleteRoleResponse>(
                  this, METHODID_DELETE_ROLE)))
            .addMethod(
               getGetRolesMethod(),
               io.grpc.stub.ServerCalls.asyncUnaryCall(
                  new MethodHandlers<
                    org.jalrenor.access.proto.generated.GetRolesRequest,
                    org.jalrenor.access.proto.generated.RolesModel>(
                  this, METHODID_GET_ROLES)))
            .build();
      }
   }

   /**
    * Async client stub: each method returns at once and delivers the single response, or an error,
    * to the caller's StreamObserver.
    */
   public static final class RoleResourceStub extends io.grpc.stub.AbstractAsyncStub<RoleResourceStub> {
      private RoleResourceStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
         super(channel, callOptions);
      }

      /**
       * The stub base calls this whenever it needs a copy with changed options, such as a
       * deadline, so the copy keeps this concrete type.
       */
      @java.lang.Override
      protected RoleResourceStub build(io.grpc.Channel channel,
                                       io.grpc.CallOptions callOptions) {
         return new RoleResourceStub(channel, callOptions);
      }

      /**
       * <pre>
       * Create Role
       * </pre>
       */
      public void createRole(org.jalrenor.access.proto.generated.RoleModel request,
                             io.grpc.stub.StreamObserver<org.jalrenor.access.proto.generated.CreateRoleResponse> responseObserver) {
         // Opens a new call on the channel with this stub's options and sends the one request; the
         // response and completion arrive on responseObserver.
         io.grpc.stub.ClientCalls.asyncUnaryCall(
             getChannel().newCall(getCreateRoleMethod(), getCallOptions()), request, responseObserver);
      }

      /**
       * <pre>
       * Edit a role
       * </pre>
       */
      public void editRole(org.jalrenor.access.proto.generated.RoleModel request,
                           io.grpc.stub.StreamObserver<org.jalrenor.access.proto.generated.EditRoleResponse> responseObserver) {
         // Same flow as createRole, with the EditRole descriptor.
         io.grpc.stub.ClientCalls.asyncUnaryCall(
             getChannel().newCall(getEditRoleMethod(), getCallOptions()), request, responseObserver);
      }

      /**
       * <pre>
       * Delete Role
       * </pre>
       */
      public void deleteRole(org.jalrenor.access.proto.generated.DeleteRoleRequest request,
                             io.grpc.stub.StreamObserver<org.jalrenor.access.proto.generated.DeleteRoleResponse> responseObserver) {
         // Same flow as createRole, with the DeleteRole descriptor and request type.
         io.grpc.stub.ClientCalls.asyncUnaryCall(
             getChannel().newCall(getDeleteRoleMethod(), getCallOptions()), request, responseObserver);
      }

      /**
       * <pre>
       * Get Role
       * </pre>
       */
      public void getRoles(org.jalrenor.access.proto.generated.GetRolesRequest request,
                           io.grpc.stub.StreamObserver<org.jalrenor.access.proto.generated.RolesModel> responseObserver) {
         // Same flow as createRole; the RolesModel result arrives on the observer.
         io.grpc.stub.ClientCalls.asyncUnaryCall(
             getChannel().newCall(getGetRolesMethod(), getCallOptions()), request, responseObserver);
      }
   }

   /**
    * Blocking client stub: each method waits on the calling thread for the single response.
    */
   public static final class RoleResourceBlockingStub extends io.grpc.stub.AbstractBlockingStub<RoleResourceBlockingStub> {
      private RoleResourceBlockingStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
         super(channel, callOptions);
      }

      /**
       * Returns a blocking copy with the given options, for the stub base's option-changing
       * methods.
       */
      @java.lang.Override
      protected RoleResourceBlockingStub build(io.grpc.Channel channel,
                                               io.grpc.CallOptions callOptions) {
         return new RoleResourceBlockingStub(channel, callOptions);
      }

      /**
       * <pre>
       * Create Role
       * </pre>
       */
      public org.jalrenor.access.proto.generated.CreateRoleResponse createRole(org.jalrenor.access.proto.generated.RoleModel request) {
         // Blocks until the server replies. A non-OK status, including UNIMPLEMENTED from an
         // un-overridden server method, is thrown as a StatusRuntimeException instead of being
         // returned.
         return io.grpc.stub.ClientCalls.blockingUnaryCall(
             getChannel(), getCreateRoleMethod(), getCallOptions(), request);
      }

      /**
       * <pre>
       * Edit a role
       * </pre>
       */
      public org.jalrenor.access.proto.generated.EditRoleResponse editRole(org.jalrenor.access.proto.generated.RoleModel request) {
         // Blocking edit call, with the same error behaviour as createRole.
         return io.grpc.stub.ClientCalls.blockingUnaryCall(
             getChannel(), getEditRoleMethod(), getCallOptions(), request);
      }

      /**
       * <pre>
       * Delete Role
       * </pre>
       */
      public org.jalrenor.access.proto.generated.DeleteRoleResponse deleteRole(org.jalrenor.access.proto.generated.DeleteRoleRequest request) {
         // Blocking delete call, with the same error behaviour as createRole.
         return io.grpc.stub.ClientCalls.blockingUnaryCall(
             getChannel(), getDeleteRoleMethod(), getCallOptions(), request);
      }

      /**
       * <pre>
       * Get Role
       * </pre>
       */
      public org.jalrenor.access.proto.generated.RolesModel getRoles(org.jalrenor.access.proto.generated.GetRolesRequest request) {
         // Blocking list call, with the same error behaviour as createRole.
         return io.grpc.stub.ClientCalls.blockingUnaryCall(
             getChannel(), getGetRolesMethod(), getCallOptions(), request);
      }
   }

   /**
    * Future client stub: each method returns a ListenableFuture that completes with the response
    * or fails with the call's status.
    */
   public static final class RoleResourceFutureStub extends io.grpc.stub.AbstractFutureStub<RoleResourceFutureStub> {
      private RoleResourceFutureStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
         super(channel, callOptions);
      }

      /**
       * Returns a future-style copy with the given options.
       */
      @java.lang.Override
      protected RoleResourceFutureStub build(io.grpc.Channel channel,
                                             io.grpc.CallOptions callOptions) {
         return new RoleResourceFutureStub(channel, callOptions);
      }

      /**
       * <pre>
       * Create Role
       * </pre>
       */
      public com.google.common.util.concurrent.ListenableFuture<org.jalrenor.access.proto.generated.CreateRoleResponse> createRole(
         org.jalrenor.access.proto.generated.RoleModel request) {
         // Starts the call and returns at once; cancelling the returned future cancels the call.
         return io.grpc.stub.ClientCalls.futureUnaryCall(
            getChannel().newCall(getCreateRoleMethod(), getCallOptions()), request);
      }

      /**
       * <pre>
       * Edit a role
       * </pre>
       */
      public com.google.common.util.concurrent.ListenableFuture<org.jalrenor.access.proto.generated.EditRoleResponse> editRole(
         org.jalrenor.access.proto.generated.RoleModel request) {
         // Future-style edit call, started at once.
         return io.grpc.stub.ClientCalls.futureUnaryCall(
            getChannel().newCall(getEditRoleMethod(), getCallOptions()), request);
      }

      /**
       * <pre>
       * Delete Role
       * </pre>
       */
      public com.google.common.util.concurrent.ListenableFuture<org.jalrenor.access.proto.generated.DeleteRoleResponse> deleteRole(
         org.jalrenor.access.proto.generated.DeleteRoleRequest request) {
         // Future-style delete call, started at once.
         return io.grpc.stub.ClientCalls.futureUnaryCall(
            getChannel().newCall(getDeleteRoleMethod(), getCallOptions()), request);
      }

      /**
       * <pre>
       * Get Role
       * </pre>
       */
      public com.google.common.util.concurrent.ListenableFuture<org.jalrenor.access.proto.generated.RolesModel> getRoles(
         org.jalrenor.access.proto.generated.GetRolesRequest request) {
         // Future-style list call; the future completes with a RolesModel.
         return io.grpc.stub.ClientCalls.futureUnaryCall(
            getChannel().newCall(getGetRolesMethod(), getCallOptions()), request);
      }
   }

   /**
    * Dispatch ids shared by bindService and MethodHandlers.invoke. Each must be distinct and have
    * a case in the unary switch; otherwise a call with that id reaches the AssertionError.
    */
   private static final int METHODID_CREATE_ROLE = 0;
   private static final int METHODID_EDIT_ROLE = 1;
   private static final int METHODID_DELETE_ROLE = 2;
   private static final int METHODID_GET_ROLES = 3;

   /**
    * One handler per registered method, holding the service object and the id chosen in
    * bindService. It implements all four handler interfaces, but only the unary entry point is
    * wired up.
    */
   private static final class MethodHandlers<Req, Resp> implements
           io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
           io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
           io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
           io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
      private final RoleResourceImplBase serviceImpl;
      private final int methodId;

      /**
       * Built only in bindService, with this as serviceImpl and one of the METHODID constants.
       */
      MethodHandlers(RoleResourceImplBase serviceImpl, int methodId) {
         this.serviceImpl = serviceImpl;
         this.methodId = methodId;
      }

      /**
       * The unchecked casts hold because bindService pairs each id with the descriptor whose
       * request and response types match the casts for that id.
       */
      @java.lang.Override
      @java.lang.SuppressWarnings("unchecked")
      public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
         switch (methodId) {
            // For example, METHODID_CREATE_ROLE (0) sends the RoleModel to serviceImpl.createRole
            // with an observer typed for CreateRoleResponse.
            case METHODID_CREATE_ROLE:
               serviceImpl.createRole((org.jalrenor.access.proto.generated.RoleModel) request,
                  (io.grpc.stub.StreamObserver<org.jalrenor.access.proto.generated.CreateRoleResponse>) responseObserver);
               break;
            case METHODID_EDIT_ROLE:
               serviceImpl.editRole((org.jalrenor.access.proto.generated.RoleModel) request,
                  (io.grpc.stub.StreamObserver<org.jalrenor.access.proto.generated.EditRoleResponse>) responseObserver);
               break;
            case METHODID_DELETE_ROLE:
               serviceImpl.deleteRole((org.jalrenor.access.proto.generated.DeleteRoleRequest) request,
                  (io.grpc.stub.StreamObserver<org.jalrenor.access.proto.generated.DeleteRoleResponse>) responseObserver);
               break;
            case METHODID_GET_ROLES:
               serviceImpl.getRoles((org.jalrenor.access.proto.generated.GetRolesRequest) request,
                  (io.grpc.stub.StreamObserver<org.jalrenor.access.proto.generated.RolesModel>) responseObserver);
               break;
            // Reached only by an id that has no case above.
            default:
               throw new java.lang.AssertionError();
         }
      }

      /**
       * Streaming entry point that the implemented interfaces require. All four methods are
       * registered as unary, so no id has a case here, and any call throws.
       */
      @java.lang.Override
      @java.lang.SuppressWarnings("unchecked")
      public io.grpc.stub.StreamObserver<Req> invoke(
              io.grpc.stub.StreamObserver<Resp> responseObserver) {
         switch (methodId) {
            default:
               throw new java.lang.AssertionError();
         }
      }
   }

   /**
    * Shared base for the schema suppliers: it returns the Role file descriptor and finds the
    * service in it by the proto name RoleResource.
    */
   private static abstract class RoleResourceBaseDescriptorSupplier
           implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
      RoleResourceBaseDescriptorSupplier() {
      }

      @java.lang.Override
      public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
         return org.jalrenor.access.proto.generated.Role.getDescriptor();
      }

      @java.lang.Override
      public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
         // findServiceByName returns null if the file has no service of that name, so this string
         // must match the proto service.
         return getFileDescriptor().findServiceByName("RoleResource");
      }
   }

   /**
    * Supplier attached to the whole service descriptor; it adds nothing to the base lookups.
    */
   private static final class RoleResourceFileDescriptorSupplier
           extends RoleResourceBaseDescriptorSupplier {
      RoleResourceFileDescriptorSupplier() {
      }
   }

   /**
    * Supplier attached to one method descriptor. It keeps the proto method name passed by the
    * descriptor getters, such as "CreateRole".
    */
   private static final class RoleResourceMethodDescriptorSupplier
           extends RoleResourceBaseDescriptorSupplier
           implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
      private final String methodName;

      RoleResourceMethodDescriptorSupplier(String methodName) {
         this.methodName = methodName;
      }

      @java.lang.Override
      public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
         // Looked up on each call rather than cached; returns null if the name is not a method of
         // the service.
         return getServiceDescriptor().findMethodByName(methodName);
      }
   }

   /**
    * Lazily built service descriptor, published through the volatile field in the same way as the
    * method descriptors.
    */
   private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

   /**
    * Returns the one service descriptor that lists all four methods; bindService builds its server
    * definition from it.
    */
   public static io.grpc.ServiceDescriptor getServiceDescriptor() {
      // A single volatile read serves the fast path once the descriptor exists.
      io.grpc.ServiceDescriptor result = serviceDescriptor;
      if (result == null) {
         synchronized (RoleResourceGrpc.class) {
            // Read again under the lock, because another thread may have finished building while
            // this one waited.
            result = serviceDescriptor;
            if (result == null) {
               // Each addMethod call runs the matching getter, which builds that descriptor if
               // needed while the class lock is already held. The builder checks that every
               // method's full name belongs to SERVICE_NAME.
               serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
                  .setSchemaDescriptor(new RoleResourceFileDescriptorSupplier())
                  .addMethod(getCreateRoleMethod())
                  .addMethod(getEditRoleMethod())
                  .addMethod(getDeleteRoleMethod())
                  .addMethod(getGetRolesMethod())
                  .build();
            }
         }
      }
      return result;
   }
}
