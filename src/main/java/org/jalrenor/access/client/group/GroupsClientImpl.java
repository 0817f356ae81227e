/*
 * Implements the group operations by building paths under /api/v1/groups/ and handing them to the
 * generic create, find, replace, update and delete helpers of AccessClientBaseImpl. Each response
 * is read into the matching response class. Names are checked to be non-blank before they become
 * part of a path. The user listing and membership calls build their RestRequest directly and send
 * it through the shared HTTP client; the listing call then parses the JSON body into
 * UsersResponse.
 */
package org.jalrenor.access.client.group;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.apache.commons.io.Charsets;
import org.apache.http.entity.ContentType;
import org.jalrenor.access.client.AccessClientBaseImpl;
import org.jalrenor.access.client.AccessClientContext;
import org.jalrenor.access.client.grpc.AccessGrpcClient;
import org.jalrenor.access.client.http.AccessHttpClient;
import org.jalrenor.access.client.http.HttpUtils;
import org.jalrenor.access.rest.group.Group;
import org.jalrenor.access.rest.group.GroupNamesRequestImpl;
import org.jalrenor.access.rest.group.GroupRequest;
import org.jalrenor.access.rest.group.GroupResponse;
import org.jalrenor.access.rest.group.Groups;
import org.jalrenor.access.rest.group.GroupsResponse;
import org.jalrenor.access.rest.group.ManageGroupMembersRequest;
import org.jalrenor.access.rest.group.UpdateGroupRequest;
import org.jalrenor.access.rest.user.Users;
import org.jalrenor.access.rest.user.UsersResponse;
import org.jalrenor.client.http.RestRequest;
import org.jalrenor.client.http.RestResponse;
import org.jalrenor.common.ArgUtils;
import org.jalrenor.common.JsonUtils;

/**
 * Client for the /api/v1/groups endpoints
 *
 */
public class GroupsClientImpl extends AccessClientBaseImpl<GroupsClient> implements GroupsClient {

    /**
     * Ends with a slash so that sub-paths and names can be appended directly; for example,
     * GROUPS_API_PATH + "names" gives /api/v1/groups/names.
     */
    private static final String GROUPS_API_PATH = "/api/v1/groups/";
    private static final String GROUP_NAME_CANNOT_BE_EMPTY = "Group name cannot be empty";

    public GroupsClientImpl(AccessHttpClient accessHttpClient, AccessGrpcClient grpcClient, AccessClientContext context) {
        super(accessHttpClient, grpcClient, context);

    }

    @Nonnull
    @Override
    public Group createGroup(@Nonnull GroupRequest groupRequest) {
        ArgUtils.requireNonNull(groupRequest, "groupRequest cannot be null");
        return create(GROUPS_API_PATH, groupRequest, GroupResponse.class);
    }

    @Nonnull
    @Override
    public Optional<Group> findGroupByName(@Nonnull String groupName) {
        ArgUtils.requireNonBlank(groupName, GROUP_NAME_CANNOT_BE_EMPTY);
        return findByName(GROUPS_API_PATH, groupName, Group.class, GroupResponse.class);
    }

    @Nonnull
    @Override
    public Groups findGroups() {
        return findAll(GROUPS_API_PATH, GroupsResponse.class);
    }

    @Nonnull
    @Override
    public Groups findGroupsByNames(@Nullable List<String> names) {
        // Wraps the list, which may be null, in a GroupNamesRequestImpl body. It is sent with the
        // same create helper used for group creation, and reads back a GroupsResponse rather than
        // a single group.
        return create(GROUPS_API_PATH + "names", new GroupNamesRequestImpl().groupNames(
                names), GroupsResponse.class);
    }

    @Override
    public void deleteGroup(@Nonnull String groupName) {
        ArgUtils.requireNonBlank(groupName, GROUP_NAME_CANNOT_BE_EMPTY);
        deleteByParams(GROUPS_API_PATH, groupName);
    }

    @Nonnull
    @Override
    public Group replaceGroup(GroupRequest request) {
        // The name inside the request is what selects the group to replace, so it is checked
        // before anything is sent. The whole request is then sent as the new group.
        ArgUtils.requireNonBlank(request.getName(), GROUP_NAME_CANNOT_BE_EMPTY);
        return replaceByName(GROUPS_API_PATH, request.getName(), request, GroupResponse.class);
    }

    @Nonnull
    @Override
    public Group updateGroup(@Nonnull UpdateGroupRequest request) {
        ArgUtils.requireNonBlank(request.getName(), GROUP_NAME_CANNOT_BE_EMPTY);
        // Unlike replaceGroup, only the merge form from toJsonMerge is sent, addressed by the name
        // taken from the request.
        return updateByName(GROUPS_API_PATH, request.getName(), request.toJsonMerge(), GroupResponse.class);
    }

    @Nonnull
    @Override
    public Users findGroupUsers(@Nonnull String groupName) {
        ArgUtils.requireNonBlank(groupName, GROUP_NAME_CANNOT_BE_EMPTY);
        // The group name goes through HttpUtils.escapePathParam before it is placed between the
        // groups prefix and /users.
        RestRequest request = RestRequest.get("/api/v1/groups/" + HttpUtils.escapePathParam(groupName) + "/users").build();
        RestResponse restResponse = accessHttpClient().restCall(request, true);
        return JsonUtils.getInstance().readValue(restResponse.getBody(), UsersResponse.class);
    }

    @Override
    public void manageGroupUsers(String groupName, ManageGroupMembersRequest manageMembersRequest) {
        ArgUtils.requireNonNull(manageMembersRequest, "manageMembersRequest cannot be null");
        ArgUtils.requireNonBlank(groupName, GROUP_NAME_CANNOT_BE_EMPTY);

        // Serializes the request with the shared JsonUtils instance as a UTF-8 JSON body. Whatever
        // restCall returns is discarded.
        RestRequest request = RestRequest.patch("/api/v1/groups/" + HttpUtils.escapePathParam(groupName) + "/users")
                .body(JsonUtils.getInstance().valueToString(manageMembersRequest), Charsets.UTF_8)
                .contentType(ContentType.APPLICATION_JSON.getMimeType())
                .build();
        accessHttpClient().restCall(request, true);
    }
}
