/*
 * Static entry point the plugin uses to read repository data. One IArtifactoryRepositoriesAPI,
 * stored by setRepositoriesApi, backs every call, so that setter must run before any other method.
 * Artifact listing runs a fixed pipeline: include patterns come from ConfigProperties,
 * ArtifactorySearchesManager returns the matching paths in the repository, each path is resolved
 * to its FileInfo, and ArtifactBuilder turns those into Artifacts. The listing and configuration
 * lookups catch exceptions, log them, and return an empty list or null. The single-item methods
 * let exceptions propagate.
 */
package com.lorlerix.artifactory.plugin.artifactory.repositories;

import com.lorlerix.artifactory.plugin.artifactory.searches.ArtifactorySearchesManager;
import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.Artifact;
import com.lorlerix.artifactory.plugin.engine.artifact.utils.ArtifactBuilder;
import com.lorlerix.artifactory.plugin.engine.configuration.ConfigProperties;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.artifactory.fs.FileInfo;
import org.artifactory.fs.ItemInfo;
import org.artifactory.repo.RepoPath;
import org.artifactory.repo.RepositoryConfiguration;
import org.artifactory.resource.ResourceStreamHandle;
import org.slf4j.Logger;

public class ArtifactoryRepositoriesManager {

    private static final Logger logger = LoggerManager.getLogger();
    /**
     * Shared by all callers and null until setRepositoriesApi runs.
     */
    private static IArtifactoryRepositoriesAPI repositoriesApi;

    public static void setRepositoriesApi(IArtifactoryRepositoriesAPI artifactoryRepositoriesAPIService) {
        repositoriesApi =  artifactoryRepositoriesAPIService;
    }

    /**
     * Any exception is logged at error level, with the stack trace only at debug, and null is
     * returned, so callers must handle null.
     */
    public static RepositoryConfiguration getRepoConfiguration(String repositoryKey) {
            try {
                return repositoriesApi.getRepositoryConfiguration(repositoryKey);
            } catch (Exception e) {
                logger.error("Error while trying to get repository '{}' configuration", repositoryKey);
                logger.debug("Exception: ", e);
                return null;
            }
        }

    /**
     * A failure at any stage, such as a single path whose lookup throws, discards the whole result
     * and yields an empty list rather than a partial one.
     */
    public static List<Artifact> getRepoArtifacts(String repositoryKey) {
        try {
            List<String> includes = ConfigProperties.getScaCronContentIncludes();
            List<RepoPath> artifactsRepoPaths = ArtifactorySearchesManager.getRepositoryArtifactsByIncludesRegex(repositoryKey, includes);
            List<FileInfo> filesInfos = getArtifactsFileInfos(artifactsRepoPaths);
            return ArtifactBuilder.buildArtifactsByFilesInfos(filesInfos);
        } catch (Exception e) {
            logger.error("Error while trying to get repository '{}' artifacts", repositoryKey);
            logger.debug("Exception: ", e);
            return Collections.emptyList();
        }
    }

    /**
     * Runs the same pipeline as getRepoArtifacts but with the archive include patterns, so the two
     * lists can differ for the same repository.
     */
    public static List<Artifact> getRepoArchiveArtifacts(String repositoryKey) {
        try {
            List<String> archiveIncludes = ConfigProperties.getScaCronArchiveIncludes();
            List<RepoPath> artifactsRepoPaths = ArtifactorySearchesManager.getRepositoryArtifactsByIncludesRegex(repositoryKey, archiveIncludes);
            List<FileInfo> artifactsItemInfo = getArtifactsFileInfos(artifactsRepoPaths);
            return ArtifactBuilder.buildArtifactsByFilesInfos(artifactsItemInfo);
        } catch (Exception e) {
            logger.error("Error while trying to get repository '{}' artifacts", repositoryKey);
            logger.debug("Exception: ", e);
            return Collections.emptyList();
        }
    }

    /**
     * Not guarded, so an exception from the API reaches the caller.
     */
    public static ResourceStreamHandle getArchiveFileContent(Artifact artifact) {
        return repositoriesApi.getFileContent(artifact.getRepoPath());
    }

    public static ItemInfo getItemInfo(RepoPath repoPath) {
        return repositoriesApi.getItemInfo(repoPath);
    }

    public static long getArtifactsCount(RepoPath repoPath) {
        return repositoriesApi.getArtifactsCount(repoPath);
    }

    /**
     * Makes one getFileInfo call per path and keeps the order the search returned.
     */
    private static List<FileInfo> getArtifactsFileInfos(List<RepoPath> repoPaths) {
        List<FileInfo> fileInfos = new LinkedList<>();
        for (RepoPath repoPath : repoPaths) {
            fileInfos.add(repositoriesApi.getFileInfo(repoPath));
        }
        return fileInfos;
    }

}
