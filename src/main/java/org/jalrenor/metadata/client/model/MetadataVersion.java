package org.jalrenor.metadata.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import lombok.Data;

import java.util.List;

/**
 * A version of a metadata package. Its repos give the paths of its lead file, through which its
 * statistics are updated and its paths deleted.
 */
@Data
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MetadataVersion implements MetadataEntity {
    private String name;
    private String created;
    private String modified;
    private List<MetadataQualifierEntity> qualifiers;
    private List<MetadataLicense> licenses;
    private List<MetadataVersionRepo> repos;
    private List<MetadataFile> files;
    private List<MetadataPackageTagEntity> tags;
    private List<MetadataUserProperty> userProperties;
    private MetadataVersionStatsEntity stats;
}
