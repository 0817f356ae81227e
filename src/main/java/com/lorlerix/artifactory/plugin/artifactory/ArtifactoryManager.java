/*
 * Static facade over three manager classes for context, searches and properties, so plugin code
 * calls one class for property population, change searches, proxy lookup and policy reads.
 * initialize must run first: it installs a new API service in each manager, wiring the searches
 * and repositories APIs and the caller's proxy getter. The other methods delegate straight to the
 * matching manager, adding no logic beyond the proxy call's Optional wrapping.
 */
package com.lorlerix.artifactory.plugin.artifactory;

import com.lorlerix.artifactory.plugin.artifactory.ctx.ArtifactoryCtxAPIService;
import com.lorlerix.artifactory.plugin.artifactory.ctx.ArtifactoryCtxManager;
import com.lorlerix.artifactory.plugin.artifactory.properties.ArtifactoryPropertiesAPIService;
import com.lorlerix.artifactory.plugin.artifactory.properties.ArtifactoryPropertiesManager;
import com.lorlerix.artifactory.plugin.artifactory.searches.ArtifactorySearchesAPIService;
import com.lorlerix.artifactory.plugin.artifactory.searches.ArtifactorySearchesManager;
import com.lorlerix.artifactory.plugin.common.policies.PolicyViolationStatus;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.Artifact;
import com.lorlerix.artifactory.plugin.engine.artifact.entities.ArtifactPolicy;
import com.lorlerix.artifactory.plugin.engine.repository.entities.Repository;

import java.io.File;
import java.net.Proxy;
import java.util.List;
import java.util.Optional;

import org.artifactory.repo.RepoPath;
import org.artifactory.repo.Repositories;
import org.artifactory.search.Searches;
import org.joda.time.DateTime;

public class ArtifactoryManager {

    /**
     * Unlike ServicesManager.init, the proxy getter comes from the caller rather than being fixed
     * to the empty getter.
     */
    public static void initialize(Repositories repositories, Searches searches, ProxyGetter proxyGetter, String pluginsDir) {
        ArtifactoryCtxManager.setCtxApi(new ArtifactoryCtxAPIService(pluginsDir, proxyGetter));
        ArtifactorySearchesManager.setSearchesApi(new ArtifactorySearchesAPIService(searches));
        ArtifactoryPropertiesManager.setPropertiesApi(new ArtifactoryPropertiesAPIService(repositories));
    }

    public static void populateArtifactInfoProperties(Artifact artifact) {
        ArtifactoryPropertiesManager.populateArtifactAllInfoProperties(artifact);
    }

    public static void populateArtifactPoliciesProperties(Artifact artifact) {
        ArtifactoryPropertiesManager.populateArtifactPolicyProperties(artifact);
    }

    public static void populateRepoArtifactsInfoProperties(Repository repository) {
        ArtifactoryPropertiesManager.populateRepoArtifactsInfoProperties(repository);
    }

    /**
     * The three property steps run in this fixed order: rejection status, last validation date,
     * then per-artifact policy properties.
     */
    public static void populateRepoArtifactsPoliciesProperties(Repository repository) {
        ArtifactoryPropertiesManager.populateRepoPoliciesRejectionStatus(repository);
        ArtifactoryPropertiesManager.populateRepoPoliciesLastValidationDate(repository);
        ArtifactoryPropertiesManager.populateRepoArtifactsPoliciesProperties(repository);
    }

    public static List<Artifact> getNewlyCreatedOrModifiedArtifacts(Repository repository) {
        return ArtifactorySearchesManager.getNewlyCreatedOrModifiedArtifacts(repository);
    }

    public static Optional<Proxy> getRemoteRepoProxy(String proxy) {
        try {
            // Optional.of throws NullPointerException on a null proxy, so both a null result and
            // any exception from the lookup end as an empty Optional, with nothing logged.
            return Optional.of(ArtifactoryCtxManager.getRemoteRepoProxy(proxy));
        }catch (Exception e) {
            return Optional.empty();
        }
    }

    public static File getArtifactoryPluginsDir() {
        return ArtifactoryCtxManager.getPluginsDir();
    }

    public static PolicyViolationStatus getPoliciesViolationStatusFromProperties(RepoPath repoPath) {
        return ArtifactoryPropertiesManager.getPoliciesViolationStatus(repoPath);
    }

    public static Optional<ArtifactPolicy> buildPolicyFromProperties(RepoPath repoPath) {
        return ArtifactoryPropertiesManager.getArtifactPolicy(repoPath);
    }

    public static Optional<DateTime> getPoliciesLastValidationDate(RepoPath repoPath) {
        return ArtifactoryPropertiesManager.getPoliciesLastValidationDate(repoPath);
    }
}
