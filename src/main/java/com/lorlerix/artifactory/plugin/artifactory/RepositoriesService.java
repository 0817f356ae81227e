package com.lorlerix.artifactory.plugin.artifactory;

import com.lorlerix.artifactory.plugin.common.RegexHelper;
import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.Artifact;
import com.lorlerix.artifactory.plugin.engine.artifact.utils.ArtifactBuilder;
import com.lorlerix.artifactory.plugin.engine.configuration.ConfigProperties;
import com.lorlerix.artifactory.plugin.engine.repository.entities.Repository;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.artifactory.common.StatusHolder;
import org.artifactory.fs.FileInfo;
import org.artifactory.fs.ItemInfo;
import org.artifactory.repo.HttpRepositoryConfigurationImpl;
import org.artifactory.repo.RepoPath;
import org.artifactory.repo.Repositories;
import org.artifactory.repo.RepositoryConfiguration;
import org.artifactory.resource.ResourceStreamHandle;
import org.slf4j.Logger;

import static com.lorlerix.artifactory.plugin.common.PluginConstants.REMOTE;
import static com.lorlerix.artifactory.plugin.common.PluginConstants.REMOTE_REPO_CACHE_SUFFIX;
import static com.lorlerix.artifactory.plugin.common.PluginConstants.VIRTUAL;

/**
 * Artifactory's repositories API's delegator.
 *
 */
public class RepositoriesService {
    private static final Logger logger = LoggerManager.getLogger();
    private final Repositories repositories;
    private final boolean dryRun;

    public RepositoriesService() {
        // The API is read once here, so ServicesManager.init must have set it before this service
        // is built.
        repositories = ServicesManager.getRepositoriesAPI();
        // Dry-run is fixed at construction; later config changes do not affect move or delete.
        dryRun = ConfigProperties.isDiffendCronDryRun();

    }


    /* --- Public methods --- */

    /**
     * Move artifact using a repo path object
     *
     * @param src  actual path
     * @param dest desired path
     * @return result
     */
    public boolean move(RepoPath src, RepoPath dest) {
        // Only dest is checked; a null src goes on to the log and to moveAtomic.
        if (dest == null) {
            logger.error("move - Error - Missing destination");
            return false;
        }

        logger.info("move - START - move artifact {} into {}", src, dest.getRepoKey());

        // In dry-run mode nothing is moved, yet callers see success so the rest of the flow runs
        // unchanged.
        if (dryRun) {
            logger.info("move - END - DRY RUN - moved artifact {} into {}", src, dest.getRepoKey());
            return true;
        }

        // Move is atomic: on error the artifact stays at src.
        StatusHolder status = repositories.moveAtomic(src, dest);
        if (status.isError()) {
            logger.error("move - END - Error - Failure moving artifact {} into {} Error: {}", src, dest.getRepoKey(), status.getStatusMsg());
            return false;
        }

        logger.info("move - END - Success moving artifact {} into {}", src, dest.getRepoKey());

        return true;
    }

    /**
     * Delete artifact using a repo path object
     *
     * @param p      artifact's repo path
     * @param reason delete reason
     * @return true if delete was successful
     */
    public boolean delete(RepoPath p, String reason) {
        logger.info("delete - START - delete artifact: {} reason: {}", p, reason);

        // Dry-run reports success without touching storage.
        if (dryRun) {
            logger.info("delete - END - DRY RUN - deleted artifact {}", p);
            return true;
        }

        StatusHolder status = repositories.deleteAtomic(p);
        if (status.isError()) {
            logger.error("delete - END - Error - Failure deleting artifact {} Error: {}", p, status.getStatusMsg());
            return false;
        }

        logger.info("delete - END - Success deleting artifact {} ", p);

        return true;
    }

    /**
     * Get repository's configuration
     *
     * @param key the repository's key
     * @return an {@code RepositoryConfiguration} object that is a representation of the repository's configuration, null if not found
     */
    public RepositoryConfiguration getRepositoryConfiguration(String key) {
        // Any lookup failure is logged and turned into null, so callers must null-check rather
        // than catch.
        RepositoryConfiguration result = null;
        try {
            result = repositories.getRepositoryConfiguration(key);
        } catch (Exception e) {
            logger.error("getRepositoryConfiguration - Exception - repository: {} Error: {}", key, e.getMessage());
            logger.debug("getRepositoryConfiguration - Exception", e);
        }
        return result;
    }

    /**
     * Get the information of an artifact in a folder/repository
     *
     * @param rp the item's repo path
     * @return item information
     */
    public ItemInfo getItemInfo(RepoPath rp) {
        ItemInfo result = null;
        try {
            result = repositories.getItemInfo(rp);
        } catch (Exception e) {
            // rp is dereferenced in the handler, so a null rp here throws out of the method
            // instead of returning null.
            logger.error("getItemInfo - Exception - repo-path: {} Error: {}", rp.getPath(), e.getMessage());
            logger.debug("getItemInfo - Exception", e);
        }
        return result;
    }

    /**
     * Get the file information of an artifact in a folder/repository
     *
     * @param rp the file's repo path
     * @return file information
     */
    public FileInfo getFileInfo(RepoPath rp) {
        FileInfo result = null;
        try {
            result = repositories.getFileInfo(rp);
        } catch (Exception e) {
            logger.error("getFileInfo - Exception - repo-path: {} Error: {}", rp.getPath(), e.getMessage());
            logger.debug("getFileInfo - Exception", e);
        }
        return result;
    }

    public long getArtifactsCount(RepoPath rp) {
        // -1 marks a failed count, distinct from a real count of zero.
        long result = -1;
        try {
            result = repositories.getArtifactsCount(rp);
        } catch (Exception e) {
            logger.error("getArtifactsCount - Exception - repo-path: {} Error: {}", rp.getPath(), e.getMessage());
            logger.debug("getArtifactsCount - Exception", e);
        }
        return result;
    }

    /**
     * Retrieve a file's content
     *
     * @param rp file repo-path
     * @return file's content stream
     */
    public ResourceStreamHandle getFileContent(RepoPath rp) {
        // The caller owns the returned handle and must close it; null means the content could not
        // be read.
        ResourceStreamHandle result = null;
        try {
            result = repositories.getContent(rp);
        } catch (Exception e) {
            logger.error("getFileContent - Exception - repo-path: {} Error: {}", rp.getPath(), e.getMessage());
            logger.debug("getFileContent - Exception", e);
        }
        return result;
    }

    /**
     * Retrieve artifacts based on a list of search parameters (includes)
     *
     * @param key      the repo's key
     * @param includes list of strings to maintain in the search process
     * @return list of built {@code Artifact} objects
     */
    public List<Artifact> retrieveArtifacts(String key, List<String> includes) {
        logger.debug("retrieveArtifacts - START - repository: {}", key);

        // search
        SearchesService search = ServicesManager.getSearchesService();
        // Paths matched by several include patterns appear once per match, so duplicates can reach
        // the artifact builder.
        List<RepoPath> matched = search.searchRepositoryForArtifacts(key, includes);


        // build artifacts from files infos
        List<FileInfo> filesInfos = getArtifactsFileInfos(matched);
        List<Artifact> result = ArtifactBuilder.buildArtifactsByFilesInfos(filesInfos);

        logger.debug("retrieveArtifacts - END - repository: {} found: {}", key, result.size());

        return result;
    }

    /**
     * Search for repository keys after applying in/ex-clude patterns
     *
     * @param includes patterns to keep
     * @param excludes patterns to ignore
     * @return list of repository keys
     */
    public List<String> searchFroRepoKeys(List<Pattern> includes, List<Pattern> excludes) {
        // local repositories
        List<String> locals = repositories.getLocalRepositories();

        // remote repositories' cache keys
        List<String> remotes = repositories.getRemoteRepositories().stream()
                .map(key -> key + REMOTE_REPO_CACHE_SUFFIX)
                .collect(Collectors.toList());

        // Order of the result follows HashSet iteration and is not stable between calls.
        List<String> result = new ArrayList<>();
        // The set removes a local key that equals a remote cache key, so each key is tested once.
        Set<String> search = new HashSet<String>();
        search.addAll(locals);
        search.addAll(remotes);
        for (String r : search) {
            Repository repo = new Repository(r);
            // Excludes win over includes; with empty includes no key is allowed.
            if (repo.isSupported() && RegexHelper.keyAllowed(r, includes, excludes)) {
                result.add(r);
            }
        }
        return result;
    }

    /**
     * Search against an include list of artifacts and builder artifact objects
     *
     * @param key the repository to crawl
     * @return list of artifacts
     */
    public List<Artifact> searchAndBuildArtifacts(String key) {
        List<String> includes = ConfigProperties.getScaCronContentIncludes();
        return retrieveArtifacts(key, includes);
    }

    /**
     * Search against an include list of archive artifacts and builder artifact objects
     *
     * @param key the repository to crawl
     * @return list of artifacts
     */
    public List<Artifact> searchAndBuildArchivesArtifacts(String key) {
        List<String> includes = ConfigProperties.getScaCronArchiveIncludes();
        return retrieveArtifacts(key, includes);
    }

    /**
     * Indicates whether this configuration represents a 'remote' repository.
     *
     * @return true if this configuration is remote
     */
    public boolean isRemote(RepositoryConfiguration rc) {
        String rt = rc.getType();
        // Constant-first equals keeps a null type from throwing; it just yields false.
        return REMOTE.equals(rt);
    }

    /**
     * Get a remote repository's url
     *
     * @param rc repositories configuration
     * @return remote url
     */
    public String getRemoteUrl(RepositoryConfiguration rc) {
        String result = null;
        try {
            // Only HTTP-backed configurations have a URL; any other type yields null.
            if (rc instanceof HttpRepositoryConfigurationImpl) {
                result = ((HttpRepositoryConfigurationImpl) rc).getUrl();
            }
        } catch (Exception e) {
            logger.error("getRemoteUrl - Exception - repo key: {} Error: {}", rc.getKey(), e.getMessage());
            logger.debug("getRemoteUrl - Exception", e);
        }
        return result;
    }

    /**
     * Indicates whether the given repository is a 'virtual' repository.
     *
     * @return true if the repository is virtual
     */
    public boolean isVirtual(String repoKey) {
        RepositoryConfiguration rc = getRepositoryConfiguration(repoKey);
        // An unknown or unreadable repository counts as not virtual.
        return rc != null && VIRTUAL.equals(rc.getType());
    }

    /* --- Private methods --- */

    /**
     * Filter and transform list of repo paths to list of file-infos
     *
     * @param repoPaths list paths to filter
     * @return list of file infos
     */
    private List<FileInfo> getArtifactsFileInfos(List<RepoPath> repoPaths) {
        // Order of repoPaths is kept.
        List<FileInfo> result = new LinkedList<>();

        for (RepoPath rp : repoPaths) {
            if (!rp.isFile()) {
                continue;
            }

            FileInfo fi = getFileInfo(rp);
            if (fi != null) {
                result.add(fi);
            }
        }
        return result;
    }
}
