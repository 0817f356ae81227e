package org.jalrenor.access.client.project;

import java.util.List;

import lombok.Builder;
import lombok.Singular;
import lombok.Value;
import lombok.extern.jackson.Jacksonized;

/**
 * Resources of one type in a project.
 */
@Value
@Builder
@Jacksonized
public class ProjectResourcesEntity {
    @Singular
    List<ProjectResourceEntity> resources;
}
