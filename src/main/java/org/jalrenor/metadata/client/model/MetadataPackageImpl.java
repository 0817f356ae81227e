package org.jalrenor.metadata.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import lombok.Data;
import org.jalrenor.common.JsonUtils;

import java.util.List;

/**
 * Bean of a metadata package. Unset (null) fields are left out of its JSON, so a package sent with
 * only some fields set updates only those on the server.
 */
@Data
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MetadataPackageImpl implements MetadataPackage {
    private String pkgid;
    private String packageType;
    private String name;
    private List<MetadataQualifierEntity> qualifiers;
    private String description;
    private String websiteUrl;
    private String vcsUrl;
    private String issuesUrl;
    private List<String> creatorIdentityUrls;
    private String created;
    private List<MetadataLicense> licenses;
    /**
     * Boolean rather than boolean, so an unset value is left out of the merge instead of sent as
     * false.
     */
    private Boolean respectsSemver;
    private String modified;
    private String edited;
    private String latestVersion;
    private List<MetadataVersion> versions;
    private MetadataPackageStatsEntity stats;
    /**
     * An int cannot be null, so NON_DEFAULT leaves out a rating of 0. A merge can therefore never
     * set the rating to 0.
     */
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    private int rating;
    private List<MetadataPackageTagEntity> tags;
    private List<MetadataUserProperty> userProperties;
    private List<PackageInfoSourcesMetadata> packageInfoSources;

    /**
     * @return the JSON merge document of this package: its set fields only
     */
    @Override
    public String toJsonMerge() {
        return JsonUtils.getInstance().valueToString(this);
    }
}
