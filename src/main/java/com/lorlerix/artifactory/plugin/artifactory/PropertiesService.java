/*
 * Reads and writes repository properties on artifacts and repositories through the Repositories
 * API obtained once at construction. Plain get, set and delete calls are wrapped so that other
 * methods map plugin entities to property keys. Info population covers description, homepage,
 * licenses and vulnerabilities, and policy population covers details, action, violation status and
 * validation time. Dates are written with PluginConstants.DATE_TIME_FORMAT and parsed back with
 * the same format. Most population steps catch their own exceptions and log them, so one failing
 * artifact or field does not stop the others.
 */
package com.lorlerix.artifactory.plugin.artifactory;

import com.lorlerix.artifactory.plugin.common.PluginConstants;
import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.common.policies.PolicyViolationStatus;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.Artifact;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.ArtifactPolicy;
import com.lorlerix.artifactory.plugin.engine.artifact.enums.ArtifactProperty;
import com.lorlerix.artifactory.plugin.engine.configuration.ConfigProperties;
import com.lorlerix.artifactory.plugin.engine.repository.entities.Repository;
import com.lorlerix.artifactory.plugin.engine.repository.enums.RepositoryProperty;

import java.util.Optional;

import org.apache.commons.lang.StringUtils;
import org.artifactory.repo.RepoPath;
import org.artifactory.repo.Repositories;
import org.joda.time.DateTime;
import org.slf4j.Logger;

public class PropertiesService {

    private static final Logger logger = LoggerManager.getLogger();

    /**
     * Both fields are filled from static lookups when the service is constructed, so the API must
     * already be available at that point.
     */
    private final Repositories repositories = ServicesManager.getRepositoriesAPI();
    private final boolean dryRun = ConfigProperties.isDiffendCronDryRun();

    /**
     * A missing property comes back from the API as null and is returned here as an empty
     * Optional.
     */
    public Optional<String> getProperty(RepoPath repoPath, String key) {
        return Optional.ofNullable(repositories.getProperty(repoPath, key));
    }

    public void setProperty(RepoPath repoPath, String key, String value) {
        repositories.setProperty(repoPath, key, value);
    }

    public void deleteProperty(RepoPath repoPath, String key) {
        repositories.deleteProperty(repoPath, key);
    }

    /**
     * A repository with no violation-status property counts as NOT_VIOLATED.
     */
    public PolicyViolationStatus getPoliciesViolationStatus(RepoPath repoPath) {
        Optional<String> repoHasPoliciesRejection = getProperty(repoPath, RepositoryProperty.POLICY_VIOLATION_STATUS.getPropertyKey());
        return repoHasPoliciesRejection.map(PolicyViolationStatus::getPolicyViolationStatus)
                .orElse(PolicyViolationStatus.NOT_VIOLATED);
    }

    /**
     * A policy is built only when details, action and violation status are all present; if any one
     * of them is missing the result is empty.
     */
    public Optional<ArtifactPolicy> getArtifactPolicy(RepoPath repoPath) {
        Optional<String> policyName = getProperty(repoPath, ArtifactProperty.POLICY_DETAILS.getPropertyKey());
        Optional<String> policyAction = getProperty(repoPath, ArtifactProperty.POLICY_ACTION.getPropertyKey());
        Optional<String> policyRejection = getProperty(repoPath, ArtifactProperty.POLICY_VIOLATION_STATUS.getPropertyKey());
        ArtifactPolicy policy = null;
        if (policyName.isPresent() && policyAction.isPresent() && policyRejection.isPresent()) {
            policy = new ArtifactPolicy(policyName.get(), policyAction.get(), PolicyViolationStatus.getPolicyViolationStatus(policyRejection.get()));
        }
        return Optional.ofNullable(policy);
    }

    /**
     * When the repository has no date, nothing is written and any existing property keeps its old
     * value.
     */
    public void populateRepoPoliciesLastValidationDate(Repository repository) {
        repository.getPoliciesLastValidationDate().ifPresent(policiesLastValidationDate ->
                setProperty(repository.getRepoPath(),
                        RepositoryProperty.POLICIES_VALIDATION_TIME.getPropertyKey(),
                        PluginConstants.DATE_TIME_FORMAT.print(policiesLastValidationDate)));
    }

    public void populateRepoPoliciesRejectionStatus(Repository repository) {
        setProperty(repository.getRepoPath(),
                RepositoryProperty.POLICY_VIOLATION_STATUS.getPropertyKey(),
                repository.getPolicyViolationStatus().getName());
    }

    public void populateRepoArtifactsInfoProperties(Repository repository) {
        for (Artifact artifact : repository.getAllArtifacts()) {
            populateArtifactAllInfoProperties(artifact);
        }
    }

    /**
     * Each of the three steps catches its own exceptions, so a failure writing licenses still lets
     * the vulnerability properties be written.
     */
    public void populateArtifactAllInfoProperties(Artifact artifact) {
        populateArtifactInfoProperties(artifact);
        populateArtifactLicensesProperty(artifact);
        populateArtifactVulsInfoProperties(artifact);
    }

    /**
     * The delete runs after the populate call, so the per-artifact validation time written inside
     * it does not remain; only the policy and status properties persist.
     */
    public void populateRepoArtifactsPoliciesProperties(Repository repository) {
        for (Artifact artifact : repository.getPoliciesValidationArtifacts()) {
            populateArtifactPolicyProperties(artifact);
            deleteProperty(artifact.getRepoPath(), ArtifactProperty.POLICIES_VALIDATION_TIME.getPropertyKey());
        }
    }

    /**
     * With no policy, the details, action and status are deleted first and the status is then
     * rewritten as NOT_VIOLATED, so the artifact always ends with a status property.
     */
    public void populateArtifactPolicyProperties(Artifact artifact) {
        populateArtifactPolicyLastValidationDate(artifact);
        artifact.getPolicy().ifPresentOrElse(artifactPolicy -> {
            populateArtifactPolicyProperty(artifact, artifactPolicy);
            populateArtifactPolicyRejectionStatus(artifact, artifactPolicy.getViolationStatus());
        }, () -> {
            deleteArtifactPolicyProperty(artifact);
            populateArtifactPolicyRejectionStatus(artifact, PolicyViolationStatus.NOT_VIOLATED);
        });
    }

    /**
     * DateTime.parse throws IllegalArgumentException when the stored value does not match
     * DATE_TIME_FORMAT.
     */
    public Optional<DateTime> getPoliciesLastValidationDate(RepoPath repoPath) {
        Optional<String> propertyValue = getProperty(repoPath, RepositoryProperty.POLICIES_VALIDATION_TIME.getPropertyKey());
        return propertyValue.map(value -> DateTime.parse(value, PluginConstants.DATE_TIME_FORMAT));
    }

    /**
     * Blank values are skipped, and because one try block covers both writes, a failure on the
     * description skips the homepage too.
     */
    private void populateArtifactInfoProperties(Artifact artifact) {
        try {
            artifact.getDescription()
                    .filter(StringUtils::isNotBlank)
                    .ifPresent(description -> setProperty(artifact.getRepoPath(), ArtifactProperty.DESCRIPTION.getPropertyKey(), description));
            artifact.getHomePageUrl()
                    .filter(StringUtils::isNotBlank)
                    .ifPresent(homePageUrl -> setProperty(artifact.getRepoPath(), ArtifactProperty.HOMEPAGE_URL.getPropertyKey(), homePageUrl));
        } catch (Exception e) {
            logger.error("Failed to populate artifact '{}' info properties", artifact.getPath());
            logger.debug("Error: ", e);
        }
    }

    /**
     * An empty list writes nothing; for example ["MIT", "Apache-2.0"] is stored as "MIT,
     * Apache-2.0".
     */
    private void populateArtifactLicensesProperty(Artifact artifact) {
        try {
            artifact.getLicenses().ifPresent(licensesList -> {
                if (!licensesList.isEmpty()) {
                    String licenses = String.join(", ", licensesList);
                    setProperty(artifact.getRepoPath(), ArtifactProperty.LICENSES.getPropertyKey(), licenses);
                }
            });
        } catch (Exception e) {
            logger.error("Failed to populate artifact '{}' licenses info properties", artifact.getPath());
            logger.debug("Error: ", e);
        }
    }

    /**
     * Keys are built per vulnerability name, and the vulnerability value is the CVE URL with the
     * name appended. A score is written only when it is above zero, so 0.0 is skipped and 7.5 is
     * stored as "7.5". Because the try block wraps the whole loop, an exception on one
     * vulnerability stops the ones after it.
     */
    private void populateArtifactVulsInfoProperties(Artifact artifact) {
        try {
            RepoPath artifactRepPath = artifact.getRepoPath();
            artifact.getVulnerabilities().ifPresent(vuls -> vuls.forEach(vul -> {
                    String vulName = vul.getName();
                    setProperty(artifactRepPath, ArtifactProperty.VULNERABILITY.getPropertyKey(vulName), vul.getCveUrl() + vulName);
                    setProperty(artifactRepPath, ArtifactProperty.VULNERABILITY_SEVERITY.getPropertyKey(vulName), vul.getSeverity());
                    vul.getScore()
                            .filter(score -> score > 0f)
                            .ifPresent(score -> setProperty(artifactRepPath, ArtifactProperty.VULNERABILITY_SCORE.getPropertyKey(vulName), String.valueOf(score)));
            }));
        } catch (Exception e) {
            logger.error("Failed to populate artifact '{}' vulnerabilities properties", artifact.getPath());
            logger.debug("Error: ", e);
        }
    }

    private void populateArtifactPolicyProperty(Artifact artifact, ArtifactPolicy artifactPolicy) {
        try {
            setProperty(artifact.getRepoPath(), ArtifactProperty.POLICY_DETAILS.getPropertyKey(), artifactPolicy.getDisplayName());
            setProperty(artifact.getRepoPath(), ArtifactProperty.POLICY_ACTION.getPropertyKey(), artifactPolicy.getActionType());
        } catch (Exception e) {
            logger.error("Failed to populate artifact '{}' policy properties", artifact.getPath());
            logger.debug("Error: ", e);
        }
    }

    /**
     * Unlike the other writers, this one has no try block, so a failure here reaches the caller.
     */
    private void populateArtifactPolicyRejectionStatus(Artifact artifact, PolicyViolationStatus policyRejectionStatus) {
        setProperty(artifact.getRepoPath(), ArtifactProperty.POLICY_VIOLATION_STATUS.getPropertyKey(), policyRejectionStatus.getName());
    }

    private void populateArtifactPolicyLastValidationDate(Artifact artifact) {
        artifact.getPoliciesLastValidationDate().ifPresent(lastValidationDate -> setProperty(artifact.getRepoPath(),
                ArtifactProperty.POLICIES_VALIDATION_TIME.getPropertyKey(),
                PluginConstants.DATE_TIME_FORMAT.print(lastValidationDate)));
    }

    /**
     * All three deletes share one try block, so if the first one throws, the other two are
     * skipped.
     */
    private void deleteArtifactPolicyProperty(Artifact artifact) {
        try {
            deleteProperty(artifact.getRepoPath(), ArtifactProperty.POLICY_DETAILS.getPropertyKey());
            deleteProperty(artifact.getRepoPath(), ArtifactProperty.POLICY_ACTION.getPropertyKey());
            deleteProperty(artifact.getRepoPath(), ArtifactProperty.POLICY_VIOLATION_STATUS.getPropertyKey());
        } catch (Exception e) {
            logger.error("Failed to delete old artifact '{}' policies properties", artifact.getPath());
            logger.debug("Error: ", e);
        }
    }

}
