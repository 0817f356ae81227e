/*
 * Runs LorleRix policy compliance checks and writes the outcome onto plugin artifacts and
 * repositories. Each check builds agent project info, calls
 * WssAgentsService.callCheckPolicyCompliance, stamps a UTC validation date, and passes the
 * existing-project and new-project results to ArtifactBuilder, existing first. The repository path
 * checks only the artifacts returned by getPoliciesValidationArtifacts and also records an overall
 * violation status. Every method catches all exceptions and logs them; only
 * singleArtifactPoliciesValidator reports failure, through its boolean result.
 */
package com.lorlerix.artifactory.plugin.lorlerix.services;

import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.common.policies.PolicyViolationStatus;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.Artifact;
import com.lorlerix.artifactory.plugin.engine.artifact.utils.ArtifactBuilder;
import com.lorlerix.artifactory.plugin.engine.configuration.ConfigProperties;
import com.lorlerix.artifactory.plugin.engine.repository.entities.Repository;
import com.lorlerix.artifactory.plugin.lorlerix.LorleRixManager;
import com.lorlerix.artifactory.plugin.lorlerix.apis.WssAgentsService;
import com.lorlerix.artifactory.plugin.lorlerix.builders.AgentProjectBuilder;

import java.util.Collections;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.slf4j.Logger;
import org.lorlerix.agent.api.dispatch.CheckPolicyComplianceResult;
import org.lorlerix.agent.api.model.AgentProjectInfo;

/**
 * The type Policies validator.
 *
 */
public class PoliciesValidator {

    private static final Logger logger = LoggerManager.getLogger();

    /**
     * Single artifact policies validator
     *
     * @param artifact   the artifact
     * @param productName the product name
     * @param forceCheck force check all dependencies
     */
    public static void artifactPoliciesValidator(Artifact artifact, String productName, boolean forceCheck) {
        try {
            logger.debug("Check LorleRix policies for artifact '{}'", artifact.getPath());
            //update artifact policies last validation date
            DateTime currDateTime = new DateTime(DateTimeZone.UTC);
            // The time is taken before the remote call but stored only after the call returns, so
            // a failed call keeps the previous validation date, and a successful one records when
            // the check started.
            CheckPolicyComplianceResult pcResult =
                    WssAgentsService.callCheckPolicyCompliance(LorleRixManager.getAgentProjectInfo(artifact), productName, forceCheck);
            artifact.setPoliciesLastValidationDate(currDateTime);
            // Both result groups go through the same builder, existing projects first and new
            // projects second.
            ArtifactBuilder.buildArtifactPolicyFromPolicyCheckResources(Collections.singletonList(artifact), pcResult.getExistingProjects());
            ArtifactBuilder.buildArtifactPolicyFromPolicyCheckResources(Collections.singletonList(artifact), pcResult.getNewProjects());
        }
        catch (Exception e) {
            // Unlike the repository variant, this error line omits the exception message; the
            // exception appears only at debug level.
            logger.error("Failed to validate artifact '{}' policies in LorleRix", artifact.getPath());
            logger.debug("Error: ", e);
        }
    }

    /**
     * Validate the repository's artifacts Policies.
     *
     * @param repository the repository
     * @param productName the product name
     */
    public static void repoArtifactsPoliciesValidator(Repository repository, String productName) {
        // With nothing pending, no remote call is made, and neither the validation date nor the
        // violation status changes.
        if (repository.getPoliciesValidationArtifacts().isEmpty()){
            logger.debug("All repository '{}' artifacts are validated and up to date with LorleRix policies", repository.getKey());
            return;
        }
        try {
            logger.debug("Validate LorleRix policies for repository '{}'", repository.getKey());
            AgentProjectInfo agentProjectInfo = AgentProjectBuilder.createAgentProjectInfo(repository, repository.getPoliciesValidationArtifacts());
            DateTime dateTime = new DateTime(DateTimeZone.UTC);
            // The force-check flag comes from the scheduled-scan setting in ConfigProperties
            // rather than from a parameter.
            CheckPolicyComplianceResult pcResult = WssAgentsService.callCheckPolicyCompliance(agentProjectInfo,
                    productName, ConfigProperties.isScaCronForceCheckAllDependencies());
            repository.setPoliciesLastValidationDate(dateTime);
            // Any rejection in the response marks the whole repository VIOLATED. A response
            // without rejections sets NOT_VIOLATED, which replaces an earlier VIOLATED status.
            repository.setPolicyViolationStatus(pcResult.hasRejections() ? PolicyViolationStatus.VIOLATED : PolicyViolationStatus.NOT_VIOLATED);
            ArtifactBuilder.buildArtifactPolicyFromPolicyCheckResources(repository.getPoliciesValidationArtifacts(), pcResult.getExistingProjects());
            ArtifactBuilder.buildArtifactPolicyFromPolicyCheckResources(repository.getPoliciesValidationArtifacts(), pcResult.getNewProjects());
        }
        catch (Exception e) {
            logger.error("Failed during LorleRix validating repository '{}' policies: {}", repository.getKey(), e.getMessage());
            logger.debug("Error: ", e);
        }
    }

    /**
     * single artifact policy validation
     *
     * @param artifact   the artifact
     * @param productName the product name
     * @param forceCheck whether to check all dependencies
     * @return whether operation succeeded
     */
    public static boolean singleArtifactPoliciesValidator(Artifact artifact, String productName, boolean forceCheck) {
        // Stays false unless every step below completes. An exception at any point, even after the
        // date has been set, returns false.
        boolean result = false;
        try {
            logger.debug("Check LorleRix policies for artifact '{}'", artifact.getPath());
            //update artifact policies last validation date
            DateTime currDateTime = new DateTime(DateTimeZone.UTC);
            CheckPolicyComplianceResult pcResult =
                    WssAgentsService.callCheckPolicyCompliance(LorleRixManager.getAgentProjectInfo(artifact), productName, forceCheck);
            artifact.setPoliciesLastValidationDate(currDateTime);
            // Uses populateSingleArtifactPolicy on the artifact itself instead of the list-based
            // builder used by artifactPoliciesValidator.
            ArtifactBuilder.populateSingleArtifactPolicy(artifact, pcResult.getExistingProjects());
            ArtifactBuilder.populateSingleArtifactPolicy(artifact, pcResult.getNewProjects());
            result = true;
        }
        catch (Exception e) {
            logger.error("Failed to validate artifact '{}' policies in LorleRix", artifact.getPath());
            logger.debug("Error: ", e);
        }
        return result;
    }
}
