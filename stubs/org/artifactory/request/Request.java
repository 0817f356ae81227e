// Stand-in for the repository manager's plugin API: a small working replacement, not the real product.
package org.artifactory.request;

import org.artifactory.repo.RepoPath;

/** A download request. */
public interface Request {

    /** The path as requested (may be in a virtual repository). */
    RepoPath getRepoPath();
}
