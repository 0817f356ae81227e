/*
 * Holds one artifact's identity and the data gathered for it. Its repository is built from the
 * repository key when the artifact is constructed, and its key-based getters go through that
 * repository. Path and name are read from the RepoPath, so they work without one. Licenses and
 * vulnerabilities accumulate through the add methods. The optional data, including policy and
 * validation date, stays null until set, and its getters wrap it in an Optional.
 */
package com.lorlerix.artifactory.plugin.engine.artifact.entities;

import com.lorlerix.artifactory.plugin.engine.repository.entities.Repository;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import org.artifactory.repo.RepoPath;
import org.joda.time.DateTime;
import org.lorlerix.agent.api.model.DependencyInfo;

/**
 * One artifact (a file in a repository) with the data the scan, the policies check and the
 * inventory update collect for it. An artifact built from a repository key alone (Diffend) has no
 * path, so its path and name are null.
 */
public class Artifact {

    /* --- Members --- */

    protected RepoPath repoPath;
    /**
     * Set by both public constructors; getRepoKey and isSupported depend on it.
     */
    protected Repository repository;

    private String sha1;
    /**
     * The remote-download trigger sets this from System.currentTimeMillis(), so it holds epoch
     * milliseconds there.
     */
    private long created;
    private long lastModified;

    private String homePageUrl;
    private String description;
    /**
     * Stays null until addLicenses gets a non-null collection, so getLicenses can tell "never
     * added" from "added an empty set".
     */
    private List<String> licenses;
    private List<ArtifactVulnerability> vulnerabilities;

    private ArtifactPolicy policy;
    /**
     * Left null when a policy check did not succeed; callers write the policy properties only once
     * it is present.
     */
    private DateTime policiesLastValidationDate;
    private DependencyInfo dependencyInfo;

    /* --- Constructors --- */

    protected Artifact() {
    }

    /**
     * The repository key is taken from the path, so both always name the same repository.
     */
    public Artifact(RepoPath repoPath) {
        this.repoPath = repoPath;
        this.repository = new Repository(repoPath.getRepoKey());
    }

    /**
     * Leaves repoPath null, so getRepoPath returns null and getPath and getName return null.
     */
    public Artifact(String repoKey) {
        this.repository = new Repository(repoKey);
    }

    /* --- Public methods --- */

    public boolean isSupported() {
        // Decided by the repository alone, not by the file itself.
        return repository.isSupported();
    }

    public void addLicenses(Collection<String> licenses) {
        if (licenses == null) {
            return;
        }
        // Created on the first non-null call. An empty collection still creates it, making
        // getLicenses present but empty. Duplicates are kept.
        if (this.licenses == null) {
            this.licenses = new LinkedList<>();
        }
        this.licenses.addAll(licenses);
    }

    public void addVulnerabilities(List<ArtifactVulnerability> vulnerabilities) {
        if (vulnerabilities == null) {
            return;
        }
        // Same lazy creation as licenses; vulnerabilities from successive calls are appended in
        // order.
        if (this.vulnerabilities == null) {
            this.vulnerabilities = new LinkedList<>();
        }
        this.vulnerabilities.addAll(vulnerabilities);
    }

    /* --- Getters --- */

    public RepoPath getRepoPath() { return repoPath; }

    public Repository getRepository() { return repository; }

    /**
     * Goes through the repository, so it also works for an artifact built from a key alone.
     */
    public String getRepoKey() { return repository.getKey(); }

    /**
     * Null-safe because the key-only constructor leaves repoPath null.
     */
    public String getPath() { return repoPath == null ? null : repoPath.getPath(); }

    public String getName() { return repoPath == null ? null : repoPath.getName(); }

    public String getSha1() { return sha1; }

    public long getCreated() { return created; }

    public long getLastModified() { return lastModified; }

    public Optional<String> getHomePageUrl() { return Optional.ofNullable(homePageUrl); }

    public Optional<String> getDescription() { return Optional.ofNullable(description); }

    /**
     * The Optional wraps the internal list itself, so changes made through it change this
     * artifact.
     */
    public Optional<List<String>> getLicenses() { return Optional.ofNullable(licenses); }

    public Optional<List<ArtifactVulnerability>> getVulnerabilities() { return Optional.ofNullable(vulnerabilities); }

    public Optional<ArtifactPolicy> getPolicy() { return Optional.ofNullable(policy); }

    public Optional<DateTime> getPoliciesLastValidationDate() { return Optional.ofNullable(policiesLastValidationDate); }

    /**
     * Null until setDependencyInfo is called.
     */
    public DependencyInfo getDependencyInfo() { return dependencyInfo; }

    /* --- Setters --- */

    public void setSha1(String sha1) { this.sha1 = sha1; }

    public void setCreated(long created) { this.created = created; }

    public void setLastModified(long lastModified) { this.lastModified = lastModified; }

    public void setHomePageUrl(String homePageUrl) { this.homePageUrl = homePageUrl; }

    public void setDescription(String description) { this.description = description; }

    public void setPolicy(ArtifactPolicy policy) { this.policy = policy; }

    public void setPoliciesLastValidationDate(DateTime policiesLastValidationDate) { this.policiesLastValidationDate = policiesLastValidationDate; }

    public void setDependencyInfo(DependencyInfo dependencyInfo) { this.dependencyInfo = dependencyInfo; }
}
