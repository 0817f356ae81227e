/*
 * Builds SQL strings for one table and runs them through JdbcHelper, turning each row into a V
 * with the readValue function given at construction. Single-row lookups read only the first row.
 * List lookups read every row into an unmodifiable list. Large lookups, inserts and deletes over
 * many values are cut into slices of at most batchSize elements, and the SQL for each slice comes
 * from the DB-specific helper chosen by dbType. Table and column names and query fragments are
 * concatenated into the SQL text; only values are bound as ? parameters.
 */
package org.jalrenor.storage;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nonnull;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.jetbrains.annotations.NotNull;
import org.jalrenor.common.ArgUtils;
import org.jalrenor.common.ThrowingFunction;

public class SqlDaoHelper<V> {

    private static final String SELECT_FROM = "SELECT * FROM ";
    private static final String WHERE = " WHERE ";
    private static final String SET = " SET ";
    private static final String DELETE_FROM = "DELETE FROM ";
    private static final String EQUALS_PARAM = " = ? ";

    private final JdbcHelper jdbcHelper;
    private final String tableName;
    private final DbType dbType;
    /**
     * Maps the row under the cursor to V; callers advance the cursor with next() before each call,
     * so it must not move the cursor itself.
     */
    private final ThrowingFunction<ResultSet, V, SQLException> readValue;
    /**
     * Upper bound on elements per batched statement; the constructor passes it through
     * ArgUtils.requirePositive.
     */
    private final int batchSize;

    public SqlDaoHelper(JdbcHelper jdbcHelper, DbType dbType, String tableName, ThrowingFunction<ResultSet, V, SQLException> readValue, int batchSize) {
        // Unlike the other arguments, dbType is not null-checked here; it is only read when a
        // batched method asks JdbcHelper for its DB-specific helper.
        this.dbType = dbType;
        this.jdbcHelper = Objects.requireNonNull(jdbcHelper, "jdbc helper is required");
        this.tableName = ArgUtils.requireNonBlank(tableName, "table name is required");
        this.readValue = Objects.requireNonNull(readValue, "readValue function is required");
        this.batchSize = ArgUtils.requirePositive(batchSize, "batch size must be positive");
    }

    @Nonnull
    public List<V> getAll() throws SQLException {
        return findAllByQuery(SELECT_FROM + tableName);
    }

    @Nonnull
    public Optional<V> findFirstByProperty(@Nonnull String property, @Nonnull Object value) throws SQLException {
        return findFirstValueByProperty(readValue, property, value);
    }

    @Nonnull
    public Optional<V> findFirstByProperties(@Nonnull List<String> fields, Object... values) throws SQLException {
        return findFirstValueByProperties(readValue, fields, values);
    }

    @NotNull
    public Optional<V> findFirstValueByProperties(ThrowingFunction<ResultSet, V, SQLException> readValue,
            @Nonnull List<String> fields,
            Object... values) throws SQLException {

        // A size mismatch fails before any SQL is built or sent, since every field needs exactly
        // one bound value.
        if (fields.size() != values.length) {
            throw new IllegalStateException("number of fields (" + fields.size() + ") didn't match number of values (" + values.length + ")");
        }
        // For fields [a, b] and table t this yields "SELECT * FROM t WHERE a =? AND b =?", and
        // values bind in list order.
        String query = fields.stream().map(key -> key + " =?")
                .collect(Collectors.joining(" AND ", SELECT_FROM + tableName + WHERE, ""));
        // Uses the readValue parameter, which shadows the field, so callers can supply another
        // reader.
        return findFirstValueByQuery(readValue, query, values);
    }

    @Nonnull
    public Optional<V> findFirstByQuery(@Nonnull String query, Object... params) throws SQLException {
        return findFirstValueByQuery(readValue, query, params);
    }

    @Nonnull
    public <T> Optional<T> findFirstValueByProperty(@Nonnull ThrowingFunction<ResultSet, T, SQLException> valueReader, @Nonnull String property, @Nonnull Object value) throws SQLException {
        String query = SELECT_FROM + tableName + WHERE + property + " = ?";
        return findFirstValueByQuery(valueReader, query, value);
    }

    @Nonnull
    public <T> Optional<T> findFirstValueByQuery(@Nonnull ThrowingFunction<ResultSet, T, SQLException> valueReader, @Nonnull String query, Object... params) throws SQLException {
        T value = null;
        try (ResultSet resultSet = jdbcHelper.executeSelect(query, params)) {
            // Only the first row is read. The query has no ORDER BY, so when several rows match,
            // the database decides which one is returned.
            if (resultSet.next()) {
                value = valueReader.apply(resultSet);
            }
        }
        // A reader that returns null gives an empty Optional, the same result as no matching row.
        return Optional.ofNullable(value);
    }

    @Nonnull
    public <K, T> Map<K, T> findValuesByProperties(
            @Nonnull ThrowingFunction<ResultSet, K, SQLException> keyReader,
            @Nonnull ThrowingFunction<ResultSet, T, SQLException> valueReader,
            @Nonnull String property, @Nonnull List<K> values) throws SQLException {

        Map<K, T> result = new HashMap<>();
        // An empty value list returns an empty map without querying, so no statement with zero
        // placeholders is built.
        if (values.isEmpty()) {
            return result;
        }
        // Works only through its side effect of filling result; the value put returns is ignored.
        // When two rows yield the same key, the later row overwrites the earlier one.
        ThrowingFunction<ResultSet, T, SQLException> resultCollector = resultSet ->
                result.put(keyReader.apply(resultSet), valueReader.apply(resultSet));

        // The fragment becomes "t WHERE property", and the DB-specific helper appends the
        // multi-value condition with one "?" per key in each batch.
        findByFieldWithPagination("*", tableName + WHERE + property, values, resultCollector);
        return result;
    }

    public int create(List<String> fields, Object... values) throws SQLException {
        if (fields.size() != values.length) {
            throw new IllegalStateException("number of fields (" + fields.size() + ") didn't match number of values (" + values.length + ")");
        }
        // For fields [a, b] this builds "INSERT INTO t (a,b) VALUES (?,?)". For a single field the
        // placeholder is "? " without parentheses.
        String fieldsToSet = "(" + String.join(",", fields) + ")";
        return jdbcHelper.executeUpdate("INSERT INTO " + tableName + " " + fieldsToSet + " VALUES " + buildValuesString(values.length), values);
    }

    /**
     * Each element of values is expanded by groupToValues into numberOfFields parameters. The
     * helper repeats valuesString once per element of a slice. Parameters pass through unchanged
     * (identity decorator).
     */
    public <T> int paginationCreate(String tableNameAndFields, int numberOfFields, Function<T, Stream<Object>> groupToValues, T[] values) throws SQLException {
        String valuesString = buildValuesString(numberOfFields);
        Function<Integer, String> sqlBuilder = subListSize ->
                jdbcHelper.getDbSpecificHelper(dbType).getInsertMultipleValuesSql(tableNameAndFields, valuesString, subListSize);
        return updatePagination(groupToValues, sqlBuilder, Function.identity(), values);
    }

    /**
     * Same slicing as paginationCreate, but paramsDecorator can reshape each slice's parameters.
     * An example is buildDecorator, which puts a user id in front.
     */
    public <T> int paginationDelete(String tableNameAndFields, int numberOfFields, Function<T, Stream<Object>> groupToValues, Function<Object[], Object[]> paramsDecorator, T[] values) throws SQLException {
        String valuesString = buildValuesString(numberOfFields);
        Function<Integer, String> sqlBuilder = subListSize ->
                jdbcHelper.getDbSpecificHelper(dbType).getDeleteMultipleValuesSql(tableNameAndFields, valuesString, subListSize);
        return updatePagination(groupToValues, sqlBuilder, paramsDecorator, values);
    }

    /**
     * The condition is built from conditionColumns instead of a placeholder group, so
     * groupToValues must emit one value per column for each element, in column order.
     */
    private <T> int paginationDeleteMultiColumnCondition(String tableNameAndOtherConditions, List<String> conditionColumns, Function<T, Stream<Object>> groupToValues, Function<Object[], Object[]> paramsDecorator, T[] values) throws SQLException {
        Function<Integer, String> sqlBuilder = subListSize ->
                jdbcHelper.getDbSpecificHelper(dbType).getDeleteMultipleColumnsMultipleValuesSql(tableNameAndOtherConditions, conditionColumns, subListSize);
        return updatePagination(groupToValues, sqlBuilder, paramsDecorator, values);
    }

    private <T> int updatePagination(Function<T, Stream<Object>> groupToValues, Function<Integer, String> sqlBuilder, Function<Object[], Object[]> paramsDecorator, T[] values) throws SQLException {

        List<T> fullList = Arrays.asList(values);
        if (fullList.isEmpty()) {
            return 0;
        }
        int res = 0;
        // Trace with batchSize 3 and 7 elements: slices are [0,3), [3,6) and [6,7), then passed
        // becomes 9, toIndex is 7, and the loop stops. With 6 elements, the step to passed 6 gives
        // toIndex 6, an empty slice, and the break below ends the loop.
        for (int passed = 0, toIndex = Math.min(batchSize + passed, fullList.size());
             passed <= toIndex;
             passed += batchSize, toIndex = Math.min(batchSize + passed, fullList.size())) {
            List<T> subList = fullList.subList(passed, toIndex);
            if (!subList.isEmpty()) {
                String query = sqlBuilder.apply(subList.size());
                // Flattening keeps element order, so the parameters line up with the placeholder
                // groups the SQL builder repeated for subList.size() elements.
                Object[] params = subList.stream().flatMap(groupToValues).toArray(Object[]::new);
                params = paramsDecorator.apply(params);
                // The result is the sum of the row counts reported by each batch's executeUpdate.
                res += jdbcHelper.executeUpdate(query, params);

            } else {
                break;
            }
        }
        return res;
    }

    private String buildValuesString(int numberOfFields) {
        // 1 gives "? ", and 3 gives "(?,?,?)".
        return numberOfFields == 1 ? "? " : "(" + StringUtils.repeat("?", ",", numberOfFields) + ")";
    }

    /**
     * Run multiple small queries to create one large queries
     *
     * @param returnValues     e.x. 'nameVal' or '*'
     * @param tableNameAndField e.x. 'tableName where nameVal'
     * @param fieldValues      - e.x. nameValues
     * @param <T>              - e.x. String
     * @return list of db-returned values for each query - e.x. rows values
     * @throws SQLException
     */
    public <T> List<V> findByFieldWithPagination(@Nonnull String returnValues, @Nonnull String tableNameAndField, Set<T> fieldValues) throws SQLException {
        // The collector appends one V per row across all batches. The list is wrapped unmodifiable
        // before it is returned.
        List<V> result = new ArrayList<>();
        ThrowingFunction<ResultSet, Boolean, SQLException> resultCollector = resultSet -> result.add(readValue.apply(resultSet));
        findByFieldWithPagination(returnValues, tableNameAndField, fieldValues, resultCollector);
        return Collections.unmodifiableList(result);
    }

    /**
     * Run multiple queries with on large queries
     *
     * @param returnValues     e.x. 'nameVal' or '*'
     * @param tableNameAndFields e.x. 'tableName where nameCol and parentCol'
     * @param columns      - e.x. ("nameCol","parentCol")
     * @param params           - e.x. {{aa,1}, {aa,2}, {bb, 2}, {cc, 3}}
     * @param <T>              - e.x. String
     * @return list of db-returned values for each query - e.x. rows values
     * @throws SQLException
     */
    public <T> List<V> findByMultiColumnQueryWithPagination(@Nonnull String returnValues, @Nonnull String tableNameAndFields, @Nonnull List<String> columns, Collection<T> params) throws SQLException {
        List<V> result = new ArrayList<>();
        ThrowingFunction<ResultSet, Boolean, SQLException> resultCollector = resultSet -> result.add(readValue.apply(resultSet));
        // The builder receives the number of flattened parameters in the slice, not the number of
        // tuples.
        Function<Integer, String> queryBuilder = i -> jdbcHelper.getDbSpecificHelper(dbType).getQueryMultipleColumnsMultipleValuesSql(returnValues, tableNameAndFields, columns, i);

        //make sure the batchSize is a multiple of the number of columns:
        batchApply(params, resultCollector, queryBuilder, Math.max(columns.size(), batchSize - (batchSize % columns.size())));
        return Collections.unmodifiableList(result);
    }

    /**
     * {@code params} will be splitted to sub collections according to {@link #batchSize}.
     * For each sub collection, {@code queryBuilder} will build a query with one
     * "?" placeholder per element of the sub collection.
     *
     * @param returnValues       e.x. 'nameVal' or '*' for select value(s)
     * @param tableNameAndFields e.x. 'tableName where nameVal' for select from table where conditions
     * @param params             e.x.  nameValues
     */
    private <T, V> void findByFieldWithPagination(@Nonnull String returnValues, @Nonnull String tableNameAndFields, Collection<T> params,
                                                  ThrowingFunction<ResultSet, V, SQLException> resultsCollector) throws SQLException {
        // One "?" per element of each slice, repeated by the DB-specific helper.
        Function<Integer, String> queryBuilder = i -> jdbcHelper.getDbSpecificHelper(dbType).getQueryMultipleValuesSql(returnValues, tableNameAndFields, "?", i);
        batchApply(params, resultsCollector, queryBuilder, batchSize);
    }

    /**
     * The batchSize parameter shadows the field, so findByMultiColumnQueryWithPagination can pass
     * its rounded size.
     */
    private <T, V> void batchApply(Collection<T> params, ThrowingFunction<ResultSet, V, SQLException> resultsCollector, Function<Integer, String> queryBuilder, int batchSize) throws SQLException {
        // Copying into a list lets any Collection, such as a Set, be sliced by index. Slice order
        // follows the collection's iterator.
        List<T> fullList = new ArrayList<>(params);
        if (fullList.isEmpty()) {
            return;
        }
        for (int passed = 0, toIndex = Math.min(batchSize + passed, fullList.size());
             passed <= toIndex;
             passed += batchSize, toIndex = Math.min(batchSize + passed, fullList.size())) {
            List<T> subList = fullList.subList(passed, toIndex);
            if (!subList.isEmpty()) {
                Object[] currentParams = subList.toArray();
                String query = queryBuilder.apply(subList.size());
                // Each batch's ResultSet is closed before the next batch runs. Every row is handed
                // to resultsCollector, and its return value is ignored.
                try (ResultSet resultSet = jdbcHelper.executeSelect(query, currentParams)) {
                    while (resultSet.next()) {
                        resultsCollector.apply(resultSet);
                    }
                }
            } else {
                break;
            }
        }
    }

    @Nonnull
    public List<V> findAllByProperty(@Nonnull String property, Object value) throws SQLException {
        // Binds one value to a single equality condition. Whether a null value matches anything
        // depends on the database's NULL handling.
        String query = SELECT_FROM + tableName + WHERE + property + " = ?";
        return findAllByQuery(query, value);
    }

    @Nonnull
    public List<V> findAllByQuery(@Nonnull String query, Object... params) throws SQLException {
        return findAllByQuery(query, readValue, params);
    }

    @Nonnull
    public <T> List<T> findAllByQuery(@Nonnull String query, ThrowingFunction<ResultSet, T, SQLException> converter, Object... params) throws SQLException {
        // Rows are appended in the order the ResultSet yields them, and the list is wrapped
        // unmodifiable on return.
        List<T> result = new LinkedList<>();
        try (ResultSet resultSet = jdbcHelper.executeSelect(query, params)) {
            while (resultSet.next()) {
                T entity = converter.apply(resultSet);
                result.add(entity);
            }
        }
        return Collections.unmodifiableList(result);
    }

    public int deleteAll() throws SQLException {
        // No WHERE clause, so every row of the table is deleted. The affected count is returned.
        return jdbcHelper.executeUpdate(DELETE_FROM + tableName);
    }

    public int executeUpdate(String query, Object... params) throws SQLException {
        return jdbcHelper.executeUpdate(query, params);
    }

    public int executeCount(String query, Object... params) throws SQLException {
        return jdbcHelper.executeSelectCount(query, params);
    }

    public int deleteByProperty(String property, Object value) throws SQLException {
        return jdbcHelper.executeUpdate(DELETE_FROM + tableName + WHERE + property + " = ?", value);
    }

    public int deleteByProperties(List<Pair<String, Object>> properties) throws SQLException {
        // For [(a,1),(b,2)] this gives "DELETE FROM t WHERE a = ? AND b = ?" with parameters 1, 2.
        // Both streams walk the same list, so the names and values stay aligned.
        return jdbcHelper.executeUpdate(DELETE_FROM + tableName + WHERE +
                properties.stream().map(pair -> pair.getLeft() + " = ?").collect(Collectors.joining(" AND ")),
                properties.stream().map(Pair::getRight).toArray());
    }

    public int updateByProperty(Pair<String, Object> findBy, Pair<String, Object> toUpdate) throws SQLException {
        // The new value is bound first because the SET placeholder comes before the WHERE
        // placeholder in the SQL text.
        return jdbcHelper.executeUpdate("UPDATE " + tableName + SET + toUpdate.getLeft() + " = ?" + WHERE + findBy.getLeft() + " = ?", toUpdate.getRight(), findBy.getRight());
    }

    public int updateByProperties(List<String> fieldsToFindBy, Stream<Object> valuesToFindBy, List<String> fieldsToUpdate, Stream<Object> updateValues) throws SQLException {
        // The update values go first to match the SET clause, which comes before WHERE. Both
        // streams are consumed here and cannot be reused by the caller.
        Object[] params = Stream.concat(updateValues, valuesToFindBy).toArray();
        int numberOfFields = fieldsToUpdate.size() + fieldsToFindBy.size();
        if (numberOfFields != params.length) {
            throw new IllegalStateException("number of fields (" + numberOfFields + ") didn't match number of values (" + params.length + ")");
        }
        return jdbcHelper.executeUpdate("UPDATE " + tableName + buildSetClause(fieldsToUpdate) + buildWhereClause(fieldsToFindBy), params);
    }

    private String buildWhereClause(List<String> columns) {
        // For [a, b] this gives " WHERE  ( a = ?  AND b = ?  ) ".
        return columns.stream().collect(Collectors.joining(EQUALS_PARAM + " AND ", WHERE + " ( ", EQUALS_PARAM + " ) "));
    }

    private String buildSetClause(List<String> columns) {
        // For [x, y] this gives " SET x = ?  , y = ? ".
        return columns.stream().collect(Collectors.joining(EQUALS_PARAM + " , ", SET, EQUALS_PARAM));
    }

    /**
     * The returned function puts userId in front of the parameters, so the SQL it is paired with
     * must have its user-id placeholder first. For example, [5, 6] becomes [userId, 5, 6]. An
     * empty array comes back unchanged, without the id.
     */
    public static Function<Object[], Object[]> buildDecorator(long userId) {
        return params -> {
            if (params.length == 0) {
                return params;
            }
            Object[] result = new Object[params.length + 1];
            result[0] = userId;
            System.arraycopy(params, 0, result, 1, params.length);
            return result;
        };
    }
}
