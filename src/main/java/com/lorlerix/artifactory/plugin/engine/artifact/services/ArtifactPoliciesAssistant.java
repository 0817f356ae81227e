/*
 * Reads the artifact's times from the artifact, its two validation dates from ArtifactoryManager
 * and the policy change date from LorleRixManager for the configured product. It then combines
 * them in one static check that gives false on any failure.
 */
package com.lorlerix.artifactory.plugin.engine.artifact.services;

import com.lorlerix.artifactory.plugin.artifactory.ArtifactoryManager;
import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.Artifact;
import com.lorlerix.artifactory.plugin.engine.configuration.ConfigProperties;
import com.lorlerix.artifactory.plugin.lorlerix.LorleRixManager;

import java.util.Optional;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.slf4j.Logger;

public class ArtifactPoliciesAssistant {

    private static final Logger logger = LoggerManager.getLogger();

    /**
     * Returns true when a recorded policy validation is later than the artifact's latest change.
     * If LorleRix policies changed, the validation must also be later than that change. Any
     * exception counts as not validated.
     */
    public static boolean isArtifactPoliciesValidated(Artifact artifact) {
        try {
            // Both times are read as UTC and the later wins: created 10:00 and modified 12:00 give
            // 12:00, so an edit after upload needs a newer validation.
            DateTime artifactCreatedDate = new DateTime(artifact.getCreated(), DateTimeZone.UTC);
            DateTime artifactLastModifiedDate = new DateTime(artifact.getLastModified(), DateTimeZone.UTC);
            DateTime artifactLatestDate = artifactCreatedDate.isAfter(artifactLastModifiedDate) ? artifactCreatedDate
                    : artifactLastModifiedDate;

            // All three lookups run before any comparison, so a failure in any of them lands in
            // the catch and yields false.
            Optional<DateTime> artifactLastValidationDate =
                    ArtifactoryManager.getPoliciesLastValidationDate(artifact.getRepoPath());
            Optional<DateTime> wssPoliciesLastModificationDate =
                    LorleRixManager.getProjectPoliciesLastModificationDate(artifact.getRepository(), ConfigProperties.getScaTriggersProduct());
            Optional<DateTime> repoPoliciesLastValidationDate =
                    ArtifactoryManager.getPoliciesLastValidationDate(artifact.getRepository().getRepoPath());

            if (wssPoliciesLastModificationDate.isPresent()) {

                // The repository-level check compares the later of the two dates, like the
                // artifact-level check.
                boolean repoValidated = repoPoliciesLastValidationDate.filter(
                        repoValidatedDateTime -> artifactLatestDate.isBefore(repoValidatedDateTime) &&
                                wssPoliciesLastModificationDate.get().isBefore(repoValidatedDateTime))
                        .isPresent();

                // isBefore is strict, so a validation stamped exactly at either date does not
                // count. Example: latest change 12:00, policies changed 14:00, validated 13:00
                // gives false here.
                boolean artifactValidated = artifactLastValidationDate.filter(
                        artifactLastValidationDateValue -> artifactLatestDate.isBefore(artifactLastValidationDateValue)
                                && wssPoliciesLastModificationDate.get().isBefore(artifactLastValidationDateValue))
                        .isPresent();

                return repoValidated || artifactValidated;
            }
            // Without a policy change date only the artifact's own change matters, so the 13:00
            // validation from the example above would pass.
            return artifactLastValidationDate.filter(artifactLatestDate::isBefore).isPresent() ||
                    repoPoliciesLastValidationDate.filter(artifactLatestDate::isBefore).isPresent();
        } catch (Exception e) {
            // Only the path is logged at error level, the stack trace goes to debug, and the
            // result is false, the same as for an unvalidated artifact.
            logger.error("Failed to get artifact '{}' policies last modification and validation date", artifact.getPath());
            logger.debug("Error: ", e);
            return false;
        }
    }
}
