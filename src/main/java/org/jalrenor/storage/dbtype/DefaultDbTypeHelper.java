/*
 * Builds SQL text for batched statements by repeating a caller-supplied placeholder fragment
 * numberOfValues times, joined by commas. For multi-column conditions it instead joins one
 * parenthesised AND group per row with OR. Callers pass the table and column prefixes; only
 * executeUpdateQuery touches a database.
 */
package org.jalrenor.storage.dbtype;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This helper class holds implementations of SQL queries (insert, delete, select) for multiple columns/values
 */
public class DefaultDbTypeHelper implements DbSpecificHelper {

    private static final Logger log = LoggerFactory.getLogger(DefaultDbTypeHelper.class);

    @Override
    public String getInsertMultipleValuesSql(String tableAndFields, String valuesSql, int numberOfValues) {
        // For example "t (a, b)", "(?, ?)" and 3 give "INSERT INTO t (a, b) VALUES (?, ?), (?, ?),
        // (?, ?)". Zero values leaves nothing after VALUES.
        return "INSERT INTO " + tableAndFields + " VALUES " +
                IntStream.range(0, numberOfValues)
                        .mapToObj(i -> valuesSql)
                        .collect(Collectors.joining(", "));
    }

    @Override
    public String getDeleteMultipleValuesSql(String tableAndFields, String valuesSql, int numberOfValues) {
        // tableAndFields must end with whatever precedes IN. For example "t WHERE id", "?" and 2
        // give "DELETE FROM t WHERE id IN (?, ?)".
        return "DELETE FROM " + tableAndFields + " IN (" +
                IntStream.range(0, numberOfValues)
                        .mapToObj(i -> valuesSql)
                        .collect(Collectors.joining(", ")) +
                ")";
    }

    @Override
    public String getDeleteMultipleColumnsMultipleValuesSql(String tableAndOtherConditions,
            List<String> conditionColumns, int numberOfValues) {
        return "DELETE FROM " + tableAndOtherConditions +
                " " + buildWhereClause(conditionColumns, numberOfValues);
    }

    @Override
    public String getQueryMultipleValuesSql(String returnedValues, String tableAndFields, String valuesSql,
            int numberOfValues) {
        String values = IntStream.range(0, numberOfValues)
                .mapToObj(i -> valuesSql)
                .collect(Collectors.joining(", "));
        // Same shape as the delete above, with the returned columns placed after SELECT.
        return "SELECT " + returnedValues + " FROM " + tableAndFields + " IN (" + values + ")";
    }

    @Override
    public String getQueryMultipleColumnsMultipleValuesSql(String returnedValues, String tableAndOtherFields,
            List<String> conditionColumns, int numberOfValues) {
        return "SELECT " + returnedValues + " FROM " + tableAndOtherFields +
                " " + buildWhereClause(conditionColumns, numberOfValues);
    }

    @Override
    public void executeUpdateQuery(String query, Statement statement)
            throws SQLException {
        log.debug("Executing query: {}", query);
        statement.executeUpdate(query);
    }

    private String buildWhereClause(List<String> conditionColumns, int numberOfValues) {
        // Each row of values takes one marker per column. With 2 columns, 6 values make 3 groups
        // and 5 values throw. An empty column list fails here with an ArithmeticException from the
        // modulo by zero.
        if (numberOfValues % conditionColumns.size() != 0) {
            throw new IllegalArgumentException("numberOfValues % conditionColumns.size() should be 0");
        }
        // For example columns [a, b] and 4 values give "( a = ? AND b = ? ) OR ( a = ? AND b = ?
        // )".
        String line = "( " + String.join(" = ? AND ", conditionColumns) + " = ? )";
        return IntStream.range(0, numberOfValues/conditionColumns.size())
                .mapToObj(i -> line)
                .collect(Collectors.joining(" OR "));
    }
}
