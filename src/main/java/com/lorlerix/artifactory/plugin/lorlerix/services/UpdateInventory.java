package com.lorlerix.artifactory.plugin.lorlerix.services;

import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.Artifact;
import com.lorlerix.artifactory.plugin.engine.configuration.ConfigProperties;
import com.lorlerix.artifactory.plugin.engine.configuration.enums.ScaDryRun;
import com.lorlerix.artifactory.plugin.engine.repository.entities.Repository;
import com.lorlerix.artifactory.plugin.lorlerix.LorleRixManager;
import com.lorlerix.artifactory.plugin.lorlerix.apis.WssAgentsService;

import org.slf4j.Logger;
import org.lorlerix.agent.api.dispatch.UpdateInventoryResult;
import org.lorlerix.agent.api.dispatch.UpdateType;

/**
 * The type Update inventory: sends repositories and artifacts to the LorleRix inventory. Errors
 * are logged and never thrown.
 *
 */
public class UpdateInventory {

    private static final Logger logger = LoggerManager.getLogger();

    /**
     * Sends the repository's artifacts as its project (cron). Runs only when sca.cron.updateWss is
     * on, the repository has no more artifacts than sca.cron.maxRepoUploadWssSize, and, when its
     * policies are violated, sca.cron.forceUpdate is on.
     *
     * @param repository the repository
     * @param product    the product name
     */
    public static void updateLorleRixInventory(Repository repository, String product) {
        if (!ConfigProperties.isScaCronUpdateWss()) {
            logger.debug("LorleRix inventory update is disabled - repository '{}' is not sent", repository.getKey());
            return;
        }
        if (!repository.isSupported()) {
            logger.warn("Repository '{}' is not supported for LorleRix inventory update", repository.getKey());
            return;
        }
        // A repository exactly at the limit is still sent. With a limit of 1000, 1000 artifacts
        // are sent and 1001 are skipped.
        int size = repository.getAllArtifacts().size();
        if (size > ConfigProperties.getScaCronUpdateMaxRepoSize()) {
            logger.warn("Repository '{}' has {} artifacts, more than the {} allowed for a LorleRix inventory update", repository.getKey(),
                    size, ConfigProperties.getScaCronUpdateMaxRepoSize());
            return;
        }
        // Checked after the size limit, so a violated repository that is too large logs only the
        // size warning.
        if (repository.isViolated() && !ConfigProperties.isScaCronForceUpdate()) {
            logger.warn("Repository '{}' violates LorleRix policies - inventory is not updated unless forceUpdate is on", repository.getKey());
            return;
        }
        // Any exception here is logged and not rethrown, so it never reaches the caller.
        try {
            UpdateInventoryResult result = WssAgentsService.callUpdateInventory(LorleRixManager.getAgentProjectInfo(repository), product);
            logger.info("LorleRix inventory updated for repository '{}', request token: {}", repository.getKey(), result.getRequestToken());
        }
        catch (Exception e) {
            logger.error("Failed to update LorleRix inventory for repository '{}': {}", repository.getKey(), e.getMessage());
            logger.debug("Error: ", e);
        }
    }

    /**
     * Appends one artifact to the product's inventory. From the triggers (diffend = false) it runs
     * only when sca.triggers.updateWss is on and the triggers dry run is off; the Diffend caller
     * (diffend = true) has already checked its own scd.updateWss setting.
     *
     * @param artifact the artifact, with its dependency info set
     * @param product  the product name
     * @param diffend  whether the caller is the Diffend agent
     */
    public static void appendArtifactToInventory(Artifact artifact, String product, boolean diffend) {
        // Diffend callers skip both trigger settings, the dry run included.
        if (!diffend) {
            if (!ConfigProperties.isScaTriggersUpdateWss()) {
                return;
            }
            // Compared by level, so every dry run level ranked at or above UPLOAD skips the
            // append.
            if (ConfigProperties.getScaTriggersDryRun().getLevel() >= ScaDryRun.UPLOAD.getLevel()) {
                logger.info("DRY RUN - artifact '{}' is not appended to LorleRix inventory", artifact.getPath());
                return;
            }
        }
        try {
            UpdateInventoryResult result = WssAgentsService.callUpdateInventory(LorleRixManager.getAgentProjectInfo(artifact), product, UpdateType.APPEND);
            // If dependency info is null, this line throws and the catch below logs it as a failed
            // append.
            logger.info("Artifact '{}' of '{}' appended to LorleRix inventory of '{}', request token: {}", artifact.getDependencyInfo().getArtifactId(),
                    artifact.getRepoKey(), product, result.getRequestToken());
        }
        catch (Exception e) {
            logger.error("Failed to append artifact '{}' to LorleRix inventory: {}", artifact.getPath(), e.getMessage());
            logger.debug("Error: ", e);
        }
    }
}
