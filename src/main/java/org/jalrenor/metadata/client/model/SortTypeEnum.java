package org.jalrenor.metadata.client.model;

/**
 * Sort direction of a search; the name in lower case is the sort operator of the query ("$asc").
 */
public enum SortTypeEnum {
    /**
     * AqlLikeBuilder uses ASC when no sort type is given.
     */
    ASC,
    DESC
}
