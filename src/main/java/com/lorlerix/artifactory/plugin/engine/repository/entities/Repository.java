/*
 * Holds one Artifactory repository, identified by its key, along with the artifact lists and
 * policy-validation results that the scanner and policy validator fill in and read back. The
 * repository configuration is fetched from the repositories service on first need and cached in a
 * field, so isSupported, exist and getType all share that lookup. Callers set the plain and
 * archive artifact lists, and getAllArtifacts joins them. Callers also set the violation status,
 * the last validation date and the artifacts chosen for validation.
 */
package com.lorlerix.artifactory.plugin.engine.repository.entities;

import com.lorlerix.artifactory.plugin.artifactory.RepositoriesService;
import com.lorlerix.artifactory.plugin.artifactory.ServicesManager;
import com.lorlerix.artifactory.plugin.common.policies.PolicyViolationStatus;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.Artifact;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.artifactory.repo.RepoPath;
import org.artifactory.repo.RepoPathFactory;
import org.artifactory.repo.RepositoryConfiguration;
import org.joda.time.DateTime;

public class Repository {

    /* --- Members --- */

    protected final String key;
    protected final RepoPath repoPath;

    protected List<Artifact> artifacts;
    protected List<Artifact> archiveArtifacts;

    protected RepositoryConfiguration repoConfiguration;
    protected PolicyViolationStatus policyViolationStatus;
    protected DateTime policiesLastValidationDate;
    protected List<Artifact> policiesValidationArtifacts;

    /* --- Constructors --- */

    public Repository(String key) {
        this.key = key;
        // The path is built once from the key at construction, so it always matches the final key.
        this.repoPath = RepoPathFactory.create(getKey());
    }

    /* --- Public methods --- */

    public boolean isSupported() {
        // Stores the result of the lazy lookup in the cached field. To be supported, a repository
        // must have a configuration, must not be of type virtual and must not have the docker
        // package type: a local maven repository passes, while any virtual one fails.
        repoConfiguration = getRepoConfiguration();
        return ((repoConfiguration != null) &&
                !"virtual".equals(repoConfiguration.getType()) &&
                !"docker".equals(repoConfiguration.getPackageType()));
    }

    /**
     * A repository counts as existing when the service returns a configuration for its key.
     */
    public boolean exist() { return getRepoConfiguration() != null; }

    public RepositoryConfiguration getRepoConfiguration() {
        // Only a non-null configuration gets cached, so while the service finds nothing for this
        // key, each call asks it again.
        if (repoConfiguration == null) {
            RepositoriesService repositoriesService = ServicesManager.getRepositoriesService();
            repoConfiguration = repositoriesService.getRepositoryConfiguration(key);
        }
        return repoConfiguration;
    }

    public Optional<DateTime> getPoliciesLastValidationDate() {
        // Wrapping the nullable field lets callers tell a repository that was never validated from
        // one with a date.
        return Optional.ofNullable(policiesLastValidationDate);
    }

    public List<Artifact> getAllArtifacts() {
        // Builds a new list with the plain artifacts first and the archive artifacts after them;
        // both lists must be set before this is called.
        return Stream.of(artifacts, archiveArtifacts).flatMap(Collection::stream).collect(Collectors.toList());
    }

    /* --- 'is' methods --- */

    public boolean isViolated() { return ((policyViolationStatus != null) && policyViolationStatus.isViolated()); }

    /* --- Getters --- */

    public String getKey() { return key; }

    public RepoPath getRepoPath() { return repoPath; }

    public String getType() {
        // Goes through the lazy lookup, so calling this may also cache the configuration.
        final org.artifactory.repo.RepositoryConfiguration repoConfiguration = getRepoConfiguration();
        if (repoConfiguration == null) {
            return null;
        } else {
            return repoConfiguration.getType();
        }
    }

    public List<Artifact> getArtifacts() { return artifacts; }

    public List<Artifact> getArchiveArtifacts() { return archiveArtifacts; }

    public PolicyViolationStatus getPolicyViolationStatus() { return policyViolationStatus; }

    public List<Artifact> getPoliciesValidationArtifacts() { return policiesValidationArtifacts; }

    /* --- Setters --- */

    public void setArtifacts(List<Artifact> artifacts) { this.artifacts = artifacts; }

    public void setArchiveArtifacts(List<Artifact> archiveArtifacts) { this.archiveArtifacts = archiveArtifacts; }

    /**
     * A configuration set here is returned by getRepoConfiguration without asking the service.
     */
    public void setRepoConfiguration(RepositoryConfiguration repoConfiguration) { this.repoConfiguration = repoConfiguration; }

    public void setPolicyViolationStatus(PolicyViolationStatus policyViolationStatus) { this.policyViolationStatus = policyViolationStatus; }

    public void setPoliciesLastValidationDate(DateTime policiesLastValidationDate) { this.policiesLastValidationDate = policiesLastValidationDate; }

    public void setPoliciesValidationArtifacts(List<Artifact> policiesValidationArtifacts) { this.policiesValidationArtifacts = policiesValidationArtifacts; }
}
