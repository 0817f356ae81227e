package com.lorlerix.artifactory.plugin.artifactory;

import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.Artifact;
import com.lorlerix.artifactory.plugin.engine.repository.entities.Repository;

import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.artifactory.repo.RepoPath;
import org.artifactory.search.Searches;
import org.joda.time.DateTime;
import org.slf4j.Logger;

import static com.lorlerix.artifactory.plugin.common.PluginConstants.REMOTE;
import static com.lorlerix.artifactory.plugin.common.PluginConstants.REMOTE_REPO_CACHE_SUFFIX;

/**
 * Artifactory's searches API's delegator.
 *
 */
public class SearchesService {

    private static final Logger logger = LoggerManager.getLogger();
    private final Searches search;

    public SearchesService() {
        search = ServicesManager.getSearchesAPI();
    }

    /* --- Public methods --- */

    /**
     * Search for artifacts in a repository
     *
     * @param repoKey  the repository to search
     * @param includes names to search for
     * @return List of {@code RepoPath} objects
     */
    public List<RepoPath> searchRepositoryForArtifacts(String repoKey, List<String> includes) {
        logger.debug("searchRepositoryForArtifacts - START - repository: {}", repoKey);

        // Results are concatenated per pattern with no de-duplication; a failed pattern is
        // skipped, not fatal.
        List<RepoPath> result = new LinkedList<>();

        for (String ir : includes) {
            List<RepoPath> repoPaths = searchRepositoryForArtifacts(repoKey, ir);
            if (repoPaths != null) {
                result.addAll(repoPaths);
            }
        }

        logger.debug("searchRepositoryForArtifacts - END - repository: {} found: {}", repoKey, result.size());

        return result;
    }


    /**
     * Search for artifacts by name in a repository.
     *
     * @param key     the repository to search
     * @param include name to search for
     * @return List of {@code RepoPath} objects, null on failure
     */
    public List<RepoPath> searchRepositoryForArtifacts(String key, String include) {
        List<RepoPath> result = null;
        try {
            // The search is limited to this single repository key.
            result = search.artifactsByName(include, new String[]{key});
        } catch (Exception e) {
            logger.error("searchRepositoryForArtifacts - Exception - repo-key: {} Error: {}", key, e.getMessage());
            logger.debug("searchRepositoryForArtifacts - Exception", e);
        }
        return result;
    }

    /**
     * Search for artifacts that were created or modified from a certain date
     *
     * @param key  the repository to search
     * @param from from date to search
     * @return List of {@code RepoPath} objects, null on failure
     */
    public List<RepoPath> searchArtifactsFromDate(String key, Calendar from) {
        List<RepoPath> result = null;
        try {
            // A null end date leaves the range open up to now.
            result = search.artifactsCreatedOrModifiedInRange(from, null, new String[]{key});
        } catch (Exception e) {
            logger.error("searchArtifactsFromDate - Exception - repo-key: {} Error: {}", key, e.getMessage());
            logger.debug("searchArtifactsFromDate - Exception", e);
        }
        return result;
    }

    /**
     * Gets the repository's artifacts created or modified since the policies' last validation date
     * (or since now, if there is none).
     *
     * @param repository returned items should be located within this repository
     * @return list of artifacts
     */
    public List<Artifact> getNewlyCreatedOrModifiedArtifacts(Repository repository) {
        PropertiesService ps = ServicesManager.getPropertiesService();
        Optional<DateTime> policiesLastValidatedDate = ps.getPoliciesLastValidationDate(repository.getRepoPath());

        // Without a stored validation date the start is now, so only items changed from this
        // moment match, which usually yields an empty list.
        Calendar calFromDate = Calendar.getInstance();
        policiesLastValidatedDate.ifPresent(policiesLastValidatedDateValue ->
                calFromDate.setTimeInMillis(policiesLastValidatedDateValue.getMillis()));

        String repoKey = repository.getKey();
        // Remote content is stored under the cache repository, e.g. "npm-remote" is searched as
        // "npm-remote-cache".
        if (repository.getRepoConfiguration().getType().equals(REMOTE)) {
            repoKey += REMOTE_REPO_CACHE_SUFFIX;
        }

        // search for all artifacts after calendar date
        List<RepoPath> newArtifactsRepoPaths = searchArtifactsFromDate(repoKey, calFromDate);
        List<Artifact> artifacts = new LinkedList<>();

        // return all artifacts from repo that were created/modified after calFromDate
        if (newArtifactsRepoPaths != null && !newArtifactsRepoPaths.isEmpty()) {

            // collect to a set all new artifact repo paths
            Set<String> repoPathsSet = new HashSet<>();
            for (RepoPath repoPath : newArtifactsRepoPaths) {
                repoPathsSet.add(repoPath.toPath());
            }

            // add all artifacts that are in the new artifact repo path set
            for (Artifact artifact : repository.getAllArtifacts()) {
                if (repoPathsSet.contains(artifact.getRepoPath().toPath())) {
                    artifacts.add(artifact);
                }
            }
        }

        // Empty, not null, when the search fails or finds nothing.
        return artifacts;
    }
}
