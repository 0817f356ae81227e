/*
 * Adapts the Artifactory Searches API to IArtifactorySearchesAPI, forwarding each query with the
 * given key as the single repository searched.
 */
package com.lorlerix.artifactory.plugin.artifactory.searches;

import java.util.Calendar;
import java.util.List;

import org.artifactory.repo.RepoPath;
import org.artifactory.search.Searches;

public class ArtifactorySearchesAPIService implements IArtifactorySearchesAPI {

    private final Searches searches;

    public ArtifactorySearchesAPIService(Searches searches) {
        this.searches = searches;
    }

    @Override
    public List<RepoPath> getRepositoryArtifactsByIncludeRegex(String repoKey, String include) {
        return this.searches.artifactsByName(include, repoKey);
    }

    @Override
    public List<RepoPath> getRepoArtifactsCreatedOrModifiedInRange(String repoKey, Calendar from) {
        // Only the start of the range comes from the caller; the end is passed as null.
        return this.searches.artifactsCreatedOrModifiedInRange(from, null, repoKey);
    }
}
