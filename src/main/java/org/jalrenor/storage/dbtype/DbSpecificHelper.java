package org.jalrenor.storage.dbtype;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

/**
 * Builds SQL text with repeated placeholders for batched statements; numberOfValues is how many
 * copies of the value or condition group are emitted.
 */
public interface DbSpecificHelper {

    /**
     * An insert statement for multiple values. The syntax is DB-specific, hence specialization
     */
    String getInsertMultipleValuesSql(String tableAndFields, String valuesSql, int numberOfValues);

    /**
     * A delete statement for multiple values. The syntax is DB-specific, hence specialization
     */
    String getDeleteMultipleValuesSql(String tableAndFields, String valuesSql, int numberOfValues);

    /**
     * A delete statement for multiple columns and multiple values. The syntax is DB-specific, hence specialization.
     */
    String getDeleteMultipleColumnsMultipleValuesSql(String tableAndOtherConditions, List<String> conditionColumns,
            int numberOfValues);

    /**
     * A query statement for multiple values. The syntax is DB-specific, hence specialization.
     */
    String getQueryMultipleValuesSql(String returnedValues, String tableAndFields, String valuesSql,
            int numberOfValues);

    /**
     * A query statement for multiple columns and multiple values. The syntax is DB-specific, hence specialization.
     */
    String getQueryMultipleColumnsMultipleValuesSql(String returnedValues, String tableAndOtherFields,
            List<String> conditionColumns, int numberOfValues);

    /**
     * Runs an already built statement text; callers supply and own the Statement.
     */
    void executeUpdateQuery(String query, Statement statement) throws SQLException;
}
