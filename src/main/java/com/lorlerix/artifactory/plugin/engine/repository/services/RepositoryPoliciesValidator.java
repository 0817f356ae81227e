/*
 * Decides which artifacts of each supported repository need a policy check, runs that check
 * through LorleRixManager and writes the results back as properties. When the earlier validation
 * is still current, only newly created or modified artifacts are checked, and the stored violation
 * status is carried forward. Otherwise every artifact is checked, starting from not violated. The
 * repository ends up violated if either the carried status or its own status after the check says
 * so. The whole run is skipped when policy checks are turned off in configuration.
 */
package com.lorlerix.artifactory.plugin.engine.repository.services;

import com.lorlerix.artifactory.plugin.artifactory.PropertiesService;
import com.lorlerix.artifactory.plugin.artifactory.ServicesManager;
import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.common.policies.PolicyViolationStatus;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.Artifact;
import com.lorlerix.artifactory.plugin.engine.configuration.ConfigProperties;
import com.lorlerix.artifactory.plugin.engine.repository.entities.Repository;
import com.lorlerix.artifactory.plugin.lorlerix.LorleRixManager;

import java.util.List;

import org.slf4j.Logger;

public class RepositoryPoliciesValidator {

    /* --- Static members --- */

    private static final Logger logger = LoggerManager.getLogger();

    /* --- Static methods --- */

    public static void runRepositoriesPoliciesValidator(List<Repository> repositories) {
        // This is a global switch: with policy checks off, no repository is read or written.
        if (!ConfigProperties.isScaCronCheckPolicies()) {
            return;
        }

        for (Repository repository : repositories) {
            runRepositoryPoliciesValidator(repository);
        }
    }

    public static void runRepositoryPoliciesValidator(Repository repository) {
        // This also loads and caches the repository configuration used later on.
        if (!repository.isSupported()) {
            logger.warn("Repository '{}' is not supported for LorleRix policies validation", repository.getKey());
            return;
        }

        // This default holds when validation starts over, so an old stored status is not carried
        // into a full check.
        PolicyViolationStatus violationStatus = PolicyViolationStatus.NOT_VIOLATED;

        // This is true when the last validation is later than the policies' last modification, or
        // when a validation date exists but no modification date is known.
        if (RepositoryPoliciesAssistant.isRepoPoliciesValidated(repository)) {
            // Setting artifacts to validate in repository ( recently modified )
            final List<Artifact> unvalidated = RepositoryPoliciesAssistant.getUnvalidatedPoliciesArtifacts(repository);
            repository.setPoliciesValidationArtifacts(unvalidated);

            // Getting repository policies violation status
            final PropertiesService propertiesService = ServicesManager.getPropertiesService();
            // The status stored from the previous run is kept so that a repository already marked
            // violated stays violated.
            violationStatus = propertiesService.getPoliciesViolationStatus(repository.getRepoPath());
        } else {
            // Setting all artifacts for repository policies validation
            repository.setPoliciesValidationArtifacts(repository.getAllArtifacts());
        }

        // Run artifacts policies validation (sets relevant artifacts policies violation statuses)
        LorleRixManager.repoArtifactsPoliciesValidator(repository, ConfigProperties.getScaCronProduct());

        // Set and populate repository's policies validation data
        final PolicyViolationStatus recentViolationStatus = violationStatus.isViolated() || repository.isViolated() ?
                PolicyViolationStatus.VIOLATED : PolicyViolationStatus.NOT_VIOLATED;
        // For example, a stored VIOLATED with a clean new check still gives VIOLATED, and a stored
        // NOT_VIOLATED with repository.isViolated() true also gives VIOLATED.
        repository.setPolicyViolationStatus(recentViolationStatus);

        final PropertiesService propertiesService = ServicesManager.getPropertiesService();
        // The rejection status, the validation date and the per-artifact properties are written in
        // that order, all from the repository object after the check.
        propertiesService.populateRepoPoliciesRejectionStatus(repository);
        propertiesService.populateRepoPoliciesLastValidationDate(repository);
        propertiesService.populateRepoArtifactsPoliciesProperties(repository);
    }

}
