/*
 * Data holder for a node's service identity and bundle details, bound to JSON with snake_case
 * keys; Lombok generates accessors, equality, a builder and both constructors.
 */
package org.jalrenor.support.rest.model.manifest;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public class NodeManifest {
    private String serviceType;
    private String microserviceName;
    private String microserviceVersion;
    private String serviceId;
    private String nodeId;
    /**
     * Nested object, read and written under the JSON key bundle_info.
     */
    private NodeManifestBundleInfo bundleInfo;
}
