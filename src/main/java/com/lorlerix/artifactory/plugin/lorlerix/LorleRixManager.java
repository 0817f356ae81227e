/*
 * Static entry point that forwards artifact- and repository-level work to the builder and service
 * classes without adding logic of its own. That work covers fetching dependency data, validating
 * policies, updating inventory, building DependencyInfo and AgentProjectInfo objects, and reading
 * the policies' last modification date. It holds no state, so calls may come in any order, and
 * each result or side effect is whatever the delegate produces.
 */
package com.lorlerix.artifactory.plugin.lorlerix;

import com.lorlerix.artifactory.plugin.engine.artifact.entities.Artifact;
import com.lorlerix.artifactory.plugin.engine.repository.entities.Repository;
import com.lorlerix.artifactory.plugin.lorlerix.builders.AgentProjectBuilder;
import com.lorlerix.artifactory.plugin.lorlerix.builders.DependencyInfoBuilder;
import com.lorlerix.artifactory.plugin.lorlerix.services.DependencyDataGetter;
import com.lorlerix.artifactory.plugin.lorlerix.services.PoliciesValidator;
import com.lorlerix.artifactory.plugin.lorlerix.services.ProjectLastModificationGetter;
import com.lorlerix.artifactory.plugin.lorlerix.services.UpdateInventory;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.joda.time.DateTime;
import org.lorlerix.agent.api.model.AgentProjectInfo;
import org.lorlerix.agent.api.model.DependencyInfo;

public class LorleRixManager {

    public static void artifactGetWssDependencyData(Artifact artifact) {
        DependencyDataGetter.artifactGetWssDependencyData(artifact);
    }

    public static void artifactPoliciesValidator(Artifact artifact, String product, boolean forceCheckAllDependencies) {
        PoliciesValidator.artifactPoliciesValidator(artifact, product, forceCheckAllDependencies);
    }

    /**
     * Unlike artifactPoliciesValidator, which forwards the caller's flag, this always passes true
     * as the third argument and returns the validator's boolean verdict for the single artifact.
     */
    public static boolean artifactPoliciesValidatorForSCD(Artifact artifact, String product) {
        return PoliciesValidator.singleArtifactPoliciesValidator(artifact, product, true);
    }


    public static DependencyInfo getArtifactDependencyInfo(Artifact artifact) {
        return DependencyInfoBuilder.createDependencyInfo(artifact);
    }

    /**
     * Artifact overload; the Repository overload further down builds the project object through
     * createForRepository instead.
     */
    public static AgentProjectInfo getAgentProjectInfo(Artifact artifact) {
        return AgentProjectBuilder.createForArtifact(artifact);
    }

    public static void repoArtifactsGetWssDependencyData(Repository repo) {
        DependencyDataGetter.repoArtifactsGetWssDependencyData(repo);
    }


    public static void repoArtifactsPoliciesValidator(Repository repo, String product) {
        PoliciesValidator.repoArtifactsPoliciesValidator(repo, product);
    }

    /**
     * Repositories are updated one at a time in list order with the same product; an empty list
     * makes no calls.
     */
    public static void updateLorleRixInventory(List<Repository> repoList, String product) {
        for (Repository repo : repoList) {
            UpdateInventory.updateLorleRixInventory(repo, product);
        }
    }

    public static DependencyInfo buildArchiveDependencyInfoWithChildrenFiles(Artifact artifact, Collection<File> childrenFiles) {
        return DependencyInfoBuilder.createArchiveDependencyInfoWithChildrenFiles(artifact, childrenFiles);
    }

    public static AgentProjectInfo getAgentProjectInfo(Repository repo) {
        return AgentProjectBuilder.createForRepository(repo);
    }


    /**
     * The Optional comes from the getter unchanged, so callers must handle an empty result when no
     * date is available.
     */
    public static Optional<DateTime> getProjectPoliciesLastModificationDate(Repository repo, String product) {
        return ProjectLastModificationGetter.getProjectPoliciesLastModificationDate(repo, product);
    }
}
