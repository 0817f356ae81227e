/*
 * Drives a scan of Artifactory repositories. Repository keys are chosen by the configured include
 * and exclude patterns. Each repository is loaded with its artifacts and archive artifacts, and is
 * kept only if it exists and its artifact count is within the configured limit. The kept
 * repositories then pass in order through dependency-info building, archive extraction, scanning,
 * policy validation and an inventory update. All per-run state lives in the Repository objects
 * passed along this pipeline. Lookup failures are logged and swallowed, so a run continues with
 * whatever repositories were built.
 */
package com.lorlerix.artifactory.plugin.engine.repository;

import com.lorlerix.artifactory.plugin.artifactory.RepositoriesService;
import com.lorlerix.artifactory.plugin.artifactory.ServicesManager;
import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.Artifact;
import com.lorlerix.artifactory.plugin.engine.configuration.ConfigProperties;
import com.lorlerix.artifactory.plugin.engine.repository.entities.Repository;
import com.lorlerix.artifactory.plugin.engine.repository.services.RepositoryArchivesHandler;
import com.lorlerix.artifactory.plugin.engine.repository.services.RepositoryPoliciesValidator;
import com.lorlerix.artifactory.plugin.engine.repository.services.RepositoryScanner;
import com.lorlerix.artifactory.plugin.lorlerix.LorleRixManager;

import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;

public class RepositoryRunner {
    private static final Logger logger = LoggerManager.getLogger();

    /**
     * The phases run strictly one after another over the same Repository objects, so each later
     * phase sees them only after all earlier phases have run.
     */
    public static void runRepositoriesScan() {
        RepositoriesService service = ServicesManager.getRepositoriesService();
        List<String> repoKeys = service.searchFroRepoKeys(ConfigProperties.getScaCronRepoIncludesPatterns(),
                ConfigProperties.getScaCronRepoExcludesPatterns());

        List<Repository> repositories = getRepositoriesWithArtifacts(repoKeys);
        logger.debug("scan repositories - {} ", repositories.stream().map(Repository::getKey).collect(Collectors.joining(", ")));
        buildRepoArtifactsDependenciesInfos(repositories);
        RepositoryArchivesHandler.extractAndGetRepositoriesArchiveArtifacts(repositories);

        //scanning phase
        RepositoryScanner.runRepositoriesScanner(repositories);

        //policies check phase / validation
        RepositoryPoliciesValidator.runRepositoriesPoliciesValidator(repositories);

        //LorleRix agent phase
        LorleRixManager.updateLorleRixInventory(repositories, ConfigProperties.getScaCronProduct());
    }

    /**
     * Returns the repository without loading its artifacts, or null when it does not exist or its
     * construction throws; callers must handle null.
     */
    public static Repository getRepositoryWithOutArtifacts(String repoKey) {
        Repository repository = null;
        try {
            repository = new Repository(repoKey);
            if (!isRepoExist(repository)) {
                repository = null;
            }
        } catch (Exception e) {
            logger.error("Error while trying to get repositories list, Error: {}", e.getMessage());
            logger.debug("Error: ", e);
        }

        return repository;

    }

    /**
     * The try wraps the whole forEach, so an exception from one key skips the remaining keys, and
     * the list built so far is returned.
     */
    public static List<Repository> getRepositoriesWithArtifacts(List<String> repoKeys) {
        List<Repository> repositories = new LinkedList<>();
        try {
            repoKeys.forEach((repositoryKey) -> {
                Repository repository = new Repository(repositoryKey);
                // Short-circuit evaluation means the artifact count is queried only for
                // repositories that exist.
                if (isRepoExist(repository) && isValidRepoSize(repository)) {
                    getAndBuildRepositoryArtifacts(repository);
                    repositories.add(repository);
                }
            });
        } catch (Exception e) {
            logger.error("Error while trying to get repositories list, Error: {}", e.getMessage());
            logger.debug("Error: ", e);
        }

        return repositories;
    }

    /**
     * Overwrites each artifact's dependency info with the value LorleRixManager derives for it.
     */
    private static void buildRepoArtifactsDependenciesInfos(List<Repository> repositories) {
        for (Repository repository : repositories) {
            for (Artifact artifact : repository.getArtifacts()) {
                artifact.setDependencyInfo(LorleRixManager.getArtifactDependencyInfo(artifact));
            }
        }
    }

    /**
     * Regular artifacts are stored before the archive search runs. If that search throws, the
     * repository keeps its regular artifacts and the caller still adds it to the scan list.
     */
    private static void getAndBuildRepositoryArtifacts(Repository repository) {
        RepositoriesService service = ServicesManager.getRepositoriesService();
        try {
            List<Artifact> artifacts = service.searchAndBuildArtifacts(repository.getKey());
            repository.setArtifacts(artifacts);
            List<Artifact> archiveArtifacts = service.searchAndBuildArchivesArtifacts(repository.getKey());
            repository.setArchiveArtifacts(archiveArtifacts);

        } catch (Exception e) {
            logger.error("Error while trying to get repository '{}' artifacts, Error: {}", repository.getKey(), e.getMessage());
            logger.debug("Error: ", e);

        }
    }

    private static boolean isRepoExist(Repository repository) {
        if (!repository.exist()) {
            logger.warn("Repository '{}' specified in config file doesn't exist in artifactory server", repository.getKey());
            return false;
        }
        return true;
    }

    /**
     * Compares the artifact count under the repository path with the configured maximum. A count
     * equal to the limit passes: with a limit of 1000, 1000 artifacts are scanned and 1001 are
     * skipped.
     */
    private static boolean isValidRepoSize(Repository repository) {
        RepositoriesService service = ServicesManager.getRepositoriesService();
        int scanMaxRepoSize = ConfigProperties.getScaCronMaxRepoSize();
        long repoSize = service.getArtifactsCount(repository.getRepoPath());
        if (repoSize > scanMaxRepoSize) {
            logger.warn("Repository '{}' size is {}, But max allowed repository size inorder to be scanned is '{}'. Therefore repository '{}' will not be scanned", repository.getKey(),
                    repoSize, scanMaxRepoSize, repository.getKey());
            return false;
        }
        return true;
    }

}
