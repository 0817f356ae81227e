/*
 * Turns repository artifacts into AgentProjectInfo objects, one project per call. Each project's
 * coordinates carry only a repository key, and its dependency collection holds each artifact's
 * DependencyInfo. The three static factories differ only in which artifacts they take: a
 * repository's full set, a caller-given list, or a single artifact.
 */
package com.lorlerix.artifactory.plugin.lorlerix.builders;

import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.Artifact;
import com.lorlerix.artifactory.plugin.engine.repository.entities.Repository;

import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.lorlerix.agent.api.model.AgentProjectInfo;
import org.lorlerix.agent.api.model.Coordinates;
import org.lorlerix.agent.api.model.DependencyInfo;

public class AgentProjectBuilder {

    private static final Logger logger = LoggerManager.getLogger();

    public static AgentProjectInfo createForRepository(Repository rp) {
        logger.debug("createForRepository - START - repository: {}", rp.getKey());

        AgentProjectInfo projectInfo = new AgentProjectInfo();
        projectInfo.setCoordinates(new Coordinates(null, rp.getKey(), ""));

        // Dependencies are added straight into the collection the project returns, and nothing is
        // set back on the project afterwards.
        Collection<DependencyInfo> deps = projectInfo.getDependencies();

        logger.debug("createForRepository - adding {} artifacts", rp.getArtifacts().size());
        // Regular artifacts go in before archive artifacts, so the order follows the repository's
        // two lists. A repository with both lists empty yields a project with no dependencies.
        for (Artifact artifact : rp.getArtifacts()) {
            deps.add(artifact.getDependencyInfo());
        }

        logger.debug("createForRepository - adding {} archive artifacts", rp.getArchiveArtifacts().size());
        for (Artifact artifact : rp.getArchiveArtifacts()) {
            deps.add(artifact.getDependencyInfo());
        }

        logger.debug("createForRepository - END - repository: {}", rp.getKey());
        return projectInfo;
    }

    /**
     * Uses the repository only for its key. The caller chooses which artifacts go in, and the list
     * order is kept.
     */
    public static AgentProjectInfo createAgentProjectInfo(Repository rp, List<Artifact> artifacts) {
        logger.debug("createAgentProjectInfo - START - repository: {}, artifacts: {}", rp.getKey(),  artifacts.size());

        AgentProjectInfo projectInfo = new AgentProjectInfo();
        projectInfo.setCoordinates(new Coordinates(null, rp.getKey(), ""));

        Collection<DependencyInfo> deps = projectInfo.getDependencies();

        for (Artifact artifact : artifacts) {
            deps.add(artifact.getDependencyInfo());
        }

        logger.debug("createAgentProjectInfo - END - repository: {}, artifacts: {}", rp.getKey(),  artifacts.size());
        return projectInfo;
    }

    /**
     * Takes the repository key from the artifact itself, so no Repository object is needed.
     */
    public static AgentProjectInfo createForArtifact(Artifact artifact) {
        AgentProjectInfo projectInfo = new AgentProjectInfo();
        projectInfo.setCoordinates(new Coordinates(null, artifact.getRepoKey(), ""));

        projectInfo.getDependencies().add(artifact.getDependencyInfo());
        return projectInfo;
    }
}
