/*
 * Declares the two searches, by name pattern and by change date, that ArtifactorySearchesManager
 * calls.
 */
package com.lorlerix.artifactory.plugin.artifactory.searches;

import java.util.Calendar;
import java.util.List;

import org.artifactory.repo.RepoPath;

public interface IArtifactorySearchesAPI {
    List<RepoPath> getRepositoryArtifactsByIncludeRegex(String repoKey, String include);

    List<RepoPath> getRepoArtifactsCreatedOrModifiedInRange(String repoKey, Calendar from);
}
