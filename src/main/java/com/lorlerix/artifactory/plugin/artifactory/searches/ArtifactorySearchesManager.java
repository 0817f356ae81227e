/*
 * Finds artifact paths through a search API held in a static field, which setSearchesApi must fill
 * before either query runs. One query merges name-pattern results over several patterns. The other
 * finds paths changed since the repository's last policy validation and maps those hits back onto
 * the repository's own Artifact objects by comparing path strings.
 */
package com.lorlerix.artifactory.plugin.artifactory.searches;

import com.lorlerix.artifactory.plugin.artifactory.ArtifactoryManager;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.Artifact;
import com.lorlerix.artifactory.plugin.engine.repository.entities.Repository;

import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.artifactory.repo.RepoPath;
import org.joda.time.DateTime;

public class ArtifactorySearchesManager {

    private static IArtifactorySearchesAPI searchesApi;

    public static void setSearchesApi(IArtifactorySearchesAPI artifactorySearchesAPI) {
        searchesApi = artifactorySearchesAPI;
    }

    /**
     * Results are appended in pattern order, so a path matched by two patterns appears twice, and
     * an empty pattern list gives an empty list.
     */
    public static List<RepoPath> getRepositoryArtifactsByIncludesRegex(String repoKey, List<String> includes) {
        List<RepoPath> repoArtifactsRepoPaths = new LinkedList<>();
        for (String includeRegex : includes) {
            repoArtifactsRepoPaths.addAll(searchesApi.getRepositoryArtifactsByIncludeRegex(repoKey, includeRegex));
        }
        return repoArtifactsRepoPaths;
    }

    public static List<Artifact> getNewlyCreatedOrModifiedArtifacts(Repository repository) {
        Optional<DateTime> policiesLastValidatedDate = ArtifactoryManager.getPoliciesLastValidationDate(repository.getRepoPath());
        // With no recorded validation date the start stays at the current time, so only changes
        // from now on are searched.
        Calendar calFromDate = Calendar.getInstance();
        policiesLastValidatedDate.ifPresent(policiesLastValidatedDateValue -> calFromDate.setTimeInMillis(policiesLastValidatedDateValue.getMillis()));
        String repoKey = repository.getKey();
        // in case of a remote repository, get cached artifacts
        if (repository.getRepoConfiguration().getType().equals("remote")) {
            // For example, remote key "libs" is searched as "libs-cache"; the type test is an
            // exact, case-sensitive match.
            repoKey = repoKey + "-cache";
        }
        List<RepoPath> newArtifactsRepoPaths = searchesApi.getRepoArtifactsCreatedOrModifiedInRange(repoKey, calFromDate);
        List<Artifact> artifacts = new LinkedList<>();
        if (!newArtifactsRepoPaths.isEmpty()) {
            // The set makes each membership test constant time; only artifacts in
            // repository.getAllArtifacts() can be returned, in that order.
            Set<String> repoPathsSet = new HashSet<>();
            for (RepoPath repoPath : newArtifactsRepoPaths) {
                repoPathsSet.add(repoPath.toPath());
            }
            for (Artifact artifact : repository.getAllArtifacts()) {
                if (repoPathsSet.contains(artifact.getRepoPath().toPath())) {
                    artifacts.add(artifact);
                }
            }
        }
        return artifacts;
    }
}
