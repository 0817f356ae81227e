/*
 * Wraps the search API, turning exceptions into a logged null result. The constructor reads the
 * search API from ServicesManager, so it must run after ServicesManager.init has stored it. The
 * list-based name search calls the single-pattern search once per include pattern and concatenates
 * the hits, so a failed pattern loses only its own hits.
 */
package com.lorlerix.artifactory.plugin.art;

import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import org.artifactory.repo.RepoPath;
import org.artifactory.search.Searches;
import org.slf4j.Logger;

/**
 * Wrapper for searches API that provides basic error handling and logging for exceptions.
 * API will attempt to return a null value if failure occurs.
 *
 */
public class SearchesService {

    /* --- Static members --- */

    private static final Logger logger = LoggerManager.getLogger();

    /* --- Private members --- */

    private final Searches search;

    /* --- Public methods --- */

	public SearchesService() {
        this.search = ServicesManager.getSearchesAPI();
	}

    public List<RepoPath> searchRepositoryForArtifacts(String repoKey, List<String> includes) {
        logger.debug("searchRepositoryForArtifacts - START - repository: {}", repoKey);
        List<RepoPath> result = new LinkedList<>();
        // An empty includes list yields an empty, non-null list; a null list throws
        // NullPointerException here.
        for (String ir : includes) {
            List<RepoPath> repoPaths = searchRepositoryForArtifacts(repoKey, ir);
            if (repoPaths != null) {
                // No deduplication: a path matched by two patterns is added once per match.
                result.addAll(repoPaths);
            }
        }
        logger.debug("searchRepositoryForArtifacts - END - repository: {} found: {}", repoKey, result.size());
        return result;
    }

    public List<RepoPath> searchRepositoryForArtifacts(String key, String include) {
        List<RepoPath> result = null;
        try {
            result = this.search.artifactsByName(include, key);
        } catch (Exception e) {
            logger.error("searchRepositoryForArtifacts - Exception - repo-key: {} Error: {}", key, e.getMessage());
            logger.debug("searchRepositoryForArtifacts - Exception", e);
        }
        return result;
    }

    public List<RepoPath> searchArtifactsFromDate(String key, Calendar from) {
        List<RepoPath> result = null;
        try {
            // Only the start of the range is given; the end of the range is passed as null.
            result = this.search.artifactsCreatedOrModifiedInRange(from, null, key);
        } catch (Exception e) {
            logger.error("searchArtifactsFromDate - Exception - repo-key: {} Error: {}", key, e.getMessage());
            logger.debug("searchArtifactsFromDate - Exception", e);
        }
        return result;
    }

}
