/*
 * Bundles groups, users and permissions into one import payload that also carries a constant
 * version string, assembled through the nested Builder. The builder keeps its own lists: groups(),
 * users() and permissions() replace a list wholesale, and the add methods append one entry.
 * build() hands those same lists to the constructor, and the getters wrap them in read-only views.
 * Calling the builder again after build() therefore also changes requests already built.
 */
package org.jalrenor.access.rest.imports;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ImportEntitiesRequest {
    private static final String ACCESS_CLIENT_VERSION = "4";

    /**
     * Every request carries the same constant, and no setter can change it.
     */
    @JsonProperty
    private final String version = ACCESS_CLIENT_VERSION;

    @JsonProperty
    private final List<ImportGroupRequest> groups;

    @JsonProperty
    private final List<ImportUserRequest> users;

    @JsonProperty
    private final List<ImportPermissionRequest> permissions;

    public ImportEntitiesRequest(@Nullable List<ImportGroupRequest> groups,
                                 @Nullable List<ImportUserRequest> users,
                                 @Nullable List<ImportPermissionRequest> permissions) {
        // The lists are kept by reference, not copied.
        this.groups = groups;
        this.users = users;
        this.permissions = permissions;
    }

    public String getVersion() {
        return version;
    }

    public List<ImportGroupRequest> getGroups() {
        // A null list comes back as null rather than as an empty list.
        return groups == null ? null : Collections.unmodifiableList(groups);
    }

    public List<ImportUserRequest> getUsers() {
        return users == null ? null : Collections.unmodifiableList(users);
    }

    public List<ImportPermissionRequest> getPermissions() {
        return permissions == null ? null : Collections.unmodifiableList(permissions);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * The builder's lists start empty, so build() never passes null.
         */
        private final List<ImportGroupRequest> groups = Lists.newArrayList();
        private final List<ImportUserRequest> users = Lists.newArrayList();
        private final List<ImportPermissionRequest> permissions = Lists.newArrayList();

        private Builder() {
        }

        public Builder groups(@Nullable List<ImportGroupRequest> groups) {
            // Clearing before the copy means passing null empties the list.
            this.groups.clear();
            if (groups != null) {
                this.groups.addAll(groups);
            }
            return this;
        }

        /**
         * Appends to whatever a previous groups() call installed, so both calls can be combined.
         */
        public Builder addGroup(@Nonnull ImportGroupRequest group) {
            groups.add(group);
            return this;
        }

        public Builder users(@Nullable List<ImportUserRequest> users) {
            this.users.clear();
            if (users != null) {
                this.users.addAll(users);
            }
            return this;
        }

        public Builder addUser(@Nonnull ImportUserRequest user) {
            users.add(user);
            return this;
        }

        public Builder permissions(@Nullable List<ImportPermissionRequest> permissions) {
            this.permissions.clear();
            if (permissions != null) {
                this.permissions.addAll(permissions);
            }
            return this;
        }

        public Builder addPermission(@Nonnull ImportPermissionRequest permission) {
            permissions.add(permission);
            return this;
        }

        public ImportEntitiesRequest build() {
            // Passes the builder's own list instances, which the new request keeps.
            return new ImportEntitiesRequest(groups, users, permissions);
        }
    }
}
