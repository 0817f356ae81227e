/*
 * Converts between the client's permission lookups and the generated protobuf messages. User and
 * group name lists go into list requests, and permissions come back as REST permission models,
 * whether from a unary response or from collected stream messages. Resource types and actions are
 * converted by a shared generated enum mapper, and each permission's actions are grouped by user
 * name and group name.
 */
package org.jalrenor.access.client.permission;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.stream.Collectors;

import org.jalrenor.access.proto.generated.ListPermissionsRequest;
import org.jalrenor.access.proto.generated.ListPermissionsResponse;
import org.jalrenor.access.proto.generated.ListPermissionsStreamRequest;
import org.jalrenor.access.proto.generated.ListPermissionsStreamResponse;
import org.jalrenor.access.proto.generated.PermissionAction;
import org.jalrenor.access.proto.generated.UsersGroupsNames;
import org.jalrenor.access.rest.permission.Permission;
import org.jalrenor.access.rest.permission.PermissionActionsResponse;
import org.jalrenor.access.rest.permission.PermissionResponse;
import org.mapstruct.factory.Mappers;

/**
 * Holds only static methods; the private constructor on an abstract class blocks instantiation.
 */
abstract class GrpcPermissionMapper {
    private GrpcPermissionMapper() {

    }

    /**
     * Created once when the class loads and shared by every conversion.
     */
    private static final GrpcPermissionsEnumsMapper grpcToInternalMapper = Mappers.getMapper(GrpcPermissionsEnumsMapper.class);

    static ListPermissionsRequest toListPermissionsRequest(List<String> userNames, List<String> groupNames) {
        return ListPermissionsRequest.newBuilder()
                .setUsersGroupsNames(toUserGroupNames(userNames, groupNames))
                .build();
    }

    static ListPermissionsStreamRequest toListPermissionsStreamRequest(List<String> userNames, List<String> groupNames) {
        return ListPermissionsStreamRequest.newBuilder()
                .setUsersGroupsNames(toUserGroupNames(userNames, groupNames))
                .build();
    }

    /**
     * A null list is sent as empty instead of being handed to the builder. For example,
     * toUserGroupNames(null, ["admins"]) yields no user names and one group name.
     */
    private static UsersGroupsNames toUserGroupNames(List<String> usernames, List<String> groupNames) {
        return UsersGroupsNames.newBuilder()
                .addAllUserNames(usernames != null ? usernames : Lists.newArrayList())
                .addAllGroupNames(groupNames != null ? groupNames : Lists.newArrayList())
                .build();
    }

    /**
     * Keeps the server's order, with one REST permission per protobuf permission.
     */
    static List<Permission> toListPermissions(ListPermissionsResponse listPermissionsResponse) {
        return listPermissionsResponse.getPermissionsList().stream()
                .map(GrpcPermissionMapper::toPermission)
                .collect(Collectors.toList());
    }

    /**
     * Each stream message carries one permission, so n collected messages give n permissions in
     * arrival order.
     */
    static List<Permission> toListPermissions(List<ListPermissionsStreamResponse> permissionsStreamResponses) {
        return permissionsStreamResponses.stream()
                .map(ListPermissionsStreamResponse::getPermission)
                .map(GrpcPermissionMapper::toPermission)
                .collect(Collectors.toList());
    }

    /**
     * The resource type is null when the protobuf value is NO_RESOURCE_TYPE or unrecognized.
     */
    private static Permission toPermission(org.jalrenor.access.proto.generated.Permission permission) {
        return new PermissionResponse()
                .id(permission.getId())
                .displayName(permission.getDisplayName())
                .customData(permission.getCustomData())
                .resourceType(grpcToInternalMapper.toResourceType(permission.getResourceType()))
                .actions(getPermissionActions(permission))
                .implicit(permission.getImplicit());
    }

    /**
     * User actions are added before group actions into one fresh response object.
     */
    private static PermissionActionsResponse getPermissionActions(org.jalrenor.access.proto.generated.Permission permission) {
        PermissionActionsResponse permissionActionsResponse = new PermissionActionsResponse();
        permission.getUserActionsList()
                .forEach(permissionAction -> addUserActions(permissionAction, permissionActionsResponse));
        permission.getGroupActionsList()
                .forEach(permissionAction -> addGroupActions(permissionAction, permissionActionsResponse));
        return permissionActionsResponse;
    }

    /**
     * Each action of a named entry is added separately under that name. A user "u1" holding READ
     * and DEPLOY gives two addUserAction calls, and a NO_ACTION entry is passed on as null.
     */
    private static void addUserActions(PermissionAction permissionAction, PermissionActionsResponse actionsResponse) {
        permissionAction.getActionsList()
                .forEach(action -> actionsResponse.addUserAction(permissionAction.getName(),
                        grpcToInternalMapper.toAction(action)));
    }

    /**
     * Same per-action expansion as for users, but into the group side.
     */
    private static void addGroupActions(PermissionAction permissionAction, PermissionActionsResponse actionsResponse) {
        permissionAction.getActionsList()
                .forEach(action -> actionsResponse.addGroupAction(permissionAction.getName(),
                        grpcToInternalMapper.toAction(action)));
    }
}
