package org.jalrenor.storage.util.querybuilder;

/**
 * Builds a sql query from its parts
 *
 */
public interface IQueryBuilder {

    /**
     * from and limit are boxed, so either can be passed as null.
     */
    String build(String column, String quoteLeft, String quoteRight, String table, String content, String rootId, String where,
                 String filterValue, String query, Long from, Long limit);

}
