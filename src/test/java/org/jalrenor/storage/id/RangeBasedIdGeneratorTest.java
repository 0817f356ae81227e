/*
 * Tests an id generator that hands out ids from ranges reserved in one row per index type of a
 * table. Each test gets a freshly created store_unique_ids table and drops it afterwards. The
 * cases check consecutive ids across two reservations, a second generator continuing after the
 * stored maximum, separate rows per index type, and StorageException on a failing call or a
 * missing table.
 */
package org.jalrenor.storage.id;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.jalrenor.storage.DatabaseHelper;
import org.jalrenor.storage.JFrogDataSource;
import org.jalrenor.storage.JdbcHelper;
import org.jalrenor.storage.StorageException;
import org.jalrenor.storage.TestDb;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RangeBasedIdGeneratorTest {

    @TempDir
    Path home;
    private JFrogDataSource ds;

    @BeforeEach
    void createTable() throws Exception {
        ds = TestDb.dataSource(home);
        // Drops any earlier table first so every test starts from an empty one.
        TestDb.ddl(ds, "DROP TABLE store_unique_ids",
                "CREATE TABLE store_unique_ids (index_type VARCHAR(32) PRIMARY KEY, current_id BIGINT)");
    }

    @AfterEach
    void dropTable() throws Exception {
        TestDb.ddl(ds, "DROP TABLE store_unique_ids");
        // The data source is closed only after the drop, which still needs it.
        ds.close();
    }

    @Test
    void idsComeFromConsecutiveReservedRanges() throws Exception {
        // With 3 as the second argument, ids 1 to 4 need two reservations: the first stores 3 for
        // ids 1–3, and the fourth id reserves 4–6 and stores 6.
        RangeBasedIdGenerator generator = new RangeBasedIdGenerator(ds, 3, "store_unique_ids", "general", 3);
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            ids.add(generator.nextId());
        }
        assertEquals(List.of(1L, 2L, 3L, 4L), ids);
        assertEquals(6, currentId("general"));
    }

    @Test
    void secondGeneratorRereadsTheStoredMaxAndContinuesAfterIt() throws Exception {
        // The first generator reserves 1–10 and stores 10; the second reads 10 and reserves 11–20,
        // so it returns 11 and stores 20.
        new RangeBasedIdGenerator(ds, 10, "store_unique_ids", "node", 2).nextId();
        // Built from a DatabaseHelper wrapping the same data source, so this constructor is
        // exercised too.
        RangeBasedIdGenerator other = new RangeBasedIdGenerator(new DatabaseHelper(ds), 10, "store_unique_ids", "node", 2);
        assertEquals(11, other.nextId());
        assertEquals(20, currentId("node"));
        // other index types keep their own row
        assertEquals(1, new RangeBasedIdGenerator(ds, 10, "store_unique_ids", "other", 2).nextId());
    }

    @Test
    void failuresSurfaceAsStorageException() throws Exception {
        // The test expects nextId to fail with StorageException when the last argument is 0.
        RangeBasedIdGenerator noRetries = new RangeBasedIdGenerator(ds, 5, "store_unique_ids", "general", 0);
        assertThrows(StorageException.class, noRetries::nextId);
        // The constructor itself throws for a missing table, so it already touches the table when
        // built.
        assertThrows(StorageException.class, () -> new RangeBasedIdGenerator(ds, 5, "no_such_table", "general", 3));
    }

    private long currentId(String indexType) throws Exception {
        // executeSelectCount returns the single current_id value of the given row.
        return new JdbcHelper(ds).executeSelectCount("SELECT current_id FROM store_unique_ids WHERE index_type = ?", indexType);
    }
}
