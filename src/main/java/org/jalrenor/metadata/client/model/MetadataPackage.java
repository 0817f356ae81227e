/*
 * Defines the read-write contract for a metadata package entity, covering its identity,
 * descriptive links, timestamps, licenses, nested versions, statistics, tags, user properties and
 * info sources. Through its JsonDeserialize annotation, Jackson builds a MetadataPackageImpl
 * whenever JSON is bound to this interface.
 */
package org.jalrenor.metadata.client.model;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import java.util.List;

/**
 * Metadata package entity interface
 */
@JsonDeserialize(as = MetadataPackageImpl.class)
public interface MetadataPackage extends MetadataEntity {
    String getPkgid();
    void setPkgid(String pkgid);

    String getPackageType();
    void setPackageType(String packageType);

    String getName();
    void setName(String name);

    List<MetadataQualifierEntity> getQualifiers();
    void setQualifiers(List<MetadataQualifierEntity> qualifiers);

    String getDescription();
    void setDescription(String description);

    String getWebsiteUrl();
    void setWebsiteUrl(String websiteUrl);

    String getVcsUrl();
    void setVcsUrl(String vcsUrl);

    String getIssuesUrl();
    void setIssuesUrl(String issuesUrl);

    List<String> getCreatorIdentityUrls();
    void setCreatorIdentityUrls(List<String> creatorIdentityUrls);

    /**
     * The created, modified and edited timestamps are exposed as plain strings; this interface
     * does no date parsing.
     */
    String getCreated();
    void setCreated(String created);

    List<MetadataLicense> getLicenses();
    void setLicenses(List<MetadataLicense> licenses);

    /**
     * The Boolean is boxed, so an unknown value can be null, unlike the primitive int rating,
     * which can never be null.
     */
    Boolean getRespectsSemver();
    void setRespectsSemver(Boolean respectsSemver);

    String getModified();
    void setModified(String modified);

    String getEdited();
    void setEdited(String edited);

    String getLatestVersion();
    void setLatestVersion(String latestVersion);

    List<MetadataVersion> getVersions();
    void setVersions(List<MetadataVersion> versions);

    MetadataPackageStatsEntity getStats();
    void setStats(MetadataPackageStatsEntity stats);

    int getRating();
    void setRating(int rating);

    List<MetadataPackageTagEntity> getTags();
    void setTags(List<MetadataPackageTagEntity> tags);

    List<MetadataUserProperty> getUserProperties();
    void setUserProperties(List<MetadataUserProperty> userProperties);

    List<PackageInfoSourcesMetadata> getPackageInfoSources();
    void setPackageInfoSources(List<PackageInfoSourcesMetadata> packageInfoSources);

    /**
     * Returns a String built by the implementation; this interface fixes no format for it.
     */
    String toJsonMerge();
}
