// Stand-in for the repository manager's plugin API: a small working replacement, not the real product.
package org.artifactory.repo;

import java.util.List;
import java.util.Set;

import org.artifactory.common.StatusHolder;
import org.artifactory.fs.FileInfo;
import org.artifactory.fs.ItemInfo;
import org.artifactory.resource.ResourceStreamHandle;

/** Access to repositories, their items and item properties. */
public interface Repositories {

    /** null for an unknown key; "<remote>-cache" gives a local configuration for the remote's cache. */
    RepositoryConfiguration getRepositoryConfiguration(String repoKey);

    ItemInfo getItemInfo(RepoPath repoPath);

    FileInfo getFileInfo(RepoPath repoPath);

    /** Number of files under the path. */
    long getArtifactsCount(RepoPath repoPath);

    ResourceStreamHandle getContent(RepoPath repoPath);

    List<String> getLocalRepositories();

    List<String> getRemoteRepositories();

    StatusHolder moveAtomic(RepoPath source, RepoPath target);

    StatusHolder deleteAtomic(RepoPath repoPath);

    String getProperty(RepoPath repoPath, String key);

    /** Sets the property to the given values (joined by ','); returns the keys set on the item. */
    Set<String> setProperty(RepoPath repoPath, String key, String... values);

    void deleteProperty(RepoPath repoPath, String key);
}
