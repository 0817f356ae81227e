/*
 * Holds the same fields as a list item but carries the bundle's parameters instead of a status;
 * with no ignoreUnknown setting here, unknown keys are left to the mapper's own configuration.
 */
package org.jalrenor.support.rest.model.manifest;

import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.jalrenor.support.rest.model.SupportBundleParameters;

/**
 * The bundle a node manifest belongs to.
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class NodeManifestBundleInfo {
    private String id;
    private String name;
    private String description;
    private String created;
    private SupportBundleParameters parameters;
}
