// Stand-in for the scanning server's agent client API: a small working replacement, not the real product.
package org.lorlerix.agent.api.model;

import java.util.ArrayList;
import java.util.Collection;

/** What the server knows of a library. */
public class ResourceInfo {

    private final String sha1;
    private String description;
    private String homepageUrl;
    private Collection<String> licenses = new ArrayList<>();
    private Collection<VulnerabilityInfo> vulnerabilities = new ArrayList<>();

    public ResourceInfo(String sha1) {
        this.sha1 = sha1;
    }

    public String getSha1() {
        return sha1;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHomepageUrl() {
        return homepageUrl;
    }

    public void setHomepageUrl(String homepageUrl) {
        this.homepageUrl = homepageUrl;
    }

    public Collection<String> getLicenses() {
        return licenses;
    }

    public Collection<VulnerabilityInfo> getVulnerabilities() {
        return vulnerabilities;
    }
}
