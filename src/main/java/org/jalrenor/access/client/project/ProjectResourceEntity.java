/*
 * Immutable value made with a builder that pairs a resource name with its environment names, and
 * is read from JSON through that builder.
 */
package org.jalrenor.access.client.project;

import java.util.List;

import lombok.Builder;
import lombok.Value;
import lombok.extern.jackson.Jacksonized;

/**
 * One project resource and its environments.
 */
@Value
@Builder
@Jacksonized
public class ProjectResourceEntity {
    String resourceName;
    List<String> environments;
}
