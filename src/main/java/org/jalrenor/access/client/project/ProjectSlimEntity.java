/*
 * Immutable project summary with a builder that also reads it from JSON; its fields match
 * ProjectEntity without the role, member and resource maps.
 */
package org.jalrenor.access.client.project;

import lombok.Builder;
import lombok.Value;
import lombok.extern.jackson.Jacksonized;

/**
 * A project without its roles, members and resources.
 */
@Value
@Builder
@Jacksonized
public class ProjectSlimEntity {
    String name;
    String description;
    boolean projectAdminCanManageMembers;
    boolean projectAdminCanManageResources;
    long storageQuotaBytes;
    boolean softLimit;
    String projectKey;
}
