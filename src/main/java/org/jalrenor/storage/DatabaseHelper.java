package org.jalrenor.storage;

/**
 * Database access handed to services: the {@link JdbcHelper} over one data source.
 */
public class DatabaseHelper {

    private final JdbcHelper jdbcHelper;

    public DatabaseHelper(JFrogDataSource dataSource) {
        this.jdbcHelper = new JdbcHelper(dataSource);
    }

    public JdbcHelper getJdbcHelper() {
        return jdbcHelper;
    }
}
