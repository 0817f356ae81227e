package com.lorlerix.artifactory.plugin.artifactory;

import org.artifactory.repo.Repositories;
import org.artifactory.search.Searches;

/**
 * Artifactory's services and APIs manager
 *
 */
public class ServicesManager {
    /**
     * Static state: getters return null until init has run.
     */
    private static Repositories repos;
    private static Searches search;
    private static String dir;
    private static RepositoriesService repositoriesService;
    private static SearchesService searchesService;
    private static PropertiesService propertiesService;

    /**
     * Init method which builds and wraps all necessary services to outer.
     *
     * @param repositories an {@code Repositories} object
     * @param searches     an {@code Searches} object
     * @param pluginsDir   the plugins home directory
     */
    public static void init(Repositories repositories, Searches searches, String pluginsDir) {
        ServicesManager.repos = repositories;
        ServicesManager.search = searches;
        dir = pluginsDir;

        // SearchesService is built first; RepositoriesService reads the APIs and config in its
        // constructor, so the fields above must be set before this point.
        searchesService = new SearchesService();
        repositoriesService = new RepositoriesService();
        propertiesService = new PropertiesService();
    }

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

    public static PropertiesService getPropertiesService() {
        return propertiesService;
    }
}
