/*
 * Implements the property contract by passing each get, set and delete straight to the
 * Repositories object given at construction, with no caching or conversion.
 */
package com.lorlerix.artifactory.plugin.artifactory.properties;

import org.artifactory.repo.RepoPath;
import org.artifactory.repo.Repositories;

public class ArtifactoryPropertiesAPIService implements IArtifactoryPropertiesAPI {
    private final Repositories repositories;

    public ArtifactoryPropertiesAPIService(Repositories repositories) {
        this.repositories = repositories;
    }

    @Override
    public String getProperty(RepoPath repoPath, String key) {
        // Returns whatever Repositories gives, including null; the manager wraps this in Optional
        // to treat null as a missing property.
        return repositories.getProperty(repoPath, key);
    }

    @Override
    public void setProperty(RepoPath repoPath, String key, String value) {
        repositories.setProperty(repoPath, key, value);
    }

    @Override
    public void deleteProperty(RepoPath repoPath, String key) {
        repositories.deleteProperty(repoPath, key);
    }
}
