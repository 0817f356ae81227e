/*
 * Pairs a lead path with a count of additional downloads, serialized under snake_case JSON names.
 */
package org.jalrenor.metadata.client.model;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import lombok.Data;

@Data
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public class MetadataItemStatistics {
    String fullLeadPath;
    Long additionalDownloads;

    public MetadataItemStatistics(final String fullLeadPath, final Long additionalDownloads) {
        this.fullLeadPath = fullLeadPath;
        this.additionalDownloads = additionalDownloads;
    }
}
