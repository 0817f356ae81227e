/*
 * Stores the plugin's results as string properties on Artifactory repository paths and reads them
 * back, through a static IArtifactoryPropertiesAPI that setPropertiesApi must set before any other
 * call. Getters turn missing values into an empty Optional and rebuild typed values: violation
 * status, artifact policy and validation date. Setters copy fields from Repository and Artifact
 * entities into properties, skipping absent or blank values. Most per-artifact writes catch any
 * exception, log it and carry on, so one failing artifact does not stop a loop over a repository;
 * the validation-date and violation-status writes are unguarded and let exceptions propagate.
 */
package com.lorlerix.artifactory.plugin.artifactory.properties;

import com.lorlerix.artifactory.plugin.common.PluginConstants;
import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.common.policies.PolicyViolationStatus;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.Artifact;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.ArtifactPolicy;
import com.lorlerix.artifactory.plugin.engine.artifact.enums.ArtifactProperty;
import com.lorlerix.artifactory.plugin.engine.repository.entities.Repository;
import com.lorlerix.artifactory.plugin.engine.repository.enums.RepositoryProperty;

import java.util.Optional;

import org.apache.commons.lang.StringUtils;
import org.artifactory.repo.RepoPath;
import org.joda.time.DateTime;
import org.slf4j.Logger;

public class ArtifactoryPropertiesManager {
    private static final Logger logger = LoggerManager.getLogger();

    /**
     * Shared by every static method; it is null until setPropertiesApi runs, so any earlier call
     * throws NullPointerException.
     */
    private static IArtifactoryPropertiesAPI propertiesApi;

    public static void setPropertiesApi(IArtifactoryPropertiesAPI artifactoryPropertiesApi) {
        propertiesApi = artifactoryPropertiesApi;
    }

    // Getters

    public static Optional<String> getProperty(RepoPath repoPath, String key) {
        // A null from the API becomes an empty Optional, which is how every getter below detects a
        // missing property.
        return Optional.ofNullable(propertiesApi.getProperty(repoPath, key));
    }

    // Repository
    public static PolicyViolationStatus getPoliciesViolationStatus(RepoPath repoPath) {
        Optional<String> repoHasPoliciesRejection = getProperty(repoPath, RepositoryProperty.POLICY_VIOLATION_STATUS.getPropertyKey());

        // With no stored status the repository counts as NOT_VIOLATED; a stored name is mapped
        // back through PolicyViolationStatus.getPolicyViolationStatus.
        return repoHasPoliciesRejection
                .map(PolicyViolationStatus::getPolicyViolationStatus)
                .orElse(PolicyViolationStatus.NOT_VIOLATED);
    }

    // Artifact
    public static Optional<ArtifactPolicy> getArtifactPolicy(RepoPath repoPath) {
        Optional<String> policyName = getProperty(repoPath, ArtifactProperty.POLICY_DETAILS.getPropertyKey());
        Optional<String> policyAction = getProperty(repoPath, ArtifactProperty.POLICY_ACTION.getPropertyKey());
        Optional<String> policyRejection = getProperty(repoPath, ArtifactProperty.POLICY_VIOLATION_STATUS.getPropertyKey());

        ArtifactPolicy policy = null;
        // All three properties must be present; if any is missing, for example details and action
        // stored but no status, the result is empty rather than a partial policy.
        if (policyName.isPresent() && policyAction.isPresent() && policyRejection.isPresent()) {
            policy = new ArtifactPolicy(policyName.get(), policyAction.get(),
                    PolicyViolationStatus.getPolicyViolationStatus(policyRejection.get()));
        }
        return Optional.ofNullable(policy);
    }

    // Setters

    public static void populateRepoPoliciesLastValidationDate(Repository repository) {
        // Nothing is written when the repository has no validation date, so any value stored
        // earlier stays unchanged.
        repository.getPoliciesLastValidationDate()
                .ifPresent(policiesLastValidationDate ->
                        propertiesApi.setProperty(repository.getRepoPath(), RepositoryProperty.POLICIES_VALIDATION_TIME.getPropertyKey(),
                                PluginConstants.DATE_TIME_FORMAT.print(policiesLastValidationDate)));
    }

    public static void populateRepoPoliciesRejectionStatus(Repository repository) {
        // Always overwrites the stored status with the status name, NOT_VIOLATED included.
        propertiesApi.setProperty(
                repository.getRepoPath(), RepositoryProperty.POLICY_VIOLATION_STATUS.getPropertyKey(),
                repository.getPolicyViolationStatus().getName()
        );
    }

    /**
     * This method populates a repository with its containing artifacts' info properties.
     *
     * @param repository - the repository.
     */
    public static void populateRepoArtifactsInfoProperties(Repository repository) {
        // Populate info for each artifact of the repository.
        for (Artifact artifact : repository.getAllArtifacts()) {
            // Covers every artifact of the repository, not only the ones checked against policies.
            populateArtifactAllInfoProperties(artifact);
        }
    }

    /**
     * Each helper catches its own exceptions, so a failure while writing description or homepage
     * does not skip licenses or vulnerabilities.
     */
    public static void populateArtifactAllInfoProperties(Artifact artifact) {
        populateArtifactInfoProperties(artifact);
        populateArtifactLicensesProperty(artifact);
        populateArtifactVulsInfoProperties(artifact);
    }

    // Policies
    public static void populateRepoArtifactsPoliciesProperties(Repository repository) {
        // Populate all artifacts with policies.
        for (Artifact artifact : repository.getPoliciesValidationArtifacts()) {
            // Only artifacts returned by getPoliciesValidationArtifacts are updated; other
            // artifacts keep their earlier policy properties.
            populateArtifactPolicyProperties(artifact);
            // Runs after populateArtifactPolicyProperties, so the artifact's
            // POLICIES_VALIDATION_TIME key written there is removed again; artifacts handled by
            // this loop end up without that key.
            deleteArtifactLastPoliciesValidationDateProperty(artifact);
        }
    }

    public static void populateArtifactPolicyProperties(Artifact artifact) {
        populateArtifactPolicyLastValidationDate(artifact);
        // With a policy, details, action and its status are written; without one, details, action
        // and status are deleted first and then the status is written back as NOT_VIOLATED, so the
        // status key ends up set. The order matters: deleting after the write would remove the
        // status.
        artifact.getPolicy().ifPresentOrElse(
                artifactPolicy -> {
                    populateArtifactPolicyProperty(artifact, artifactPolicy);
                    populateArtifactPolicyRejectionStatus(artifact, artifactPolicy.getViolationStatus());
                },
                () -> {
                    deleteArtifactPolicyProperty(artifact);
                    populateArtifactPolicyRejectionStatus(artifact, PolicyViolationStatus.NOT_VIOLATED);
                });
    }

    public static Optional<DateTime> getPoliciesLastValidationDate(RepoPath repoPath) {
        Optional<String> propertyValue = getProperty(repoPath, RepositoryProperty.POLICIES_VALIDATION_TIME.getPropertyKey());
        // Parses with the same DATE_TIME_FORMAT used when writing; a stored string in another
        // format makes DateTime.parse throw, and nothing here catches it.
        return propertyValue.map(value -> DateTime.parse(value, PluginConstants.DATE_TIME_FORMAT));
    }

    // Delete
    private static void deleteArtifactLastPoliciesValidationDateProperty(Artifact artifact) {
        propertiesApi.deleteProperty(artifact.getRepoPath(), ArtifactProperty.POLICIES_VALIDATION_TIME.getPropertyKey());
    }

    // Helper methods
    private static void populateArtifactInfoProperties(Artifact artifact) {
        try {
            // An absent or blank description or homepage writes nothing, so any older value stays
            // in place.
            artifact.getDescription().filter(StringUtils::isNotBlank).ifPresent(
                    description -> propertiesApi.setProperty(
                            artifact.getRepoPath(), ArtifactProperty.DESCRIPTION.getPropertyKey(), description));
            artifact.getHomePageUrl().filter(StringUtils::isNotBlank).ifPresent(
                    homePageUrl -> propertiesApi.setProperty(
                            artifact.getRepoPath(), ArtifactProperty.HOMEPAGE_URL.getPropertyKey(), homePageUrl));
        } catch (Exception e) {
            // Only the artifact path reaches the error log; the stack trace is logged at debug
            // level, the same pattern as the other helpers.
            logger.error("Failed to populate artifact '{}' info properties", artifact.getPath());
            logger.debug("Error: ", e);
        }
    }

    private static void populateArtifactLicensesProperty(Artifact artifact) {
        try {
            artifact.getLicenses().ifPresent(licensesList -> {
                // An empty or absent list writes nothing, so a LICENSES value written earlier
                // stays.
                if (!licensesList.isEmpty()) {
                    // E.g. convert ["MIT", "Apache-2.0"] to "MIT, Apache-2.0".
                    String licenses = String.join(", ", licensesList);
                    propertiesApi.setProperty(artifact.getRepoPath(), ArtifactProperty.LICENSES.getPropertyKey(), licenses);
                }
            });
        } catch (Exception e) {
            logger.error("Failed to populate artifact '{}' licenses info properties", artifact.getPath());
            logger.debug("Error: ", e);
        }
    }

    private static void populateArtifactVulsInfoProperties(Artifact artifact) {
        try {
            RepoPath artifactRepPath = artifact.getRepoPath();
            // Keys come from getPropertyKey(vulName), so two vulnerabilities with the same name
            // overwrite each other's link, severity and score. The link value is getCveUrl() with
            // the name appended. A score of 0.0 or below writes no score key, leaving any older
            // score in place.
            artifact.getVulnerabilities().ifPresent(vuls -> vuls.forEach(vul -> {
                String vulName = vul.getName();
                // Vulnerability link: the CVE url followed by the vulnerability name
                propertiesApi.setProperty(artifactRepPath, ArtifactProperty.VULNERABILITY.getPropertyKey(vulName),
                        vul.getCveUrl() + vulName);
                // ex. "CVE-2528", "HIGH"
                propertiesApi.setProperty(artifactRepPath, ArtifactProperty.VULNERABILITY_SEVERITY.getPropertyKey(vulName),
                        vul.getSeverity());
                // ex. "CVE-2528", 5.0
                vul.getScore().filter(score -> score > 0.0f).ifPresent(score -> propertiesApi.setProperty(
                        artifactRepPath, ArtifactProperty.VULNERABILITY_SCORE.getPropertyKey(vulName), String.valueOf(score)));
            }));
        } catch (Exception e) {
            logger.error("Failed to populate artifact '{}' vulnerabilities properties", artifact.getPath());
            logger.debug("Error: ", e);
        }
    }

    /**
     * Both writes share one try, so if writing the details throws, the action is not written
     * either.
     */
    private static void populateArtifactPolicyProperty(Artifact artifact, ArtifactPolicy artifactPolicy) {
        try {
            propertiesApi.setProperty(artifact.getRepoPath(), ArtifactProperty.POLICY_DETAILS.getPropertyKey(),
                    artifactPolicy.getDisplayName());
            propertiesApi.setProperty(artifact.getRepoPath(), ArtifactProperty.POLICY_ACTION.getPropertyKey(),
                    artifactPolicy.getActionType());
        } catch (Exception e) {
            logger.error("Failed to populate artifact '{}' policy properties", artifact.getPath());
            logger.debug("Error: ", e);
        }
    }

    private static void populateArtifactPolicyRejectionStatus(Artifact artifact, PolicyViolationStatus policyRejectionStatus) {
        // Not wrapped in try/catch, unlike the helpers above, so a failure propagates to the
        // caller and stops its loop.
        propertiesApi.setProperty(artifact.getRepoPath(), ArtifactProperty.POLICY_VIOLATION_STATUS.getPropertyKey(),
                policyRejectionStatus.getName());
    }

    private static void populateArtifactPolicyLastValidationDate(Artifact artifact) {
        // An absent date writes nothing and leaves any stored date unchanged.
        artifact.getPoliciesLastValidationDate()
                .ifPresent(lastValidationDate ->
                        propertiesApi.setProperty(artifact.getRepoPath(), ArtifactProperty.POLICIES_VALIDATION_TIME.getPropertyKey(),
                                PluginConstants.DATE_TIME_FORMAT.print(lastValidationDate))
                );
    }

    private static void deleteArtifactPolicyProperty(Artifact artifact) {
        try {
            // The three deletes share one try, so a failure skips the deletes that remain; the
            // caller still writes NOT_VIOLATED afterward.
            propertiesApi.deleteProperty(artifact.getRepoPath(), ArtifactProperty.POLICY_DETAILS.getPropertyKey());
            propertiesApi.deleteProperty(artifact.getRepoPath(), ArtifactProperty.POLICY_ACTION.getPropertyKey());
            propertiesApi.deleteProperty(artifact.getRepoPath(), ArtifactProperty.POLICY_VIOLATION_STATUS.getPropertyKey());
        } catch (Exception e) {
            logger.error("Failed to delete old artifact '{}' policies properties", artifact.getPath());
            logger.debug("Error: ", e);
        }
    }
}
