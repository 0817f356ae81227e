/*
 * Wraps the repository API so callers get a boolean, null or -1 instead of an exception, logging
 * each failure at error level and its stack trace at debug level. The constructor reads the
 * repository API from ServicesManager and the dry-run flag from configuration, so an instance must
 * be built after ServicesManager.init has stored the API. Move and delete skip the real call when
 * dry run is on and still report success. Artifact listing runs a pattern search through
 * SearchesService, keeps file paths whose file info loads, and hands those to ArtifactBuilder.
 */
package com.lorlerix.artifactory.plugin.art;

import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.Artifact;
import com.lorlerix.artifactory.plugin.engine.artifact.utils.ArtifactBuilder;
import com.lorlerix.artifactory.plugin.engine.configuration.ConfigProperties;

import java.util.LinkedList;
import java.util.List;

import org.artifactory.common.StatusHolder;
import org.artifactory.fs.FileInfo;
import org.artifactory.fs.ItemInfo;
import org.artifactory.repo.HttpRepositoryConfigurationImpl;
import org.artifactory.repo.RepoPath;
import org.artifactory.repo.Repositories;
import org.artifactory.repo.RepositoryConfiguration;
import org.artifactory.resource.ResourceStreamHandle;
import org.slf4j.Logger;

/**
 * Wrapper for repositories API that provides basic error handling and logging for exceptions.
 * API will attempt to return a null value if failure occurs.
 *
 */
public class RepositoriesService {

    /* --- Static members --- */

    private static final Logger logger = LoggerManager.getLogger();

    /* --- Private members --- */

    private final Repositories repositories;
    /**
     * Read once at construction and final, so a later configuration change does not reach an
     * existing instance.
     */
    private final boolean dryRun;

    /* --- Public methods --- */

    public RepositoriesService() {
        this.repositories = ServicesManager.getRepositoriesAPI();
        this.dryRun = ConfigProperties.isDiffendCronDryRun();
    }

    public boolean move(RepoPath src, RepoPath dest) {
        // Only the destination is checked here, because its repo key is read in every log line
        // below.
        if (dest == null) {
            logger.error("move - Error - Missing destination");
            return false;
        }
        logger.info("move - START - move artifact {} into {}", src, dest.getRepoKey());
        // In dry run nothing is moved, yet true is returned, so callers follow the same path as
        // after a real move.
        if (dryRun) {
            logger.info("move - END - DRY RUN - moved artifact {} into {}", src, dest.getRepoKey());
            return true;
        }
        // Failure is read from the returned status; no try block surrounds this call, so the error
        // flag alone decides the result.
        StatusHolder status = repositories.moveAtomic(src, dest);
        if (status.isError()) {
            logger.error("move - END - Error - Failure moving artifact {} into {} Error: {}",
                    src, dest.getRepoKey(), status.getStatusMsg());
            return false;
        } else {
            logger.info("move - END - Success moving artifact {} into {}", src, dest.getRepoKey());
        }
        return true;
    }

    public boolean delete(RepoPath p) {
        logger.info("delete - START - delete artifact {}", p);
        // Same dry-run rule as move: true is returned without touching the repository.
        if (dryRun) {
            logger.info("delete - END - DRY RUN - deleted artifact {}", p);
            return true;
        }
        StatusHolder status = repositories.deleteAtomic(p);
        if (status.isError()) {
            logger.error("delete - END - Error - Failure deleting artifact {} Error: {}",
                    p, status.getStatusMsg());
            return false;
        } else {
            logger.info("delete - END - Success deleting artifact {} ", p);
        }
        return true;
    }

    public RepositoryConfiguration getRepositoryConfiguration(String key) {
        // A null return can come from the API itself or from a caught exception, and callers
        // cannot tell which.
        RepositoryConfiguration result = null;
        try {
            result = this.repositories.getRepositoryConfiguration(key);
        } catch (Exception e) {
            logger.error("getRepositoryConfiguration - Exception - repository: {} Error: {}", key, e.getMessage());
            logger.debug("getRepositoryConfiguration - Exception", e);
        }
        return result;
    }

    public ItemInfo getItemInfo(RepoPath rp) {
        ItemInfo result = null;
        try {
            result = this.repositories.getItemInfo(rp);
        } catch (Exception e) {
            logger.error("getItemInfo - Exception - repo-path: {} Error: {}", rp.getPath(), e.getMessage());
            logger.debug("getItemInfo - Exception", e);
        }
        return result;
    }

    public FileInfo getFileInfo(RepoPath rp) {
        FileInfo result = null;
        try {
            result = this.repositories.getFileInfo(rp);
        } catch (Exception e) {
            logger.error("getFileInfo - Exception - repo-path: {} Error: {}", rp.getPath(), e.getMessage());
            logger.debug("getFileInfo - Exception", e);
        }
        return result;
    }

    public long getArtifactsCount(RepoPath rp) {
        // Stays -1 when the call throws, so callers should treat a negative count as a failed
        // lookup.
        long result = -1;
        try {
            result = this.repositories.getArtifactsCount(rp);
        } catch (Exception e) {
            logger.error("getArtifactsCount - Exception - repo-path: {} Error: {}", rp.getPath(), e.getMessage());
            logger.debug("getArtifactsCount - Exception", e);
        }
        return result;
    }

    public ResourceStreamHandle getFileContent(RepoPath rp) {
        ResourceStreamHandle result = null;
        try {
            // The handle is passed to the caller as is and is not closed here, so the caller owns
            // closing it.
            result = this.repositories.getContent(rp);
        } catch (Exception e) {
            logger.error("getFileContent - Exception - repo-path: {} Error: {}", rp.getPath(), e.getMessage());
            logger.debug("getFileContent - Exception", e);
        }
        return result;
    }

    public List<Artifact> retrieveArtifacts(String key, List<String> includes) {
        logger.debug("retrieveArtifacts - START - repository: {}", key);
        SearchesService search = ServicesManager.getSearchesService();
        // Never null, since the list-based search builds its own list; a failed pattern is
        // skipped, and a path matched by two patterns appears twice.
        List<RepoPath> matched = search.searchRepositoryForArtifacts(key, includes);
        // Directories and paths whose file info fails to load are dropped at this step.
        List<FileInfo> filesInfos = getArtifactsFileInfos(matched);
        List<Artifact> result = ArtifactBuilder.buildArtifactsByFilesInfos(filesInfos);
        logger.debug("retrieveArtifacts - END - repository: {} found: {}", key, result.size());
        return result;
    }

    public List<Artifact> searchAndBuildArtifacts(String key) {
        List<String> includes = ConfigProperties.getScanIncludes();
        return retrieveArtifacts(key, includes);
    }

    public List<Artifact> searchAndBuildArchivesArtifacts(String key) {
        // Same flow as searchAndBuildArtifacts, differing only in which configured include
        // patterns are used.
        List<String> includes = ConfigProperties.getScanArchiveIncludes();
        return retrieveArtifacts(key, includes);
    }

    public boolean isRemote(RepositoryConfiguration rc) {
        String rt = rc.getType();
        // The constant is compared first, so a null type yields false rather than an exception.
        return "remote".equals(rt);
    }

    public String getRemoteUrl(RepositoryConfiguration rc) {
        String result = null;
        try {
            // Only HTTP-backed configurations carry a URL here; any other configuration type
            // leaves the result null.
            if (rc instanceof HttpRepositoryConfigurationImpl) {
                result = ((HttpRepositoryConfigurationImpl) rc).getUrl();
            }
        } catch (Exception e) {
            logger.error("getRemoteUrl - Exception - repo key: {} Error: {}", rc.getKey(), e.getMessage());
            logger.debug("getRemoteUrl - Exception", e);
        }
        return result;
    }

    /* --- Private methods --- */

    private List<FileInfo> getArtifactsFileInfos(List<RepoPath> repoPaths) {
        List<FileInfo> result = new LinkedList<>();
        for (RepoPath rp : repoPaths) {
            // Non-file paths are skipped before any file-info lookup is attempted.
            if (!rp.isFile()) {
                continue;
            }
            FileInfo fi = getFileInfo(rp);
            // getFileInfo has already logged a failed lookup and returned null; such paths are
            // left out of the list.
            if (fi != null) {
                result.add(fi);
            }
        }
        return result;
    }

}
