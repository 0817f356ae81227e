/*
 * Wraps the permission REST endpoints under one base path for callers of PermissionsClient.
 * Single-permission create, lookup, replace, update and delete first check their arguments, then
 * hand off to the helpers inherited from AccessClientBaseImpl, with PermissionResponse as the body
 * type. The two list queries and the last-updated query build their own GET requests, allowing ten
 * times the default socket timeout. The deprecated name-based methods forward to the id-based
 * ones, so both paths share the same checks.
 */
package org.jalrenor.access.client.permission;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.jalrenor.access.client.AccessClientBaseImpl;
import org.jalrenor.access.client.AccessClientContext;
import org.jalrenor.access.client.grpc.AccessGrpcClient;
import org.jalrenor.access.client.http.AccessHttpClient;
import org.jalrenor.access.common.ResourceType;
import org.jalrenor.access.rest.permission.Permission;
import org.jalrenor.access.rest.permission.PermissionRequest;
import org.jalrenor.access.rest.permission.PermissionResponse;
import org.jalrenor.access.rest.permission.Permissions;
import org.jalrenor.access.rest.permission.PermissionsResponse;
import org.jalrenor.access.rest.permission.UpdatePermissionRequest;
import org.jalrenor.access.rest.permission.UserNamesGroupNamesRequestImpl;
import org.jalrenor.client.http.RestRequest;
import org.jalrenor.client.http.RestResponse;
import org.jalrenor.common.ArgUtils;
import org.jalrenor.common.JsonUtils;

public class PermissionsClientImpl extends AccessClientBaseImpl<PermissionsClient> implements PermissionsClient {

    /**
     * The trailing slash lets lastUpdated and the principal lookup append their sub-path directly,
     * giving for example /api/v1/permissions/last_updated.
     */
    private static final String PERMISSIONS_API_PATH = "/api/v1/permissions/";

    /**
     * Messages for the ArgUtils checks; the resource-type message is also used for the null check
     * on ResourceType.
     */
    private static final String PERMISSION_ID_CANNOT_BE_BLANK = "Permission id (formerly name) cannot be blank";
    private static final String DISPLAY_NAME_CANNOT_BE_BLANK = "Permission display name cannot be blank";
    private static final String RESOURCE_TYPE_CANNOT_BE_BLANK = "resource type cannot be blank";
    /**
     * Query parameter names, sent as name/value pairs.
     */
    private static final String RESOURCE_TYPE = "resource_type";
    private static final String DISPLAY_NAME = "display_name";

    /**
     * One shared parser, used to read the JSON bodies of the list queries.
     */
    private final JsonUtils jsonUtils = JsonUtils.getInstance();

    public PermissionsClientImpl(@Nonnull AccessHttpClient accessHttpClient, AccessGrpcClient grpcClient, @Nonnull AccessClientContext context) {
        super(accessHttpClient, grpcClient, context);
    }

    @Override
    @Nonnull
    public Permission createPermission(@Nonnull PermissionRequest permissionRequest) {
        return create(PERMISSIONS_API_PATH, permissionRequest, PermissionResponse.class);
    }

    /**
     * @deprecated use {@link #findPermissionById(String)} instead
     */
    @Override
    @Nonnull
    @Deprecated
    public Optional<Permission> findPermissionByName(@Nonnull String name) {
        // Forwarding keeps the blank-id check in one place for both the old and the new method.
        return findPermissionById(name);
    }

    @Override
    @Nonnull
    public Optional<Permission> findPermissionById(@Nonnull String id) {
        // A blank id is rejected here, before any request is built.
        ArgUtils.requireNonBlank(id, PERMISSION_ID_CANNOT_BE_BLANK);
        return findByName(PERMISSIONS_API_PATH, id, Permission.class, PermissionResponse.class);
    }

    @Override
    @Nonnull
    public Optional<Permission> findByResourceTypeAndDisplayName(@Nonnull ResourceType resourceType, @Nonnull String displayName) {
        ArgUtils.requireNonNull(resourceType, RESOURCE_TYPE_CANNOT_BE_BLANK);
        ArgUtils.requireNonBlank(displayName, DISPLAY_NAME_CANNOT_BE_BLANK);
        // The resource type is sent as its key, so the request carries resource_type and
        // display_name as two query parameters.
        return findByParams(PERMISSIONS_API_PATH, Permission.class, PermissionResponse.class,
                RESOURCE_TYPE, resourceType.getKey(), DISPLAY_NAME, displayName);
    }

    @Override
    @Nonnull
    public Permission replacePermission(@Nonnull PermissionRequest permissionRequest) {
        // The id inside the request body is also used as the path segment, so it must not be
        // blank.
        ArgUtils.requireNonBlank(permissionRequest.getId(), PERMISSION_ID_CANNOT_BE_BLANK);
        return replaceByName(PERMISSIONS_API_PATH, permissionRequest.getId(), permissionRequest, PermissionResponse.class);
    }

    /**
     * @deprecated use {@link #deletePermissionById} instead
     */
    @Override
    @Deprecated
    public void deletePermissionByName(@Nonnull String name) {
        deletePermissionById(name);
    }

    @Override
    public void deletePermissionById(@Nonnull String id) {
        ArgUtils.requireNonBlank(id, PERMISSION_ID_CANNOT_BE_BLANK);
        deleteByParams(PERMISSIONS_API_PATH, id);
    }

    @Override
    @Nonnull
    public Permission updatePermission(@Nonnull UpdatePermissionRequest permissionRequest) {
        ArgUtils.requireNonBlank(permissionRequest.getId(), PERMISSION_ID_CANNOT_BE_BLANK);
        // Unlike replacePermission, this sends the result of toJsonMerge rather than the request
        // object itself.
        return updateByName(PERMISSIONS_API_PATH, permissionRequest.getId(), permissionRequest.toJsonMerge(), PermissionResponse.class);
    }

    @Override
    @Nonnull
    public Permissions findPermissions() {
        // Only the socket timeout is raised: with a default of 5000 ms the request waits up to
        // 50000 ms for data, while the connect timeout stays at its default.
        RestRequest request = RestRequest.get(PERMISSIONS_API_PATH)
                .connectTimeout(accessHttpClient.getDefaultRequestConfig().getConnectTimeout())
                .socketTimeout(accessHttpClient.getDefaultRequestConfig().getSocketTimeout() * 10)
                .build();
        RestResponse restResponse = accessHttpClient().restCall(request, true);
        return jsonUtils.readValue(restResponse.getBody(), PermissionsResponse.class);
    }

    @Override
    @Nonnull
    public Permissions findPermissionsByResourceType(@Nonnull ResourceType resourceType) {
        ArgUtils.requireNonNull(resourceType, RESOURCE_TYPE_CANNOT_BE_BLANK);
        // Same request as findPermissions, narrowed to one resource type through the resource_type
        // query parameter.
        RestRequest request = RestRequest.get(PERMISSIONS_API_PATH).queryParam(RESOURCE_TYPE, resourceType.getKey())
                .connectTimeout(accessHttpClient.getDefaultRequestConfig().getConnectTimeout())
                .socketTimeout(accessHttpClient.getDefaultRequestConfig().getSocketTimeout() * 10)
                .build();
        RestResponse restResponse = accessHttpClient().restCall(request, true);
        return jsonUtils.readValue(restResponse.getBody(), PermissionsResponse.class);
    }

    @Override
    public long lastUpdated() {
        RestRequest request = RestRequest.get(PERMISSIONS_API_PATH + "last_updated")
                .connectTimeout(accessHttpClient.getDefaultRequestConfig().getConnectTimeout())
                .socketTimeout(accessHttpClient.getDefaultRequestConfig().getSocketTimeout() * 10)
                .build();
        RestResponse restResponse = accessHttpClient().restCall(request, true);
        // A body that is not a plain decimal number makes Long.parseLong throw
        // NumberFormatException.
        String bodyAsString = restResponse.getBodyAsString();
        // No body means no update timestamp is known
        return bodyAsString == null ? 0 : Long.parseLong(bodyAsString);
    }

    @Nonnull
    @Override
    public Permissions findPermissionByUserNamesOrGroupNames(@Nullable List<String> userNames,
                                                             @Nullable List<String> groupNames) {
        // The user and group name lists travel in the body of a create call to the principal
        // sub-path; either list may be null.
        return create(PERMISSIONS_API_PATH + "principal",
                new UserNamesGroupNamesRequestImpl()
                        .userNames(userNames)
                        .groupNames(groupNames),
                PermissionsResponse.class
        );
    }
}
