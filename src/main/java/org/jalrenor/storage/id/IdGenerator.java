package org.jalrenor.storage.id;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.jalrenor.storage.DatabaseHelper;
import org.jalrenor.storage.JFrogDataSource;
import org.jalrenor.storage.JdbcHelper;
import org.jalrenor.storage.StorageException;

/**
 * Generates unique ids of one index type, kept in a table with the columns
 * {@code index_type} and {@code current_id} (the highest id handed out or reserved so far).
 * On construction the row of the index type is read, or created with 0, and passed to
 * {@link #initializeIndex(long)}.
 */
public abstract class IdGenerator {

    private final JdbcHelper jdbcHelper;
    private final long step;
    private final String tableName;
    private final String indexType;

    protected IdGenerator(JFrogDataSource dataSource, long step, String tableName, String indexType) {
        this(new DatabaseHelper(dataSource), step, tableName, indexType);
    }

    protected IdGenerator(DatabaseHelper databaseHelper, long step, String tableName, String indexType) {
        // Zero or a negative step is rejected before any database access.
        if (step <= 0) {
            throw new IllegalArgumentException("Step must be positive: " + step);
        }
        this.jdbcHelper = databaseHelper.getJdbcHelper();
        this.step = step;
        this.tableName = tableName;
        this.indexType = indexType;
        // This runs before the subclass constructor. Subclass fields are still at their defaults
        // here, and their initializers run afterwards, overwriting anything initializeIndex set.
        initializeIndex(readOrCreateCurrentId());
    }

    private long readOrCreateCurrentId() {
        String select = "SELECT current_id FROM " + tableName + " WHERE index_type = ?";
        try {
            try (ResultSet rs = jdbcHelper.executeSelect(select, indexType)) {
                if (rs.next()) {
                    return rs.getLong(1);
                }
            }
            // There is no row for this index type yet, so it starts at 0.
            try {
                jdbcHelper.executeUpdate("INSERT INTO " + tableName + " (index_type, current_id) VALUES (?, ?)",
                        indexType, 0L);
                return 0L;
            } catch (SQLException e) {
                // Another instance may have created the row first
                try (ResultSet rs = jdbcHelper.executeSelect(select, indexType)) {
                    if (rs.next()) {
                        return rs.getLong(1);
                    }
                }
                // Still no row, so the insert failure is the cause and is rethrown.
                throw e;
            }
        } catch (SQLException e) {
            // Every SQL failure here ends construction with an unchecked StorageException.
            throw new StorageException("Failed to initialize the unique id of type '" + indexType + "'", e);
        }
    }

    /**
     * Called once, from the constructor, with the stored current id.
     */
    protected abstract void initializeIndex(long currentValue);

    /**
     * @return the next unique id, never 0
     */
    public abstract long nextId();

    protected long step() {
        return step;
    }

    protected String tableName() {
        return tableName;
    }

    protected String indexType() {
        return indexType;
    }

    protected JdbcHelper jdbcHelper() {
        return jdbcHelper;
    }
}
