/*
 * Lists the five repository operations the plugin needs from Artifactory.
 * ArtifactoryRepositoriesManager can then run against ArtifactoryRepositoriesAPIService or any
 * other implementation passed to its setter.
 */
package com.lorlerix.artifactory.plugin.artifactory.repositories;

import org.artifactory.fs.FileInfo;
import org.artifactory.fs.ItemInfo;
import org.artifactory.repo.RepoPath;
import org.artifactory.repo.RepositoryConfiguration;
import org.artifactory.resource.ResourceStreamHandle;

public interface IArtifactoryRepositoriesAPI {
    /**
     * Returns info for a file or a folder; ArtifactoryArtifactManager checks isFolder before
     * casting.
     */
    ItemInfo getItemInfo(RepoPath repoPath);

    FileInfo getFileInfo(RepoPath repoPath);

    long getArtifactsCount(RepoPath repoPath);

    RepositoryConfiguration getRepositoryConfiguration(String repoKey);

    ResourceStreamHandle getFileContent(RepoPath repoPath);
}
