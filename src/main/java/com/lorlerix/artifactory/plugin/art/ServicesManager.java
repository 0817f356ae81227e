/*
 * Holds the plugin-wide Artifactory APIs and service instances in static fields, all null until
 * init runs. init stores the raw APIs before constructing SearchesService and RepositoriesService
 * because their constructors read them back through the package-private getters.
 */
package com.lorlerix.artifactory.plugin.art;

import com.lorlerix.artifactory.plugin.artifactory.EmptyProxyGetter;
import com.lorlerix.artifactory.plugin.artifactory.ProxyGetter;
import com.lorlerix.artifactory.plugin.artifactory.ctx.ArtifactoryCtxAPIService;
import com.lorlerix.artifactory.plugin.artifactory.ctx.IArtifactoryCtxAPI;
import com.lorlerix.artifactory.plugin.artifactory.properties.ArtifactoryPropertiesAPIService;
import com.lorlerix.artifactory.plugin.artifactory.properties.IArtifactoryPropertiesAPI;

import org.artifactory.repo.Repositories;
import org.artifactory.search.Searches;

public class ServicesManager {
    private static Repositories repos;
    private static Searches search;
    private static String dir; // plugins home dir
    private static RepositoriesService repositoriesService;
    private static SearchesService searchesService;

    private static ProxyGetter proxyGetter;
    private static IArtifactoryCtxAPI ctxApi;
    private static IArtifactoryPropertiesAPI propertiesApi;

    public static void init(Repositories repositories, Searches searches, String pluginsDir) {
        repos = repositories;
        search = searches;
        dir = pluginsDir;

        // Must follow the three assignments above; if moved before them, the services would
        // capture a null API.
        searchesService = new SearchesService();
        repositoriesService = new RepositoriesService();
        // The context service gets a getter that returns null for every proxy name.
        proxyGetter = new EmptyProxyGetter();
        ctxApi = new ArtifactoryCtxAPIService(pluginsDir, proxyGetter);
        propertiesApi = new ArtifactoryPropertiesAPIService(repositories); 
    }

    /**
     * Package-private, so only classes in this package, such as the two services, reach the raw
     * API.
     */
    static Repositories getRepositoriesAPI() {
        return repos;
    }

    static Searches getSearchesAPI() {
        return search;
    }

    public static String getPluginsHomeDirectory() {
        return dir;
    }

    public static RepositoriesService getRepositoriesService() {
        return repositoriesService;
    }

    public static SearchesService getSearchesService() {
        return searchesService;
    }

}
