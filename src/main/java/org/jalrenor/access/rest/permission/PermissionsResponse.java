/*
 * A Jackson model for a permission list that reads each element as PermissionResponse and exposes
 * the elements through the Permission interface.
 */
package org.jalrenor.access.rest.permission;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * List of permissions: {"permissions": [...]}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PermissionsResponse implements Permissions {
    @JsonProperty
    @JsonDeserialize(contentAs = PermissionResponse.class)
    private List<Permission> permissions = new ArrayList<>();

    public PermissionsResponse() {
    }

    @Override
    @Nonnull
    public List<Permission> getPermissions() {
        // Guards against a JSON null for permissions. The empty list returned in that case is new
        // on each call, so changes made to it are not kept.
        return permissions == null ? new ArrayList<>() : permissions;
    }
}
