/*
 * Runs package and version searches against the search endpoint. Each public method turns its
 * filters, returned fields, sort settings and limit into a query string through buildSearchQuery.
 * It then posts that string with the base client's typed post for the matching element type. An
 * empty result comes back as null rather than an empty response.
 */
package org.jalrenor.metadata.client;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.jalrenor.metadata.client.http.MetadataHttpClient;
import org.jalrenor.metadata.client.model.MetadataAttribute;
import org.jalrenor.metadata.client.model.MetadataElement;
import org.jalrenor.metadata.client.model.MetadataPackage;
import org.jalrenor.metadata.client.model.MetadataVersion;
import org.jalrenor.metadata.client.model.SortTypeEnum;
import org.jalrenor.metadata.client.rest.SearchResponse;
import org.jalrenor.metadata.client.utils.AqlLikeBuilder;

/**
 * Implementation of a search API client.
 */
public class SearchClientImpl extends MetadataClientBaseImpl<SearchClient> implements SearchClient {

    private static final String SEARCH = "search";

    public SearchClientImpl(MetadataHttpClient metadataHttpClient) {
        super(metadataHttpClient);
    }

    @Override
    public SearchResponse<MetadataPackage> packages(Map<String, String> filters, List<MetadataAttribute> fields,
                                                    SortTypeEnum sortType, List<String> sortAttributes, Integer limit) {
        // The PACKAGE element selects the collection the query runs against; versions() does the
        // same with VERSION.
        String searchQuery = buildSearchQuery(MetadataElement.PACKAGE, filters, fields, sortType, sortAttributes, limit);
        Optional<SearchResponse<MetadataPackage>> searchResponse = postPackage(SEARCH, searchQuery);
        // An empty Optional from the post is returned as null, so callers must check for null.
        return searchResponse.orElse(null);
    }

    @Override
    public SearchResponse<MetadataVersion> versions(Map<String, String> filters, List<MetadataAttribute> fields,
                                                     SortTypeEnum sortType, List<String> sortAttributes, Integer limit) {
        String searchQuery = buildSearchQuery(MetadataElement.VERSION, filters, fields, sortType, sortAttributes, limit);
        Optional<SearchResponse<MetadataVersion>> searchResponse = postVersion(SEARCH, searchQuery);
        return searchResponse.orElse(null);
    }

    private String buildSearchQuery(MetadataElement metadataElement, Map<String, String> filters, List<MetadataAttribute> fields,
                                    SortTypeEnum sortType, List<String> sortAttributes, Integer limit ) {
        // Offset is fixed at 0, so every search returns only the first page of at most limit
        // results; there is no way here to ask for later pages.
        return AqlLikeBuilder.builder().collection(metadataElement.getCollectionName()).filters(filters).
                includes(fields).sortType(sortType).sortAttributes(sortAttributes).
                limit(limit).offset(0).build().query();
    }
}
