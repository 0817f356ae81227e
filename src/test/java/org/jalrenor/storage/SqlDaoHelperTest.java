/*
 * Tests SqlDaoHelper over a store_items table with id, name and owner columns. Each test creates
 * the table fresh and drops it afterwards. The helper maps each row to "id:name", and its batch
 * size sets how many values each paginated statement takes. The tests cover create, find, update
 * and delete by property, paginated lookups, inserts and deletes, and the argument checks.
 */
package org.jalrenor.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SqlDaoHelperTest {

    private static final List<String> FIELDS = List.of("id", "name", "owner");

    @TempDir
    Path home;
    private JFrogDataSource ds;
    private DbType dbType;

    @BeforeEach
    void createTable() throws Exception {
        DbProperties props = TestDb.props(home);
        dbType = props.getDbType();
        ds = new DataSourceFactory().createDataSource(props);
        // The DROP first clears a table left by an earlier run against a shared external database;
        // TestDb ignores its failure.
        TestDb.ddl(ds, "DROP TABLE store_items",
                "CREATE TABLE store_items (id BIGINT PRIMARY KEY, name VARCHAR(64), owner BIGINT)");
    }

    @AfterEach
    void dropTable() throws Exception {
        TestDb.ddl(ds, "DROP TABLE store_items");
        ds.close();
    }

    private SqlDaoHelper<String> dao(int batchSize) {
        // The mapper reads only id and name, so a NULL name prints as "null".
        return new SqlDaoHelper<>(new JdbcHelper(ds), dbType, "store_items",
                rs -> rs.getLong("id") + ":" + rs.getString("name"), batchSize);
    }

    @Test
    void createFindUpdatePaginateAndDelete() throws Exception {
        SqlDaoHelper<String> dao = dao(2);
        for (long id = 1; id <= 5; id++) {
            assertEquals(1, dao.create(FIELDS, id, "n" + id, 7L));
        }
        assertEquals(Optional.of("3:n3"), dao.findFirstByProperty("id", 3L));
        // Setting name to null is accepted; the next lookup reads it back as "3:null".
        assertEquals(1, dao.updateByProperty(Pair.of("id", 3L), Pair.of("name", null)));
        assertEquals(Optional.of("3:null"), dao.findFirstByProperties(List.of("id", "owner"), 3L, 7L));

        // 6 keys in batches of 2: three queries, one key without a row
        assertEquals(Set.of("1:n1", "2:n2", "3:null", "4:n4", "5:n5"),
                Set.copyOf(dao.findByFieldWithPagination("*", "store_items WHERE id", Set.of(1L, 2L, 3L, 4L, 5L, 9L))));

        Long[] more = {6L, 7L, 8L};
        // Inserts ids 6, 7 and 8 in one batch of three. The lambda turns each id into its row
        // values (id, "p"+id, owner 8), and the result is the number of rows written.
        assertEquals(3, dao.paginationCreate("store_items (id, name, owner)", 3, id -> Stream.of(id, "p" + id, 8L), more));
        assertEquals(List.of("7:p7"), dao.findAllByProperty("name", "p7"));
        // buildDecorator(8L) binds owner 8 to the leading placeholder in each batch. With batch
        // size 1 this runs three one-row deletes, which total 3.
        assertEquals(3, dao.paginationDelete("store_items WHERE owner = ? AND id", 1, Stream::of,
                SqlDaoHelper.buildDecorator(8L), more));

        assertEquals(1, dao.deleteByProperty("id", 1L));
        // Rows 2 to 5 remain, all with owner 7: rows 6 to 8 and row 1 are gone.
        assertEquals(4, dao.executeCount("SELECT COUNT(*) FROM store_items WHERE owner = ?", 7L));
        assertEquals(4, dao.deleteAll());
        assertTrue(dao.getAll().isEmpty());
    }

    @Test
    void batchesAndMultiColumnConditions() throws Exception {
        // Batch size 1 gives one value set per statement. Below, the flat list holds (id, name)
        // pairs, and (2, "other") matches no row, so only rows 1 and 3 return.
        SqlDaoHelper<String> dao = dao(1);
        for (long id = 1; id <= 3; id++) {
            dao.create(FIELDS, id, "n" + id, 10L * id);
        }
        // a batch smaller than the column count still queries one row per statement
        assertEquals(List.of("1:n1", "3:n3"), dao.findByMultiColumnQueryWithPagination("*", "store_items WHERE",
                List.of("id", "name"), List.of(1L, "n1", 3L, "n3", 2L, "other")));
        assertEquals(Map.of(1L, "n1", 2L, "n2"),
                dao.findValuesByProperties(rs -> rs.getLong("id"), rs -> rs.getString("name"), "id", List.of(1L, 2L)));
        // Row 2 was created with owner 20 (10 * 2), so exactly this row gets name y and owner 5.
        assertEquals(1, dao.updateByProperties(List.of("id", "owner"), Stream.of(2L, 20L),
                List.of("name", "owner"), Stream.of("y", 5L)));
        assertEquals(Optional.of("y"), dao.findFirstValueByProperty(rs -> rs.getString("name"), "owner", 5L));
        // Row 2 meets both conditions after the update, so one row is deleted.
        assertEquals(1, dao.deleteByProperties(List.of(Pair.of("id", 2L), Pair.of("name", "y"))));
    }

    @Test
    void mismatchedFieldsAndValuesOrBadBatchAreRejected() {
        SqlDaoHelper<String> dao = dao(2);
        // Three fields but only two values.
        assertThrows(IllegalStateException.class, () -> dao.create(FIELDS, 1L, "a"));
        assertThrows(IllegalStateException.class, () -> dao.findFirstByProperties(List.of("id"), 1L, 2L));
        assertThrows(IllegalStateException.class, () -> dao.updateByProperties(List.of("id"), Stream.of(1L),
                List.of("name"), Stream.of()));
        // The batch size is checked in the constructor, so dao(0) itself throws.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> dao(0));
        assertTrue(e.getMessage().contains("batch size"), e.getMessage());
    }
}
