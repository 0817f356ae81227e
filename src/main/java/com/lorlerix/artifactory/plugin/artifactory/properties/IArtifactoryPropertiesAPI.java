/*
 * Defines the property operations on a repository path; the manager treats a null from getProperty
 * as a missing property.
 */
package com.lorlerix.artifactory.plugin.artifactory.properties;

import org.artifactory.repo.RepoPath;

public interface IArtifactoryPropertiesAPI {
    String getProperty(RepoPath repoPath, String key);
    void setProperty(RepoPath repoPath, String key, String value);
    void deleteProperty(RepoPath repoPath, String key);
}
