/*
 * Binds the sixteen calls of the ProjectResource RPC service for both clients and servers: fifteen
 * are unary and GetProjects is server-streaming. Each call has a lazily built, cached
 * MethodDescriptor that pairs its full name with protobuf marshallers. The three client stubs open
 * calls on a Channel from those descriptors. On the server, ProjectResourceImplBase.bindService
 * registers the same descriptor instances with MethodHandlers, which routes each incoming call by
 * a numeric id back to the matching overridable method. getServiceDescriptor gathers all sixteen
 * descriptors into one ServiceDescriptor, and every lazy cache locks on the ProjectResourceGrpc
 * class object.
 */
package org.jalrenor.access.proto.generated;

import static io.grpc.MethodDescriptor.generateFullMethodName;

public final class ProjectResourceGrpc {

  /**
   * Private so the class is never instantiated; it holds only static members and nested types.
   */
  private ProjectResourceGrpc() {}

  /**
   * Every full method name is this string, a slash and the short name, so DeleteProject travels as
   * "com.jalrenor.access.v1.project.ProjectResource/DeleteProject". It also names the
   * ServiceDescriptor built in getServiceDescriptor. Client and server must use the same value, or
   * the server finds no handler for the path the client sends.
   */
  public static final String SERVICE_NAME = "com.jalrenor.access.v1.project.ProjectResource";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<ProjectModel,
      CreateProjectResponse> getCreateProjectMethod;

  /**
   * The annotation repeats the name, message types and call type given to the builder below, and
   * the two must agree. Here the full name is
   * "com.jalrenor.access.v1.project.ProjectResource/CreateProject".
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "CreateProject",
      requestType = ProjectModel.class,
      responseType = CreateProjectResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<ProjectModel,
      CreateProjectResponse> getCreateProjectMethod() {
    // Reads the volatile field once into a local. After initialization the common case then costs
    // a single volatile read, and the method returns the value it read rather than reading the
    // field again.
    io.grpc.MethodDescriptor<ProjectModel, CreateProjectResponse> getCreateProjectMethod;
    // A non-null value was stored only after a completed build, so it is returned without taking
    // the lock.
    if ((getCreateProjectMethod = ProjectResourceGrpc.getCreateProjectMethod) == null) {
      // All sixteen descriptor getters and getServiceDescriptor lock on this same class object.
      // Java monitors are reentrant, so getServiceDescriptor can call this getter while it already
      // holds the lock.
      synchronized (ProjectResourceGrpc.class) {
        // Checked again under the lock because another thread may have built and stored the
        // descriptor between the unlocked read and acquiring the lock. Without this second check,
        // two threads could each publish a different instance.
        if ((getCreateProjectMethod = ProjectResourceGrpc.getCreateProjectMethod) == null) {
          // The chained assignment writes the static field only after build() returns. The
          // volatile write therefore publishes a fully built descriptor, and any reader that sees
          // non-null also sees its type, name and marshallers.
          ProjectResourceGrpc.getCreateProjectMethod = getCreateProjectMethod =
              io.grpc.MethodDescriptor.<ProjectModel, CreateProjectResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "CreateProject"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ProjectModel.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  CreateProjectResponse.getDefaultInstance()))
              .setSchemaDescriptor(new ProjectResourceMethodDescriptorSupplier("CreateProject"))
              .build();
        }
      }
    }
    // Returns the cached instance. Identity matters: bindService and getServiceDescriptor both
    // take descriptors from these getters, and the server definition builder compares the two sets
    // instance by instance.
    return getCreateProjectMethod;
  }

  /**
   * Cache for the UpsertProjectUsers descriptor; it stays null until the first call to its getter.
   */
  private static volatile io.grpc.MethodDescriptor<ProjectMembersRequest,
      ProjectMembersResponse> getUpsertProjectUsersMethod;

  /**
   * UpsertProjectUsers is unary, taking ProjectMembersRequest and answering
   * ProjectMembersResponse. UpsertProjectGroups uses the same two message types, so only the full
   * method name tells the server which handler runs.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "UpsertProjectUsers",
      requestType = ProjectMembersRequest.class,
      responseType = ProjectMembersResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<ProjectMembersRequest,
      ProjectMembersResponse> getUpsertProjectUsersMethod() {
    io.grpc.MethodDescriptor<ProjectMembersRequest, ProjectMembersResponse> getUpsertProjectUsersMethod;
    if ((getUpsertProjectUsersMethod = ProjectResourceGrpc.getUpsertProjectUsersMethod) == null) {
      synchronized (ProjectResourceGrpc.class) {
        if ((getUpsertProjectUsersMethod = ProjectResourceGrpc.getUpsertProjectUsersMethod) == null) {
          // ProtoUtils builds each marshaller from the message's default instance, using that
          // instance's parser to turn incoming bytes into messages of the declared type.
          ProjectResourceGrpc.getUpsertProjectUsersMethod = getUpsertProjectUsersMethod =
              io.grpc.MethodDescriptor.<ProjectMembersRequest, ProjectMembersResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "UpsertProjectUsers"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ProjectMembersRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ProjectMembersResponse.getDefaultInstance()))
              .setSchemaDescriptor(new ProjectResourceMethodDescriptorSupplier("UpsertProjectUsers"))
              .build();
        }
      }
    }
    return getUpsertProjectUsersMethod;
  }

  /**
   * Cache for the RemoveProjectUsers descriptor, filled on first use.
   */
  private static volatile io.grpc.MethodDescriptor<ProjectMembersRemoveRequest,
      ProjectMembersResponse> getRemoveProjectUsersMethod;

  /**
   * RemoveProjectUsers takes ProjectMembersRemoveRequest, which RemoveProjectGroups also takes. It
   * replies with ProjectMembersResponse, the response type shared by four calls: both upserts and
   * both removals of users and groups.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "RemoveProjectUsers",
      requestType = ProjectMembersRemoveRequest.class,
      responseType = ProjectMembersResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<ProjectMembersRemoveRequest,
      ProjectMembersResponse> getRemoveProjectUsersMethod() {
    io.grpc.MethodDescriptor<ProjectMembersRemoveRequest, ProjectMembersResponse> getRemoveProjectUsersMethod;
    if ((getRemoveProjectUsersMethod = ProjectResourceGrpc.getRemoveProjectUsersMethod) == null) {
      synchronized (ProjectResourceGrpc.class) {
        if ((getRemoveProjectUsersMethod = ProjectResourceGrpc.getRemoveProjectUsersMethod) == null) {
          // setSampledToLocalTracing(true) flags this method for sampling by local tracing. It
          // changes nothing in the bytes sent on the wire.
          ProjectResourceGrpc.getRemoveProjectUsersMethod = getRemoveProjectUsersMethod =
              io.grpc.MethodDescriptor.<ProjectMembersRemoveRequest, ProjectMembersResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "RemoveProjectUsers"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ProjectMembersRemoveRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ProjectMembersResponse.getDefaultInstance()))
              .setSchemaDescriptor(new ProjectResourceMethodDescriptorSupplier("RemoveProjectUsers"))
              .build();
        }
      }
    }
    return getRemoveProjectUsersMethod;
  }

  /**
   * Cache for the UpsertProjectGroups descriptor; it is a separate object from the
   * UpsertProjectUsers one even though the message types match.
   */
  private static volatile io.grpc.MethodDescriptor<ProjectMembersRequest,
      ProjectMembersResponse> getUpsertProjectGroupsMethod;

  /**
   * UpsertProjectGroups: unary, ProjectMembersRequest to ProjectMembersResponse.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "UpsertProjectGroups",
      requestType = ProjectMembersRequest.class,
      responseType = ProjectMembersResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<ProjectMembersRequest,
      ProjectMembersResponse> getUpsertProjectGroupsMethod() {
    io.grpc.MethodDescriptor<ProjectMembersRequest, ProjectMembersResponse> getUpsertProjectGroupsMethod;
    if ((getUpsertProjectGroupsMethod = ProjectResourceGrpc.getUpsertProjectGroupsMethod) == null) {
      synchronized (ProjectResourceGrpc.class) {
        if ((getUpsertProjectGroupsMethod = ProjectResourceGrpc.getUpsertProjectGroupsMethod) == null) {
          // The schema supplier gets the short name "UpsertProjectGroups", which must equal the
          // method's name in the proto file. getMethodDescriptor looks the method up by this exact
          // string and gets null if the names differ.
          ProjectResourceGrpc.getUpsertProjectGroupsMethod = getUpsertProjectGroupsMethod =
              io.grpc.MethodDescriptor.<ProjectMembersRequest, ProjectMembersResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "UpsertProjectGroups"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ProjectMembersRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ProjectMembersResponse.getDefaultInstance()))
              .setSchemaDescriptor(new ProjectResourceMethodDescriptorSupplier("UpsertProjectGroups"))
              .build();
        }
      }
    }
    return getUpsertProjectGroupsMethod;
  }

  /**
   * Cache for the RemoveProjectGroups descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<ProjectMembersRemoveRequest,
      ProjectMembersResponse> getRemoveProjectGroupsMethod;

  /**
   * RemoveProjectGroups: unary, ProjectMembersRemoveRequest to ProjectMembersResponse.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "RemoveProjectGroups",
      requestType = ProjectMembersRemoveRequest.class,
      responseType = ProjectMembersResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<ProjectMembersRemoveRequest,
      ProjectMembersResponse> getRemoveProjectGroupsMethod() {
    io.grpc.MethodDescriptor<ProjectMembersRemoveRequest, ProjectMembersResponse> getRemoveProjectGroupsMethod;
    if ((getRemoveProjectGroupsMethod = ProjectResourceGrpc.getRemoveProjectGroupsMethod) == null) {
      synchronized (ProjectResourceGrpc.class) {
        if ((getRemoveProjectGroupsMethod = ProjectResourceGrpc.getRemoveProjectGroupsMethod) == null) {
          // generateFullMethodName joins SERVICE_NAME and the short name with a slash, giving
          // "com.jalrenor.access.v1.project.ProjectResource/RemoveProjectGroups". That is the same
          // string the annotation above builds by concatenation.
          ProjectResourceGrpc.getRemoveProjectGroupsMethod = getRemoveProjectGroupsMethod =
              io.grpc.MethodDescriptor.<ProjectMembersRemoveRequest, ProjectMembersResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "RemoveProjectGroups"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ProjectMembersRemoveRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ProjectMembersResponse.getDefaultInstance()))
              .setSchemaDescriptor(new ProjectResourceMethodDescriptorSupplier("RemoveProjectGroups"))
              .build();
        }
      }
    }
    return getRemoveProjectGroupsMethod;
  }

  /**
   * Cache for the EditProjectAttributes descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<EditProjectAttributesRequest,
      EditProjectResponse> getEditProjectAttributesMethod;

  /**
   * EditProjectAttributes is unary, taking EditProjectAttributesRequest and answering
   * EditProjectResponse.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "EditProjectAttributes",
      requestType = EditProjectAttributesRequest.class,
      responseType = EditProjectResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<EditProjectAttributesRequest,
      EditProjectResponse> getEditProjectAttributesMethod() {
    io.grpc.MethodDescriptor<EditProjectAttributesRequest, EditProjectResponse> getEditProjectAttributesMethod;
    if ((getEditProjectAttributesMethod = ProjectResourceGrpc.getEditProjectAttributesMethod) == null) {
      synchronized (ProjectResourceGrpc.class) {
        if ((getEditProjectAttributesMethod = ProjectResourceGrpc.getEditProjectAttributesMethod) == null) {
          // The unary client helpers used by the stubs expect exactly one response message. They
          // fail the call with an error status if none or more than one arrives.
          ProjectResourceGrpc.getEditProjectAttributesMethod = getEditProjectAttributesMethod =
              io.grpc.MethodDescriptor.<EditProjectAttributesRequest, EditProjectResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "EditProjectAttributes"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  EditProjectAttributesRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  EditProjectResponse.getDefaultInstance()))
              .setSchemaDescriptor(new ProjectResourceMethodDescriptorSupplier("EditProjectAttributes"))
              .build();
        }
      }
    }
    return getEditProjectAttributesMethod;
  }

  /**
   * Cache for the DeleteProject descriptor; as a static field it is built at most once per loaded
   * copy of this class.
   */
  private static volatile io.grpc.MethodDescriptor<DeleteProjectRequest,
      DeleteProjectResponse> getDeleteProjectMethod;

  /**
   * DeleteProject: unary, DeleteProjectRequest to DeleteProjectResponse.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "DeleteProject",
      requestType = DeleteProjectRequest.class,
      responseType = DeleteProjectResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<DeleteProjectRequest,
      DeleteProjectResponse> getDeleteProjectMethod() {
    io.grpc.MethodDescriptor<DeleteProjectRequest, DeleteProjectResponse> getDeleteProjectMethod;
    if ((getDeleteProjectMethod = ProjectResourceGrpc.getDeleteProjectMethod) == null) {
      synchronized (ProjectResourceGrpc.class) {
        if ((getDeleteProjectMethod = ProjectResourceGrpc.getDeleteProjectMethod) == null) {
          // build() needs a type, a full name and both marshallers. The schema supplier is
          // optional and is read only by code that asks the descriptor for its protobuf schema.
          ProjectResourceGrpc.getDeleteProjectMethod = getDeleteProjectMethod =
              io.grpc.MethodDescriptor.<DeleteProjectRequest, DeleteProjectResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "DeleteProject"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  DeleteProjectRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  DeleteProjectResponse.getDefaultInstance()))
              .setSchemaDescriptor(new ProjectResourceMethodDescriptorSupplier("DeleteProject"))
              .build();
        }
      }
    }
    return getDeleteProjectMethod;
  }

  /**
   * Cache for the GetProjects descriptor, the one streaming call.
   */
  private static volatile io.grpc.MethodDescriptor<GetProjectsRequest,
      ProjectsModel> getGetProjectsMethod;

  /**
   * GetProjects is server-streaming: one GetProjectsRequest goes out and any number of
   * ProjectsModel messages come back, possibly none before completion.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetProjects",
      requestType = GetProjectsRequest.class,
      responseType = ProjectsModel.class,
      methodType = io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
  public static io.grpc.MethodDescriptor<GetProjectsRequest,
      ProjectsModel> getGetProjectsMethod() {
    io.grpc.MethodDescriptor<GetProjectsRequest, ProjectsModel> getGetProjectsMethod;
    if ((getGetProjectsMethod = ProjectResourceGrpc.getGetProjectsMethod) == null) {
      synchronized (ProjectResourceGrpc.class) {
        if ((getGetProjectsMethod = ProjectResourceGrpc.getGetProjectsMethod) == null) {
          // SERVER_STREAMING here explains three things elsewhere: bindService wraps this method
          // with asyncServerStreamingCall, the blocking stub returns an Iterator for it, and the
          // future stub offers no GetProjects method.
          ProjectResourceGrpc.getGetProjectsMethod = getGetProjectsMethod =
              io.grpc.MethodDescriptor.<GetProjectsRequest, ProjectsModel>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetProjects"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  GetProjectsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ProjectsModel.getDefaultInstance()))
              .setSchemaDescriptor(new ProjectResourceMethodDescriptorSupplier("GetProjects"))
              .build();
        }
      }
    }
    return getGetProjectsMethod;
  }

  /**
   * Cache for the IsProjectMember descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<IsMemberRequest,
      IsMemberResponse> getIsProjectMemberMethod;

  /**
   * IsProjectMember is unary, taking IsMemberRequest and answering IsMemberResponse.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "IsProjectMember",
      requestType = IsMemberRequest.class,
      responseType = IsMemberResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<IsMemberRequest,
      IsMemberResponse> getIsProjectMemberMethod() {
    io.grpc.MethodDescriptor<IsMemberRequest, IsMemberResponse> getIsProjectMemberMethod;
    if ((getIsProjectMemberMethod = ProjectResourceGrpc.getIsProjectMemberMethod) == null) {
      synchronized (ProjectResourceGrpc.class) {
        if ((getIsProjectMemberMethod = ProjectResourceGrpc.getIsProjectMemberMethod) == null) {
          // The request and response marshallers are independent. The descriptor's generic
          // parameters make the stubs and handlers accept only these two message types for this
          // call.
          ProjectResourceGrpc.getIsProjectMemberMethod = getIsProjectMemberMethod =
              io.grpc.MethodDescriptor.<IsMemberRequest, IsMemberResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "IsProjectMember"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  IsMemberRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  IsMemberResponse.getDefaultInstance()))
              .setSchemaDescriptor(new ProjectResourceMethodDescriptorSupplier("IsProjectMember"))
              .build();
        }
      }
    }
    return getIsProjectMemberMethod;
  }

  /**
   * Cache for the UpsertProjectResources descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<EditProjectResourcesRequest,
      EditProjectResourcesResponse> getUpsertProjectResourcesMethod;

  /**
   * UpsertProjectResources is unary, taking EditProjectResourcesRequest and answering
   * EditProjectResourcesResponse.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "UpsertProjectResources",
      requestType = EditProjectResourcesRequest.class,
      responseType = EditProjectResourcesResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<EditProjectResourcesRequest,
      EditProjectResourcesResponse> getUpsertProjectResourcesMethod() {
    io.grpc.MethodDescriptor<EditProjectResourcesRequest, EditProjectResourcesResponse> getUpsertProjectResourcesMethod;
    if ((getUpsertProjectResourcesMethod = ProjectResourceGrpc.getUpsertProjectResourcesMethod) == null) {
      synchronized (ProjectResourceGrpc.class) {
        if ((getUpsertProjectResourcesMethod = ProjectResourceGrpc.getUpsertProjectResourcesMethod) == null) {
          // Same double-checked build as the other getters. The type arguments on newBuilder must
          // match the field's, or the assignment to the cache does not compile.
          ProjectResourceGrpc.getUpsertProjectResourcesMethod = getUpsertProjectResourcesMethod =
              io.grpc.MethodDescriptor.<EditProjectResourcesRequest, EditProjectResourcesResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "UpsertProjectResources"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  EditProjectResourcesRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  EditProjectResourcesResponse.getDefaultInstance()))
              .setSchemaDescriptor(new ProjectResourceMethodDescriptorSupplier("UpsertProjectResources"))
              .build();
        }
      }
    }
    return getUpsertProjectResourcesMethod;
  }

  /**
   * Cache for the MoveProjectResource descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<MoveProjectsResourcesRequest,
      MoveProjectResourceResponse> getMoveProjectResourceMethod;

  /**
   * MoveProjectResource is unary, taking MoveProjectsResourcesRequest and answering
   * MoveProjectResourceResponse. The type names are used exactly as declared.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "MoveProjectResource",
      requestType = MoveProjectsResourcesRequest.class,
      responseType = MoveProjectResourceResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<MoveProjectsResourcesRequest,
      MoveProjectResourceResponse> getMoveProjectResourceMethod() {
    io.grpc.MethodDescriptor<MoveProjectsResourcesRequest, MoveProjectResourceResponse> getMoveProjectResourceMethod;
    if ((getMoveProjectResourceMethod = ProjectResourceGrpc.getMoveProjectResourceMethod) == null) {
      synchronized (ProjectResourceGrpc.class) {
        if ((getMoveProjectResourceMethod = ProjectResourceGrpc.getMoveProjectResourceMethod) == null) {
          // The short name "MoveProjectResource" appears three times, in the annotation, the full
          // name and the schema supplier. Renaming the call means changing all three together.
          ProjectResourceGrpc.getMoveProjectResourceMethod = getMoveProjectResourceMethod =
              io.grpc.MethodDescriptor.<MoveProjectsResourcesRequest, MoveProjectResourceResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "MoveProjectResource"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  MoveProjectsResourcesRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  MoveProjectResourceResponse.getDefaultInstance()))
              .setSchemaDescriptor(new ProjectResourceMethodDescriptorSupplier("MoveProjectResource"))
              .build();
        }
      }
    }
    return getMoveProjectResourceMethod;
  }

  /**
   * Cache for the RemoveProjectResources descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<RemoveProjectResourcesRequest,
      RemoveProjectResourcesResponse> getRemoveProjectResourcesMethod;

  /**
   * RemoveProjectResources is unary, taking RemoveProjectResourcesRequest and answering
   * RemoveProjectResourcesResponse.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "RemoveProjectResources",
      requestType = RemoveProjectResourcesRequest.class,
      responseType = RemoveProjectResourcesResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<RemoveProjectResourcesRequest,
      RemoveProjectResourcesResponse> getRemoveProjectResourcesMethod() {
    io.grpc.MethodDescriptor<RemoveProjectResourcesRequest, RemoveProjectResourcesResponse> getRemoveProjectResourcesMethod;
    if ((getRemoveProjectResourcesMethod = ProjectResourceGrpc.getRemoveProjectResourcesMethod) == null) {
      synchronized (ProjectResourceGrpc.class) {
        if ((getRemoveProjectResourcesMethod = ProjectResourceGrpc.getRemoveProjectResourcesMethod) == null) {
          // Built only on the first call from any thread; later calls return at the unlocked null
          // check without entering this block.
          ProjectResourceGrpc.getRemoveProjectResourcesMethod = getRemoveProjectResourcesMethod =
              io.grpc.MethodDescriptor.<RemoveProjectResourcesRequest, RemoveProjectResourcesResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "RemoveProjectResources"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  RemoveProjectResourcesRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  RemoveProjectResourcesResponse.getDefaultInstance()))
              .setSchemaDescriptor(new ProjectResourceMethodDescriptorSupplier("RemoveProjectResources"))
              .build();
        }
      }
    }
    return getRemoveProjectResourcesMethod;
  }

  /**
   * Cache for the CreateProjectRole descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<ProjectRole,
      CreateProjectRoleResponse> getCreateProjectRoleMethod;

  /**
   * CreateProjectRole takes the ProjectRole message itself as its request. EditProjectRole takes
   * the same type, so on the server the two differ only in which override the method id selects.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "CreateProjectRole",
      requestType = ProjectRole.class,
      responseType = CreateProjectRoleResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<ProjectRole,
      CreateProjectRoleResponse> getCreateProjectRoleMethod() {
    io.grpc.MethodDescriptor<ProjectRole, CreateProjectRoleResponse> getCreateProjectRoleMethod;
    if ((getCreateProjectRoleMethod = ProjectResourceGrpc.getCreateProjectRoleMethod) == null) {
      synchronized (ProjectResourceGrpc.class) {
        if ((getCreateProjectRoleMethod = ProjectResourceGrpc.getCreateProjectRoleMethod) == null) {
          // The response marshaller uses CreateProjectRoleResponse, while EditProjectRole's uses
          // EditProjectRoleResponse. The two calls share a request type but not a response type.
          ProjectResourceGrpc.getCreateProjectRoleMethod = getCreateProjectRoleMethod =
              io.grpc.MethodDescriptor.<ProjectRole, CreateProjectRoleResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "CreateProjectRole"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ProjectRole.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  CreateProjectRoleResponse.getDefaultInstance()))
              .setSchemaDescriptor(new ProjectResourceMethodDescriptorSupplier("CreateProjectRole"))
              .build();
        }
      }
    }
    return getCreateProjectRoleMethod;
  }

  /**
   * Cache for the EditProjectRole descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<ProjectRole,
      EditProjectRoleResponse> getEditProjectRoleMethod;

  /**
   * EditProjectRole: unary, ProjectRole to EditProjectRoleResponse.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "EditProjectRole",
      requestType = ProjectRole.class,
      responseType = EditProjectRoleResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<ProjectRole,
      EditProjectRoleResponse> getEditProjectRoleMethod() {
    io.grpc.MethodDescriptor<ProjectRole, EditProjectRoleResponse> getEditProjectRoleMethod;
    if ((getEditProjectRoleMethod = ProjectResourceGrpc.getEditProjectRoleMethod) == null) {
      synchronized (ProjectResourceGrpc.class) {
        if ((getEditProjectRoleMethod = ProjectResourceGrpc.getEditProjectRoleMethod) == null) {
          // Built under the shared class lock, so building it also holds up any other getter's
          // first build on another thread until this one finishes.
          ProjectResourceGrpc.getEditProjectRoleMethod = getEditProjectRoleMethod =
              io.grpc.MethodDescriptor.<ProjectRole, EditProjectRoleResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "EditProjectRole"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  ProjectRole.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  EditProjectRoleResponse.getDefaultInstance()))
              .setSchemaDescriptor(new ProjectResourceMethodDescriptorSupplier("EditProjectRole"))
              .build();
        }
      }
    }
    return getEditProjectRoleMethod;
  }

  /**
   * Cache for the DeleteProjectRole descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<DeleteProjectRoleRequest,
      DeleteProjectRoleResponse> getDeleteProjectRoleMethod;

  /**
   * DeleteProjectRole: unary, DeleteProjectRoleRequest to DeleteProjectRoleResponse.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "DeleteProjectRole",
      requestType = DeleteProjectRoleRequest.class,
      responseType = DeleteProjectRoleResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<DeleteProjectRoleRequest,
      DeleteProjectRoleResponse> getDeleteProjectRoleMethod() {
    io.grpc.MethodDescriptor<DeleteProjectRoleRequest, DeleteProjectRoleResponse> getDeleteProjectRoleMethod;
    if ((getDeleteProjectRoleMethod = ProjectResourceGrpc.getDeleteProjectRoleMethod) == null) {
      synchronized (ProjectResourceGrpc.class) {
        if ((getDeleteProjectRoleMethod = ProjectResourceGrpc.getDeleteProjectRoleMethod) == null) {
          // After this assignment, getServiceDescriptor and bindService both receive this exact
          // object from the getter.
          ProjectResourceGrpc.getDeleteProjectRoleMethod = getDeleteProjectRoleMethod =
              io.grpc.MethodDescriptor.<DeleteProjectRoleRequest, DeleteProjectRoleResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "DeleteProjectRole"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  DeleteProjectRoleRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  DeleteProjectRoleResponse.getDefaultInstance()))
              .setSchemaDescriptor(new ProjectResourceMethodDescriptorSupplier("DeleteProjectRole"))
              .build();
        }
      }
    }
    return getDeleteProjectRoleMethod;
  }

  /**
   * Cache for the GetProjectRoles descriptor.
   */
  private static volatile io.grpc.MethodDescriptor<GetProjectRolesRequest,
      RolesModel> getGetProjectRolesMethod;

  /**
   * GetProjectRoles is unary and returns a single RolesModel, unlike GetProjects, which streams
   * its results.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetProjectRoles",
      requestType = GetProjectRolesRequest.class,
      responseType = RolesModel.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<GetProjectRolesRequest,
      RolesModel> getGetProjectRolesMethod() {
    io.grpc.MethodDescriptor<GetProjectRolesRequest, RolesModel> getGetProjectRolesMethod;
    if ((getGetProjectRolesMethod = ProjectResourceGrpc.getGetProjectRolesMethod) == null) {
      synchronized (ProjectResourceGrpc.class) {
        if ((getGetProjectRolesMethod = ProjectResourceGrpc.getGetProjectRolesMethod) == null) {
          // UNARY here matches the asyncUnaryCall wrapper bindService uses for this method and the
          // future-stub method offered for it.
          ProjectResourceGrpc.getGetProjectRolesMethod = getGetProjectRolesMethod =
              io.grpc.MethodDescriptor.<GetProjectRolesRequest, RolesModel>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetProjectRoles"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  GetProjectRolesRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  RolesModel.getDefaultInstance()))
              .setSchemaDescriptor(new ProjectResourceMethodDescriptorSupplier("GetProjectRoles"))
              .build();
        }
      }
    }
    return getGetProjectRolesMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static ProjectResourceStub newStub(io.grpc.Channel channel) {
    // The anonymous factory lets AbstractStub.newStub build the stub through its private
    // constructor. newStub supplies CallOptions.DEFAULT, so no deadline or other option is set
    // until the caller applies one with a with* method.
    io.grpc.stub.AbstractStub.StubFactory<ProjectResourceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ProjectResourceStub>() {
        @Override
        public ProjectResourceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new ProjectResourceStub(channel, callOptions);
        }
      };
    return ProjectResourceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static ProjectResourceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Built the same way as newStub, but the resulting stub's calls hold the calling thread until
    // the server answers or the call fails.
    io.grpc.stub.AbstractStub.StubFactory<ProjectResourceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ProjectResourceBlockingStub>() {
        @Override
        public ProjectResourceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new ProjectResourceBlockingStub(channel, callOptions);
        }
      };
    return ProjectResourceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static ProjectResourceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Built the same way. The future stub has no GetProjects method, so streamed results need one
    // of the other two stubs.
    io.grpc.stub.AbstractStub.StubFactory<ProjectResourceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ProjectResourceFutureStub>() {
        @Override
        public ProjectResourceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new ProjectResourceFutureStub(channel, callOptions);
        }
      };
    return ProjectResourceFutureStub.newStub(factory, channel);
  }

  /**
   * Server-side base class: a subclass overrides the calls it serves and is registered as a
   * BindableService. Any call the subclass does not override answers the client with status
   * UNIMPLEMENTED rather than leaving the call open.
   */
  public static abstract class ProjectResourceImplBase implements io.grpc.BindableService {

    public void createProject(ProjectModel request,
        io.grpc.stub.StreamObserver<CreateProjectResponse> responseObserver) {
      // asyncUnimplementedUnaryCall ends the call through responseObserver with an UNIMPLEMENTED
      // status naming the method. An override that also called super would find the call already
      // closed.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getCreateProjectMethod(), responseObserver);
    }

    /**
     * An override must finish through responseObserver: for a unary call, one onNext followed by
     * onCompleted, or a single onError.
     */
    public void upsertProjectUsers(ProjectMembersRequest request,
        io.grpc.stub.StreamObserver<ProjectMembersResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getUpsertProjectUsersMethod(), responseObserver);
    }

    public void removeProjectUsers(ProjectMembersRemoveRequest request,
        io.grpc.stub.StreamObserver<ProjectMembersResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getRemoveProjectUsersMethod(), responseObserver);
    }

    public void upsertProjectGroups(ProjectMembersRequest request,
        io.grpc.stub.StreamObserver<ProjectMembersResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getUpsertProjectGroupsMethod(), responseObserver);
    }

    public void removeProjectGroups(ProjectMembersRemoveRequest request,
        io.grpc.stub.StreamObserver<ProjectMembersResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getRemoveProjectGroupsMethod(), responseObserver);
    }

    public void editProjectAttributes(EditProjectAttributesRequest request,
        io.grpc.stub.StreamObserver<EditProjectResponse> responseObserver) {
      // The default answer for EditProjectAttributes reuses the cached descriptor, so the error it
      // sends names the full method.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getEditProjectAttributesMethod(), responseObserver);
    }

    public void deleteProject(DeleteProjectRequest request,
        io.grpc.stub.StreamObserver<DeleteProjectResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getDeleteProjectMethod(), responseObserver);
    }

    /**
     * An override may call onNext any number of times, once per ProjectsModel message, before
     * calling onCompleted or onError.
     */
    public void getProjects(GetProjectsRequest request,
        io.grpc.stub.StreamObserver<ProjectsModel> responseObserver) {
      // The default reuses the unary helper, which only sends the UNIMPLEMENTED error; that ends a
      // server-streaming call the same way.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetProjectsMethod(), responseObserver);
    }

    public void isProjectMember(IsMemberRequest request,
        io.grpc.stub.StreamObserver<IsMemberResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getIsProjectMemberMethod(), responseObserver);
    }

    public void upsertProjectResources(EditProjectResourcesRequest request,
        io.grpc.stub.StreamObserver<EditProjectResourcesResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getUpsertProjectResourcesMethod(), responseObserver);
    }

    public void moveProjectResource(MoveProjectsResourcesRequest request,
        io.grpc.stub.StreamObserver<MoveProjectResourceResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getMoveProjectResourceMethod(), responseObserver);
    }

    public void removeProjectResources(RemoveProjectResourcesRequest request,
        io.grpc.stub.StreamObserver<RemoveProjectResourcesResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getRemoveProjectResourcesMethod(), responseObserver);
    }

    /**
     * CreateProjectRole and EditProjectRole both receive a ProjectRole. The method id set in
     * bindService decides which of the two overrides a request reaches.
     */
    public void createProjectRole(ProjectRole request,
        io.grpc.stub.StreamObserver<CreateProjectRoleResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getCreateProjectRoleMethod(), responseObserver);
    }

    public void editProjectRole(ProjectRole request,
        io.grpc.stub.StreamObserver<EditProjectRoleResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getEditProjectRoleMethod(), responseObserver);
    }

    public void deleteProjectRole(DeleteProjectRoleRequest request,
        io.grpc.stub.StreamObserver<DeleteProjectRoleResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getDeleteProjectRoleMethod(), responseObserver);
    }

    public void getProjectRoles(GetProjectRolesRequest request,
        io.grpc.stub.StreamObserver<RolesModel> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetProjectRolesMethod(), responseObserver);
    }

    /**
     * Declared final, so subclasses change behaviour only through the call methods. The builder
     * checks the bound methods against getServiceDescriptor()'s list by full name and by instance.
     * A call added to one list but not the other, or a descriptor instance that differs from the
     * cached one, makes build() throw IllegalStateException.
     */
    @Override public final io.grpc.ServerServiceDefinition bindService() {
      // Worked route: a request on ".../IsProjectMember" finds the handler registered with
      // METHODID_IS_PROJECT_MEMBER, which is 8. asyncUnaryCall reads the one request and calls
      // MethodHandlers.invoke, whose case 8 calls isProjectMember on this object.
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getCreateProjectMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                ProjectModel,
                CreateProjectResponse>(
                  this, METHODID_CREATE_PROJECT)))
          .addMethod(
            getUpsertProjectUsersMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                ProjectMembersRequest,
                ProjectMembersResponse>(
                  this, METHODID_UPSERT_PROJECT_USERS)))
          .addMethod(
            getRemoveProjectUsersMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                ProjectMembersRemoveRequest,
                ProjectMembersResponse>(
                  this, METHODID_REMOVE_PROJECT_USERS)))
          .addMethod(
            getUpsertProjectGroupsMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                ProjectMembersRequest,
                ProjectMembersResponse>(
                  this, METHODID_UPSERT_PROJECT_GROUPS)))
          .addMethod(
            getRemoveProjectGroupsMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                ProjectMembersRemoveRequest,
                ProjectMembersResponse>(
                  this, METHODID_REMOVE_PROJECT_GROUPS)))
          .addMethod(
            getEditProjectAttributesMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                EditProjectAttributesRequest,
                EditProjectResponse>(
                  this, METHODID_EDIT_PROJECT_ATTRIBUTES)))
          .addMethod(
            getDeleteProjectMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                DeleteProjectRequest,
                DeleteProjectResponse>(
                  this, METHODID_DELETE_PROJECT)))
          .addMethod(
            getGetProjectsMethod(),
            io.grpc.stub.ServerCalls.asyncServerStreamingCall(
              new MethodHandlers<
                GetProjectsRequest,
                ProjectsModel>(
                  this, METHODID_GET_PROJECTS)))
          .addMethod(
            getIsProjectMemberMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                IsMemberRequest,
                IsMemberResponse>(
                  this, METHODID_IS_PROJECT_MEMBER)))
          .addMethod(
            getUpsertProjectResourcesMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                EditProjectResourcesRequest,
                EditProjectResourcesResponse>(
                  this, METHODID_UPSERT_PROJECT_RESOURCES)))
          .addMethod(
            getMoveProjectResourceMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                MoveProjectsResourcesRequest,
                MoveProjectResourceResponse>(
                  this, METHODID_MOVE_PROJECT_RESOURCE)))
          .addMethod(
            getRemoveProjectResourcesMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                RemoveProjectResourcesRequest,
                RemoveProjectResourcesResponse>(
                  this, METHODID_REMOVE_PROJECT_RESOURCES)))
          .addMethod(
            getCreateProjectRoleMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                ProjectRole,
                CreateProjectRoleResponse>(
                  this, METHODID_CREATE_PROJECT_ROLE)))
          .addMethod(
            getEditProjectRoleMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                ProjectRole,
                EditProjectRoleResponse>(
                  this, METHODID_EDIT_PROJECT_ROLE)))
          .addMethod(
            getDeleteProjectRoleMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                DeleteProjectRoleRequest,
                DeleteProjectRoleResponse>(
                  this, METHODID_DELETE_PROJECT_ROLE)))
          .addMethod(
            getGetProjectRolesMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                GetProjectRolesRequest,
                RolesModel>(
                  this, METHODID_GET_PROJECT_ROLES)))
          .build();
    }
  }

  /**
   * Asynchronous client: each method starts the call and returns at once, and results arrive later
   * on the caller's StreamObserver.
   */
  public static final class ProjectResourceStub extends io.grpc.stub.AbstractAsyncStub<ProjectResourceStub> {
    /**
     * Private, so instances come only from newStub or from build() below.
     */
    private ProjectResourceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub's with* methods, such as withDeadlineAfter, call this to make a copy with the
     * same channel and new CallOptions. The original stub is left unchanged.
     */
    @Override
    protected ProjectResourceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ProjectResourceStub(channel, callOptions);
    }

    /**
     * Creates a new ClientCall on each invocation with this stub's current CallOptions.
     * asyncUnaryCall sends the single request and half-closes the call, then reports one onNext
     * followed by onCompleted, or an onError.
     */
    public void createProject(ProjectModel request,
        io.grpc.stub.StreamObserver<CreateProjectResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getCreateProjectMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * UpsertProjectUsers and UpsertProjectGroups accept the same request type, so choosing the
     * right stub method is what selects the server handler.
     */
    public void upsertProjectUsers(ProjectMembersRequest request,
        io.grpc.stub.StreamObserver<ProjectMembersResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getUpsertProjectUsersMethod(), getCallOptions()), request, responseObserver);
    }

    public void removeProjectUsers(ProjectMembersRemoveRequest request,
        io.grpc.stub.StreamObserver<ProjectMembersResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getRemoveProjectUsersMethod(), getCallOptions()), request, responseObserver);
    }

    public void upsertProjectGroups(ProjectMembersRequest request,
        io.grpc.stub.StreamObserver<ProjectMembersResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getUpsertProjectGroupsMethod(), getCallOptions()), request, responseObserver);
    }

    public void removeProjectGroups(ProjectMembersRemoveRequest request,
        io.grpc.stub.StreamObserver<ProjectMembersResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getRemoveProjectGroupsMethod(), getCallOptions()), request, responseObserver);
    }

    public void editProjectAttributes(EditProjectAttributesRequest request,
        io.grpc.stub.StreamObserver<EditProjectResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getEditProjectAttributesMethod(), getCallOptions()), request, responseObserver);
    }

    public void deleteProject(DeleteProjectRequest request,
        io.grpc.stub.StreamObserver<DeleteProjectResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getDeleteProjectMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * asyncServerStreamingCall may deliver many onNext calls before onCompleted or onError. An
     * empty result arrives as onCompleted with no onNext.
     */
    public void getProjects(GetProjectsRequest request,
        io.grpc.stub.StreamObserver<ProjectsModel> responseObserver) {
      io.grpc.stub.ClientCalls.asyncServerStreamingCall(
          getChannel().newCall(getGetProjectsMethod(), getCallOptions()), request, responseObserver);
    }

    public void isProjectMember(IsMemberRequest request,
        io.grpc.stub.StreamObserver<IsMemberResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getIsProjectMemberMethod(), getCallOptions()), request, responseObserver);
    }

    public void upsertProjectResources(EditProjectResourcesRequest request,
        io.grpc.stub.StreamObserver<EditProjectResourcesResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getUpsertProjectResourcesMethod(), getCallOptions()), request, responseObserver);
    }

    public void moveProjectResource(MoveProjectsResourcesRequest request,
        io.grpc.stub.StreamObserver<MoveProjectResourceResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getMoveProjectResourceMethod(), getCallOptions()), request, responseObserver);
    }

    public void removeProjectResources(RemoveProjectResourcesRequest request,
        io.grpc.stub.StreamObserver<RemoveProjectResourcesResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getRemoveProjectResourcesMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * A fresh call each time, so two concurrent invocations on one stub are independent calls with
     * the same options.
     */
    public void createProjectRole(ProjectRole request,
        io.grpc.stub.StreamObserver<CreateProjectRoleResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getCreateProjectRoleMethod(), getCallOptions()), request, responseObserver);
    }

    public void editProjectRole(ProjectRole request,
        io.grpc.stub.StreamObserver<EditProjectRoleResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getEditProjectRoleMethod(), getCallOptions()), request, responseObserver);
    }

    public void deleteProjectRole(DeleteProjectRoleRequest request,
        io.grpc.stub.StreamObserver<DeleteProjectRoleResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getDeleteProjectRoleMethod(), getCallOptions()), request, responseObserver);
    }

    public void getProjectRoles(GetProjectRolesRequest request,
        io.grpc.stub.StreamObserver<RolesModel> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetProjectRolesMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Blocking client: each unary method waits on the calling thread for the single response. Any
   * non-OK status, including an expired deadline, is thrown as StatusRuntimeException.
   */
  public static final class ProjectResourceBlockingStub extends io.grpc.stub.AbstractBlockingStub<ProjectResourceBlockingStub> {
    private ProjectResourceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected ProjectResourceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ProjectResourceBlockingStub(channel, callOptions);
    }

    /**
     * The server's CreateProjectResponse is returned directly; nothing is cached between calls.
     */
    public CreateProjectResponse createProject(ProjectModel request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getCreateProjectMethod(), getCallOptions(), request);
    }

    public ProjectMembersResponse upsertProjectUsers(ProjectMembersRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getUpsertProjectUsersMethod(), getCallOptions(), request);
    }

    public ProjectMembersResponse removeProjectUsers(ProjectMembersRemoveRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getRemoveProjectUsersMethod(), getCallOptions(), request);
    }

    public ProjectMembersResponse upsertProjectGroups(ProjectMembersRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getUpsertProjectGroupsMethod(), getCallOptions(), request);
    }

    public ProjectMembersResponse removeProjectGroups(ProjectMembersRemoveRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getRemoveProjectGroupsMethod(), getCallOptions(), request);
    }

    public EditProjectResponse editProjectAttributes(EditProjectAttributesRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getEditProjectAttributesMethod(), getCallOptions(), request);
    }

    public DeleteProjectResponse deleteProject(DeleteProjectRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getDeleteProjectMethod(), getCallOptions(), request);
    }

    /**
     * Returns an Iterator whose hasNext and next block until the next ProjectsModel arrives or the
     * stream ends. A failed call surfaces as StatusRuntimeException from the iterator. Abandoning
     * the iterator early leaves the call open until it is cancelled or a deadline ends it.
     */
    public java.util.Iterator<ProjectsModel> getProjects(
        GetProjectsRequest request) {
      return io.grpc.stub.ClientCalls.blockingServerStreamingCall(
          getChannel(), getGetProjectsMethod(), getCallOptions(), request);
    }

    public IsMemberResponse isProjectMember(IsMemberRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getIsProjectMemberMethod(), getCallOptions(), request);
    }

    public EditProjectResourcesResponse upsertProjectResources(EditProjectResourcesRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getUpsertProjectResourcesMethod(), getCallOptions(), request);
    }

    public MoveProjectResourceResponse moveProjectResource(MoveProjectsResourcesRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getMoveProjectResourceMethod(), getCallOptions(), request);
    }

    public RemoveProjectResourcesResponse removeProjectResources(RemoveProjectResourcesRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getRemoveProjectResourcesMethod(), getCallOptions(), request);
    }

    public CreateProjectRoleResponse createProjectRole(ProjectRole request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getCreateProjectRoleMethod(), getCallOptions(), request);
    }

    public EditProjectRoleResponse editProjectRole(ProjectRole request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getEditProjectRoleMethod(), getCallOptions(), request);
    }

    public DeleteProjectRoleResponse deleteProjectRole(DeleteProjectRoleRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getDeleteProjectRoleMethod(), getCallOptions(), request);
    }

    /**
     * Unary, so a single RolesModel comes back, unlike the Iterator from getProjects.
     */
    public RolesModel getProjectRoles(GetProjectRolesRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetProjectRolesMethod(), getCallOptions(), request);
    }
  }

  /**
   * Future client for unary calls only. Each method returns a ListenableFuture that completes with
   * the response or fails with a StatusRuntimeException as its cause, and cancelling the future
   * cancels the call.
   */
  public static final class ProjectResourceFutureStub extends io.grpc.stub.AbstractFutureStub<ProjectResourceFutureStub> {
    private ProjectResourceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected ProjectResourceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ProjectResourceFutureStub(channel, callOptions);
    }

    /**
     * The call starts before the future is returned, so the request is sent even if the caller
     * never reads the result.
     */
    public com.google.common.util.concurrent.ListenableFuture<CreateProjectResponse> createProject(
        ProjectModel request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getCreateProjectMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<ProjectMembersResponse> upsertProjectUsers(
        ProjectMembersRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getUpsertProjectUsersMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<ProjectMembersResponse> removeProjectUsers(
        ProjectMembersRemoveRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getRemoveProjectUsersMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<ProjectMembersResponse> upsertProjectGroups(
        ProjectMembersRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getUpsertProjectGroupsMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<ProjectMembersResponse> removeProjectGroups(
        ProjectMembersRemoveRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getRemoveProjectGroupsMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<EditProjectResponse> editProjectAttributes(
        EditProjectAttributesRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getEditProjectAttributesMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<DeleteProjectResponse> deleteProject(
        DeleteProjectRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getDeleteProjectMethod(), getCallOptions()), request);
    }

    /**
     * The list goes from deleteProject straight to isProjectMember because GetProjects, being
     * server-streaming, has no future form.
     */
    public com.google.common.util.concurrent.ListenableFuture<IsMemberResponse> isProjectMember(
        IsMemberRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getIsProjectMemberMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<EditProjectResourcesResponse> upsertProjectResources(
        EditProjectResourcesRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getUpsertProjectResourcesMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<MoveProjectResourceResponse> moveProjectResource(
        MoveProjectsResourcesRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getMoveProjectResourceMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<RemoveProjectResourcesResponse> removeProjectResources(
        RemoveProjectResourcesRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getRemoveProjectResourcesMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<CreateProjectRoleResponse> createProjectRole(
        ProjectRole request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getCreateProjectRoleMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<EditProjectRoleResponse> editProjectRole(
        ProjectRole request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getEditProjectRoleMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<DeleteProjectRoleResponse> deleteProjectRole(
        DeleteProjectRoleRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getDeleteProjectRoleMethod(), getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<RolesModel> getProjectRoles(
        GetProjectRolesRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetProjectRolesMethod(), getCallOptions()), request);
    }
  }

  /**
   * Ids select the branch in MethodHandlers.invoke. Each must be unique and a compile-time
   * constant, since each serves as a case label. bindService pairs every id with the matching
   * descriptor; pairing an id with another call's descriptor would run the wrong override or fail
   * its cast with ClassCastException.
   */
  private static final int METHODID_CREATE_PROJECT = 0;
  private static final int METHODID_UPSERT_PROJECT_USERS = 1;
  private static final int METHODID_REMOVE_PROJECT_USERS = 2;
  private static final int METHODID_UPSERT_PROJECT_GROUPS = 3;
  private static final int METHODID_REMOVE_PROJECT_GROUPS = 4;
  private static final int METHODID_EDIT_PROJECT_ATTRIBUTES = 5;
  private static final int METHODID_DELETE_PROJECT = 6;
  /**
   * Id 7 is the only one bound through asyncServerStreamingCall. Its invoke branch still uses the
   * same two-argument signature as the unary ids.
   */
  private static final int METHODID_GET_PROJECTS = 7;
  private static final int METHODID_IS_PROJECT_MEMBER = 8;
  private static final int METHODID_UPSERT_PROJECT_RESOURCES = 9;
  private static final int METHODID_MOVE_PROJECT_RESOURCE = 10;
  private static final int METHODID_REMOVE_PROJECT_RESOURCES = 11;
  private static final int METHODID_CREATE_PROJECT_ROLE = 12;
  private static final int METHODID_EDIT_PROJECT_ROLE = 13;
  private static final int METHODID_DELETE_PROJECT_ROLE = 14;
  /**
   * With ids 0 through 15 all used, a seventeenth call would take 16 and need its own case in
   * invoke.
   */
  private static final int METHODID_GET_PROJECT_ROLES = 15;

  /**
   * Adapter between the ServerCalls helpers and ProjectResourceImplBase, with one instance per
   * bound call holding the service object and an id. It implements all four handler shapes so any
   * ServerCalls wrapper accepts it, though bindService uses only the unary and server-streaming
   * ones.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The object bindService was called on. Every call routed through this handler runs on it, so
     * its methods may be entered by several calls at once.
     */
    private final ProjectResourceImplBase serviceImpl;
    /**
     * One of the METHODID constants, fixed when bindService builds the handler.
     */
    private final int methodId;

    MethodHandlers(ProjectResourceImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * Serves both unary and server-streaming calls, because UnaryMethod and ServerStreamingMethod
     * declare the same invoke signature. The unchecked casts hold as long as the id matches the
     * descriptor it was bound with.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_CREATE_PROJECT:
          serviceImpl.createProject((ProjectModel) request,
              (io.grpc.stub.StreamObserver<CreateProjectResponse>) responseObserver);
          break;
        case METHODID_UPSERT_PROJECT_USERS:
          serviceImpl.upsertProjectUsers((ProjectMembersRequest) request,
              (io.grpc.stub.StreamObserver<ProjectMembersResponse>) responseObserver);
          break;
        case METHODID_REMOVE_PROJECT_USERS:
          serviceImpl.removeProjectUsers((ProjectMembersRemoveRequest) request,
              (io.grpc.stub.StreamObserver<ProjectMembersResponse>) responseObserver);
          break;
        case METHODID_UPSERT_PROJECT_GROUPS:
          serviceImpl.upsertProjectGroups((ProjectMembersRequest) request,
              (io.grpc.stub.StreamObserver<ProjectMembersResponse>) responseObserver);
          break;
        case METHODID_REMOVE_PROJECT_GROUPS:
          serviceImpl.removeProjectGroups((ProjectMembersRemoveRequest) request,
              (io.grpc.stub.StreamObserver<ProjectMembersResponse>) responseObserver);
          break;
        case METHODID_EDIT_PROJECT_ATTRIBUTES:
          serviceImpl.editProjectAttributes((EditProjectAttributesRequest) request,
              (io.grpc.stub.StreamObserver<EditProjectResponse>) responseObserver);
          break;
        case METHODID_DELETE_PROJECT:
          serviceImpl.deleteProject((DeleteProjectRequest) request,
              (io.grpc.stub.StreamObserver<DeleteProjectResponse>) responseObserver);
          break;
        // Id 7 passes the observer through unchanged; the override decides how many ProjectsModel
        // messages to send.
        case METHODID_GET_PROJECTS:
          serviceImpl.getProjects((GetProjectsRequest) request,
              (io.grpc.stub.StreamObserver<ProjectsModel>) responseObserver);
          break;
        case METHODID_IS_PROJECT_MEMBER:
          serviceImpl.isProjectMember((IsMemberRequest) request,
              (io.grpc.stub.StreamObserver<IsMemberResponse>) responseObserver);
          break;
        case METHODID_UPSERT_PROJECT_RESOURCES:
          serviceImpl.upsertProjectResources((EditProjectResourcesRequest) request,
              (io.grpc.stub.StreamObserver<EditProjectResourcesResponse>) responseObserver);
          break;
        case METHODID_MOVE_PROJECT_RESOURCE:
          serviceImpl.moveProjectResource((MoveProjectsResourcesRequest) request,
              (io.grpc.stub.StreamObserver<MoveProjectResourceResponse>) responseObserver);
          break;
        case METHODID_REMOVE_PROJECT_RESOURCES:
          serviceImpl.removeProjectResources((RemoveProjectResourcesRequest) request,
              (io.grpc.stub.StreamObserver<RemoveProjectResourcesResponse>) responseObserver);
          break;
        case METHODID_CREATE_PROJECT_ROLE:
          serviceImpl.createProjectRole((ProjectRole) request,
              (io.grpc.stub.StreamObserver<CreateProjectRoleResponse>) responseObserver);
          break;
        case METHODID_EDIT_PROJECT_ROLE:
          serviceImpl.editProjectRole((ProjectRole) request,
              (io.grpc.stub.StreamObserver<EditProjectRoleResponse>) responseObserver);
          break;
        case METHODID_DELETE_PROJECT_ROLE:
          serviceImpl.deleteProjectRole((DeleteProjectRoleRequest) request,
              (io.grpc.stub.StreamObserver<DeleteProjectRoleResponse>) responseObserver);
          break;
        case METHODID_GET_PROJECT_ROLES:
          serviceImpl.getProjectRoles((GetProjectRolesRequest) request,
              (io.grpc.stub.StreamObserver<RolesModel>) responseObserver);
          break;
        // An id outside 0 to 15 means a handler was built with a value bindService never uses.
        // AssertionError reports that instead of leaving the call unanswered.
        default:
          throw new AssertionError();
      }
    }

    /**
     * Entry point for client-streaming and bidirectional calls. None is bound, so the switch has
     * only its default and any use throws AssertionError.
     */
    @Override
    @SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Supplies protobuf schema descriptors to code that asks for them, such as gRPC server
   * reflection: the file descriptor from the Project class and, by name, the ProjectResource
   * service inside it.
   */
  private static abstract class ProjectResourceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    ProjectResourceBaseDescriptorSupplier() {}

    @Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      // Delegates on each call; nothing is cached here.
      return Project.getDescriptor();
    }

    @Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Looks up the short name "ProjectResource", not SERVICE_NAME, and returns null if the file
      // holds no service by that name.
      return getFileDescriptor().findServiceByName("ProjectResource");
    }
  }

  /**
   * Attached to the ServiceDescriptor in getServiceDescriptor and adds nothing to the base.
   * Per-method schemas use ProjectResourceMethodDescriptorSupplier instead.
   */
  private static final class ProjectResourceFileDescriptorSupplier
      extends ProjectResourceBaseDescriptorSupplier {
    ProjectResourceFileDescriptorSupplier() {}
  }

  private static final class ProjectResourceMethodDescriptorSupplier
      extends ProjectResourceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    /**
     * A short method name such as "GetProjects", stored so the lookup happens only when a schema
     * is requested.
     */
    private final String methodName;

    ProjectResourceMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolves through the service lookup each time. It returns null if the method name is not
      // in the service, and it fails on a null service if the service lookup found none.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cached ServiceDescriptor, built once under the same class lock as the method descriptors.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Single volatile read on the fast path, as in the method getters.
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (ProjectResourceGrpc.class) {
        // Read again under the lock, since another thread may have finished the build while this
        // one waited.
        result = serviceDescriptor;
        if (result == null) {
          // Each addMethod argument calls a getter that may take the class lock again while this
          // thread already holds it; Java monitors are reentrant, so this does not deadlock.
          // ServiceDescriptor checks that the service part of each full name equals SERVICE_NAME
          // and that no name repeats, throwing IllegalArgumentException otherwise.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new ProjectResourceFileDescriptorSupplier())
              .addMethod(getCreateProjectMethod())
              .addMethod(getUpsertProjectUsersMethod())
              .addMethod(getRemoveProjectUsersMethod())
              .addMethod(getUpsertProjectGroupsMethod())
              .addMethod(getRemoveProjectGroupsMethod())
              .addMethod(getEditProjectAttributesMethod())
              .addMethod(getDeleteProjectMethod())
              .addMethod(getGetProjectsMethod())
              .addMethod(getIsProjectMemberMethod())
              .addMethod(getUpsertProjectResourcesMethod())
              .addMethod(getMoveProjectResourceMethod())
              .addMethod(getRemoveProjectResourcesMethod())
              .addMethod(getCreateProjectRoleMethod())
              .addMethod(getEditProjectRoleMethod())
              .addMethod(getDeleteProjectRoleMethod())
              .addMethod(getGetProjectRolesMethod())
              .build();
        }
      }
    }
    // The same instance is returned on every later call, which bindService relies on when it seeds
    // its builder with this descriptor.
    return result;
  }
}
