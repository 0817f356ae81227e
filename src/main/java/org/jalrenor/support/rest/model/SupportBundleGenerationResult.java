/*
 * Lombok data holder for the outcome of one bundle generation: a status code, a creation status,
 * the node manifest, and a map from service type to each service's id-to-value details.
 */
package org.jalrenor.support.rest.model;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.jalrenor.support.rest.model.manifest.NodeManifest;

@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SupportBundleGenerationResult {
    private Integer statusCode;
    private BundleCreationStatus result;
    private NodeManifest nodeManifest;
    private Map</** service type->*/java.lang.String, /** service details <id, value> -> */Map<String, String>> microServices;

    /**
     * @return nodeId if available, empty string otherwise
     */
    public String getNodeId()
    {
        // Returns an empty string instead of throwing when no manifest is set.
        return nodeManifest == null ? "" : nodeManifest.getNodeId();
    }
}
