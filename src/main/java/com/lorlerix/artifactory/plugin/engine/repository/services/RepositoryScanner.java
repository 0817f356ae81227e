/*
 * Fetches LorleRix dependency data for the artifacts of each supported repository and stores it as
 * artifact properties, one repository at a time in list order.
 */
package com.lorlerix.artifactory.plugin.engine.repository.services;

import com.lorlerix.artifactory.plugin.artifactory.PropertiesService;
import com.lorlerix.artifactory.plugin.artifactory.ServicesManager;
import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.repository.entities.Repository;
import com.lorlerix.artifactory.plugin.lorlerix.LorleRixManager;

import java.util.List;

import org.slf4j.Logger;

public class RepositoryScanner {

    /* --- Static members --- */

    private static final Logger logger = LoggerManager.getLogger();

    /* --- Static methods --- */

    public static void runRepositoriesScanner(List<Repository> repositories) {
        for (Repository repository : repositories) {
            runRepositoryScanner(repository);
        }
    }

    public static void runRepositoryScanner(Repository repository) {
        // A repository with no configuration, a virtual type or the docker package type is logged
        // and skipped before any dependency data is fetched.
        if (!repository.isSupported()) {
            logger.warn("Repository '" + repository.getKey() + "' is not supported for LorleRix scanner");
            return;
        }

        // Get LorleRix dependency data for repository's artifacts
        LorleRixManager.repoArtifactsGetWssDependencyData(repository);

        // Populate LorleRix dependency data in artifacts properties
        final PropertiesService propertiesService = ServicesManager.getPropertiesService();
        // Properties are written right after the fetch for this repository, so each repository is
        // fully handled before the next one starts.
        propertiesService.populateRepoArtifactsInfoProperties(repository);
    }
}
