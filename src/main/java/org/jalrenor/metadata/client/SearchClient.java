package org.jalrenor.metadata.client;

import java.util.List;
import java.util.Map;

import org.jalrenor.metadata.client.model.MetadataAttribute;
import org.jalrenor.metadata.client.model.MetadataPackage;
import org.jalrenor.metadata.client.model.MetadataVersion;
import org.jalrenor.metadata.client.model.SortTypeEnum;
import org.jalrenor.metadata.client.rest.SearchResponse;

/**
 * Interface for search API.
 */
public interface SearchClient extends MetadataClientBase<SearchClient> {

    /**
     * Find packages by attributes.
     *
     * @param filters       Filters to use in search.
     * @param fields        List of fields to include in result set.
     * @param sortType      Type of sort request.
     * @param sortAttribute The fields to sort on.
     * @param limit         The maximum number of results to return.
     * @return              A {@link SearchResponse} {@link MetadataPackage}
     */
    SearchResponse<MetadataPackage> packages(Map<String, String> filters, List<MetadataAttribute> fields,
                                                    SortTypeEnum sortType, List<String> sortAttribute, Integer limit);

    /**
     * Find versions by attributes.
     * @param filters       Filters to use in search.
     * @param fields        List of fields to include in result set.
     * @param sortType      Type of sort request.
     * @param sortAttribute The fields to sort on.
     * @param limit         The maximum number of results to return.
     * @return              A {@link SearchResponse} {@link MetadataVersion}
     */
    SearchResponse<MetadataVersion> versions(Map<String, String> filters, List<MetadataAttribute> fields,
                                                    SortTypeEnum sortType, List<String> sortAttribute, Integer limit);
}
