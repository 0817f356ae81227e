package org.jalrenor.metadata.client.rest;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import lombok.Data;

import java.util.List;

/**
 * Result of a search: the page of matching items and its range within all matches.
 */
@Data
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public class SearchResponse<T> {
    private List<T> results;
    private Range range;

    @Data
    @JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
    public static class Range {
        /**
         * Offset of the first returned item among all matches.
         */
        private int startPos;
        /**
         * Offset after the last returned item.
         */
        private int endPos;
        /**
         * Number of all matches, before offset and limit.
         */
        private int total;
        /**
         * The limit asked for, or null for none.
         */
        private Integer limit;
    }
}
