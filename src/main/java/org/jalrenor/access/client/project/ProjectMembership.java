package org.jalrenor.access.client.project;

import java.util.List;

import lombok.Builder;
import lombok.Value;
import lombok.extern.jackson.Jacksonized;

/**
 * Roles of a project member (user or group).
 */
@Value
@Builder
@Jacksonized
public class ProjectMembership {
    List<String> roles;
}
