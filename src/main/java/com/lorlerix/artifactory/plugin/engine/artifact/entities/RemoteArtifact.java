/*
 * Wraps a path in a remote repository, building a RemoteRepository from the path's own repository
 * key.
 */
package com.lorlerix.artifactory.plugin.engine.artifact.entities;

import com.lorlerix.artifactory.plugin.engine.repository.entities.RemoteRepository;

import org.artifactory.repo.RepoPath;

public class RemoteArtifact extends Artifact {

    public RemoteArtifact(RepoPath repoPath) {
        this.repoPath = repoPath;
        this.repository = new RemoteRepository(repoPath.getRepoKey());
    }

}
