package org.jalrenor.access.client.project;

import java.util.Map;

import lombok.Builder;
import lombok.Singular;
import lombok.Value;
import lombok.extern.jackson.Jacksonized;

/**
 * A project with its roles, members and resources. Read from gRPC and from project configuration events (JSON).
 */
@Value
@Builder
@Jacksonized
public class ProjectEntity {
    String name;
    String description;
    @Singular
    Map<String, RoleEntity> roles;
    @Singular
    Map<String, ProjectMembership> users;
    @Singular
    Map<String, ProjectMembership> groups;
    @Singular
    Map<String, ProjectResourcesEntity> resources;
    boolean projectAdminCanManageMembers;
    boolean projectAdminCanManageResources;
    /**
     * Primitive: 0 when absent from the JSON.
     */
    long storageQuotaBytes;
    boolean softLimit;
    String projectKey;
}
