// Stand-in for the repository manager's plugin API: a small working replacement, not the real product.
package org.artifactory.fs;

import org.artifactory.repo.RepoPath;

/** A file or folder in a repository. */
public interface ItemInfo {

    boolean isFolder();

    RepoPath getRepoPath();

    /** Epoch milliseconds. */
    long getCreated();

    /** Epoch milliseconds. */
    long getLastModified();
}
