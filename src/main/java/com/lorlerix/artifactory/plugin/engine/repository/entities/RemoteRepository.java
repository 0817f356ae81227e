/*
 * Loads its configuration from the repositories service on the first getRepoConfiguration call and
 * reuses it afterwards.
 */
package com.lorlerix.artifactory.plugin.engine.repository.entities;

import com.lorlerix.artifactory.plugin.artifactory.RepositoriesService;
import com.lorlerix.artifactory.plugin.artifactory.ServicesManager;

import org.artifactory.repo.HttpRepositoryConfiguration;

public class RemoteRepository extends Repository {

    public RemoteRepository(String key) {
        super(key);
    }

    @Override
    public HttpRepositoryConfiguration getRepoConfiguration() {

        if (this.repoConfiguration == null) {
            RepositoriesService service = ServicesManager.getRepositoriesService();
            this.repoConfiguration = service.getRepositoryConfiguration(this.key);
        }
        // The cast throws ClassCastException if the key resolves to a configuration that is not an
        // HTTP one.
        return (HttpRepositoryConfiguration) this.repoConfiguration;
    }
}
