// Stand-in for the scanning server's agent client API: a small working replacement, not the real product.
package org.lorlerix.agent.api.model;

import java.util.ArrayList;
import java.util.Collection;

/** A library sent to the server: identified by sha1 (or additionalSha1) and named by its artifactId. */
public class DependencyInfo {

    private String groupId;
    private String artifactId;
    private String version;
    private String sha1;
    private String additionalSha1;
    private DependencyType dependencyType;
    private final Collection<DependencyInfo> children = new ArrayList<>();

    public DependencyInfo() {
    }

    public DependencyInfo(String sha1) {
        this.sha1 = sha1;
    }

    public DependencyInfo(String groupId, String artifactId, String version) {
        this.groupId = groupId;
        this.artifactId = artifactId;
        this.version = version;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getArtifactId() {
        return artifactId;
    }

    public void setArtifactId(String artifactId) {
        this.artifactId = artifactId;
    }

    public String getVersion() {
        return version;
    }

    public String getSha1() {
        return sha1;
    }

    public void setSha1(String sha1) {
        this.sha1 = sha1;
    }

    public String getAdditionalSha1() {
        return additionalSha1;
    }

    public void setAdditionalSha1(String additionalSha1) {
        this.additionalSha1 = additionalSha1;
    }

    public DependencyType getDependencyType() {
        return dependencyType;
    }

    public void setDependencyType(DependencyType dependencyType) {
        this.dependencyType = dependencyType;
    }

    /** The live list of children (e.g. the files inside an archive). */
    public Collection<DependencyInfo> getChildren() {
        return children;
    }
}
