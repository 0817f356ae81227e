/*
 * Read-only view of a repository package: registry, name, version, source path and validity flag.
 */
package com.lorlerix.artifactory.plugin.engine.diffend;

import org.artifactory.repo.RepoPath;

public interface IDiffendPackageInfo {

    String getRegistry();

    String getPackageName();

    String getVersion();

    Boolean isValid();

    RepoPath getRepoPath();
}
