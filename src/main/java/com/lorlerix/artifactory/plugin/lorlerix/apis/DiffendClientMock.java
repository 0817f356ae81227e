/*
 * Serves diffend answers from two JSON files in a given directory instead of over HTTP. The
 * constructor reads both files once; batchQuery returns the parsed blocked-package map, and
 * libraryQuery looks up a status by a registry:package:version key, falling back to ALLOWED when
 * the key is absent.
 */
package com.lorlerix.artifactory.plugin.lorlerix.apis;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lorlerix.artifactory.plugin.common.logger.LoggerManager;
import com.lorlerix.artifactory.plugin.engine.diffend.enums.DiffendStatus;
import com.lorlerix.artifactory.plugin.lorlerix.Models.BatchPackage;
import com.lorlerix.artifactory.plugin.lorlerix.Models.QueryPackage;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;

public class DiffendClientMock implements IDiffendClient {

    private final Logger logger = LoggerManager.getLogger();

    /**
     * Joins registry, package and version with colons; lookups hit only when QueryPackage.toString
     * builds its keys in the same form.
     */
    private static final String namePattern = "{0}:{1}:{2}";

    private final Map<String, DiffendStatus> queryPackagesMap;
    private final Map<String, BatchPackage> batchPackageMap;

    public DiffendClientMock(String path) throws IOException {
        queryPackagesMap = new HashMap<>();

        // The batch file is read before the query file; an IOException from either propagates and
        // no instance is created.
        batchPackageMap = parseBatchMockJSON(path);
        for(QueryPackage p: parseQueryMockJSON(path)) {
            String key = p.toString();
            String result = p.getResult();
            // A later entry with the same key overwrites an earlier one.
            queryPackagesMap.put(key, DiffendStatus.getByValue(result));
        }
    }

    @Override
    public LibraryQueryResponse libraryQuery(String registry, String packageName, String version) {
        // Prepare query response
        LibraryQueryResponse res = new LibraryQueryResponse();
            // Search for mock query package JSON file
        String key = MessageFormat.format(namePattern, registry, packageName, version);
        // A null lookup falls through to ALLOWED, so versions missing from the file are never
        // blocked by this path.
        DiffendStatus status = queryPackagesMap.get(key);
        if (status != null) {
            res.setStatus(status.getValue());
            return res;
        }
            // Default status if not found
        res.setStatus(DiffendStatus.ALLOWED.getValue());
        return res;
    }

    @Override
    public Map<String, BatchPackage> batchQuery() {
        // Same map on every call; it is never refreshed after construction.
        return batchPackageMap;
    }

    // Parse Batch Package JSON mock file function
    private Map<String, BatchPackage> parseBatchMockJSON(String path) throws IOException {
        List<BatchPackage> packages;
        File file = null;
        try{
            // The file name is resolved inside the directory given to the constructor.
            file = new File(path, "diffend-batch-mock.json");

            // Read JSON file using Jackson API
            ObjectMapper objectMapper = new ObjectMapper();
            packages = objectMapper.readValue(file, new TypeReference<List<BatchPackage>>() {});
        }finally {
            logger.info("Successfully parsed Batch JSON mock file {}", file);
        }
        // distinct removes equal packages; toMap throws IllegalStateException if two unequal ones
        // share a toString key.
        return packages.stream().distinct().collect(Collectors.toMap(BatchPackage::toString, Function.identity()));
    }

    // Parse Query JSON mock file function
    private List<QueryPackage> parseQueryMockJSON(String path) throws IOException {
        List<QueryPackage> packages;
        File file = null;
        try{
            file = new File(path, "diffend-query-mock.json");

            // Read JSON file using Jackson API
            ObjectMapper objectMapper = new ObjectMapper();
            packages = objectMapper.readValue(file, new TypeReference<List<QueryPackage>>() {});
        }finally {
            logger.info("Successfully parsed Query JSON mock file {}", file);
        }
        return packages;
    }
}
