// Stand-in for the repository manager's plugin API: a small working replacement, not the real product.
package org.artifactory.repo;

/** A path in a repository: the repository key and a '/'-separated path inside it (empty for the root). */
public interface RepoPath {

    String getRepoKey();

    String getPath();

    /** The last path segment; empty for the repository root. */
    String getName();

    /** repoKey/path */
    String toPath();

    /** True when the path names a file: non-empty and not ending with '/'. */
    boolean isFile();
}
