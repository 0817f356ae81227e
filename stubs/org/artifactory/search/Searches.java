// Stand-in for the repository manager's plugin API: a small working replacement, not the real product.
package org.artifactory.search;

import java.util.Calendar;
import java.util.List;

import org.artifactory.repo.RepoPath;

public interface Searches {

    /** Files whose name matches the glob ('*' and '?'), in the given repositories (all when none given). */
    List<RepoPath> artifactsByName(String query, String... repositories);

    /** Files created or modified in [from, to]; a null bound is open. */
    List<RepoPath> artifactsCreatedOrModifiedInRange(Calendar from, Calendar to, String... repositories);
}
