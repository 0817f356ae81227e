/*
 * Fetches dependency data from the LorleRix agent service and applies it to plugin artifacts,
 * either for a whole repository or for a single artifact. Both paths build the agent project info
 * through LorleRixManager, send it with WssAgentsService.callDependencyData, and hand the returned
 * resources, together with the target artifacts, to ArtifactBuilder. Failures are logged rather
 * than thrown, so callers get no signal when the data was not applied.
 */
package com.lorlerix.artifactory.plugin.lorlerix.services;

import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.Artifact;
import com.lorlerix.artifactory.plugin.engine.artifact.utils.ArtifactBuilder;
import com.lorlerix.artifactory.plugin.engine.repository.entities.Repository;
import com.lorlerix.artifactory.plugin.lorlerix.LorleRixManager;
import com.lorlerix.artifactory.plugin.lorlerix.apis.WssAgentsService;

import java.util.Collections;

import org.slf4j.Logger;
import org.lorlerix.agent.api.dispatch.GetDependencyDataResult;
import org.lorlerix.agent.api.model.AgentProjectInfo;

/**
 * The type Dependency data getter.
 *
 */
public class DependencyDataGetter {

    private static final Logger logger = LoggerManager.getLogger();

    /**
     * Get repo all artifacts data from WSS.
     *
     * @param repository the repository
     */
    public static void repoArtifactsGetWssDependencyData(Repository repository) {
        // set WSS dependency data artifacts
        try {
            AgentProjectInfo projectInfo = LorleRixManager.getAgentProjectInfo(repository);
            GetDependencyDataResult r = WssAgentsService.callDependencyData(projectInfo);
            // Every artifact of the repository is passed, not a subset, so the builder matches the
            // full list against the one response.
            ArtifactBuilder.buildArtifactsDataFromResources(repository.getAllArtifacts(), r.getResources());
        }
        catch (Exception e) {
            // The error line carries only the exception message; the full stack trace goes to
            // debug level below.
            logger.error("Error while getting repository '{}' artifacts data from LorleRix: {}", repository.getKey(), e.getMessage());
            logger.debug("Error: ", e);
        }
    }
    
    /**
     * Get artifact data from WSS.
     *
     * @param artifact the artifact
     */
    public static void artifactGetWssDependencyData(Artifact artifact) {
        try {
            AgentProjectInfo projectInfo = LorleRixManager.getAgentProjectInfo(artifact);
            GetDependencyDataResult r = WssAgentsService.callDependencyData(projectInfo);
            // Wrapping the artifact in a one-element list lets the same list-based builder method
            // serve the single-artifact case.
            ArtifactBuilder.buildArtifactsDataFromResources(Collections.singletonList(artifact), r.getResources());
        }
        catch (Exception e) {
            logger.error("Failed to get artifact '{}' dependency data from LorleRix: {}", artifact.getPath(), e.getMessage());
            logger.debug("Error: ", e);
        }
    }
}
