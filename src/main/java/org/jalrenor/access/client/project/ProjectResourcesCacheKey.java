package org.jalrenor.access.client.project;

import org.jalrenor.access.common.ResourceType;

import lombok.Builder;
import lombok.Value;

/**
 * Cache key of project resources: a project (or resource) name and a resource type.
 */
@Value
@Builder
public class ProjectResourcesCacheKey {
    String entity;
    ResourceType type;
}
