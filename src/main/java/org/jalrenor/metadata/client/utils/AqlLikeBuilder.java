package org.jalrenor.metadata.client.utils;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.Builder;
import org.jalrenor.common.JsonUtils;
import org.jalrenor.metadata.client.model.MetadataAttribute;
import org.jalrenor.metadata.client.model.SortTypeEnum;

/**
 * Builds the text of a search query in the AQL-like form the metadata search API reads:
 *
 * packages.find({"name":"foo*"}).include("versions","licenses").sort({"$desc":["name"]}).offset(0).limit(10)
 *
 * find takes a JSON object of field (a dotted path into the item) to value ("*" and "?" are wildcards);
 * include names the list attributes to return (all when absent); sort defaults to ascending; limit is
 * left out when null.
 */
@Builder
public class AqlLikeBuilder {
    private final String collection;
    private final Map<String, String> filters;
    private final List<MetadataAttribute> includes;
    private final SortTypeEnum sortType;
    private final List<String> sortAttributes;
    private final Integer limit;
    private final int offset;

    public String query() {
        JsonUtils json = JsonUtils.getInstance();
        StringBuilder query = new StringBuilder(collection).append(".find(")
                .append(filters == null || filters.isEmpty() ? "{}" : json.valueToString(filters)).append(")");
        if (includes != null && !includes.isEmpty()) {
            query.append(".include(").append(includes.stream()
                    .map(attribute -> json.valueToString(attribute.getAttributeName()))
                    .collect(Collectors.joining(","))).append(")");
        }
        if (sortAttributes != null && !sortAttributes.isEmpty()) {
            // Locale.ROOT keeps "$asc" and "$desc" independent of the default locale. Example: no
            // sort type with ["name"] gives .sort({"$asc":["name"]}). A sort type without sort
            // attributes writes no sort.
            String direction = "$" + (sortType == null ? SortTypeEnum.ASC : sortType).name().toLowerCase(Locale.ROOT);
            query.append(".sort({").append(json.valueToString(direction)).append(":")
                    .append(json.valueToString(sortAttributes)).append("})");
        }
        // Offset is always written and is 0 when unset. Limit is written only when set.
        query.append(".offset(").append(offset).append(")");
        if (limit != null) {
            query.append(".limit(").append(limit).append(")");
        }
        return query.toString();
    }
}
