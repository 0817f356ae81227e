/*
 * Adapts Artifactory's Repositories service to IArtifactoryRepositoriesAPI by passing each call
 * straight through, with no checks, caching or error handling. Any failure or null from
 * Repositories therefore reaches the caller unchanged. Putting it behind the interface lets
 * ArtifactoryRepositoriesManager be given another implementation through its setter.
 */
package com.lorlerix.artifactory.plugin.artifactory.repositories;

import org.artifactory.fs.FileInfo;
import org.artifactory.fs.ItemInfo;
import org.artifactory.repo.RepoPath;
import org.artifactory.repo.Repositories;
import org.artifactory.repo.RepositoryConfiguration;
import org.artifactory.resource.ResourceStreamHandle;

public class ArtifactoryRepositoriesAPIService implements IArtifactoryRepositoriesAPI {

    private final Repositories repositories;

    public ArtifactoryRepositoriesAPIService(Repositories repositories) {
        this.repositories = repositories;
    }

    @Override
    public ItemInfo getItemInfo(RepoPath repoPath) {
        return repositories.getItemInfo(repoPath);
    }

    @Override
    public FileInfo getFileInfo(RepoPath repoPath) {
        return repositories.getFileInfo(repoPath);
    }

    @Override
    public long getArtifactsCount(RepoPath repoPath) {
        return repositories.getArtifactsCount(repoPath);
    }

    @Override
    public RepositoryConfiguration getRepositoryConfiguration(String repoKey) {
        return repositories.getRepositoryConfiguration(repoKey);
    }

    /**
     * Maps the interface's getFileContent onto Repositories.getContent, and the stream handle goes
     * back to the caller as is.
     */
    @Override
    public ResourceStreamHandle getFileContent(RepoPath repoPath) {
        return repositories.getContent(repoPath);
    }
}
