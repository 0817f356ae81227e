package com.lorlerix.artifactory.plugin.lorlerix.apis;

import com.lorlerix.artifactory.plugin.lorlerix.Models.BatchPackage;

import java.util.Map;

/**
 * Implemented by the live client and by the mock, so either can be used.
 */
public interface IDiffendClient {
    /**
     * Get a single library status from diffend
     *
     * @param registry      Registry / Repository Manager
     * @param packageName   Package name
     * @param version       Version of that package
     * @return LibraryQueryResponse object
     */
    LibraryQueryResponse libraryQuery(String registry, String packageName, String version);

    /**
     * Return map of BatchPackage objects containing information of multiple blocked packages
     */
    Map<String, BatchPackage> batchQuery();
}
