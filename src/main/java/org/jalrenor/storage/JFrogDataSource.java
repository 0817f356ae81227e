package org.jalrenor.storage;

import java.io.Closeable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.concurrent.Executor;

import javax.sql.DataSource;

public interface JFrogDataSource extends DataSource, Closeable {

    /**
     * Null means the driver's own default; a non-null executor must run tasks asynchronously.
     */
    default Executor getNetworkTimeoutExecutor() {
        //Caution: Implementors should not use a direct executor, that is,
        //will execute inline, since this method is called within internal
        //driver locks that might be held during socket read operations
        return null;
    }

    /**
     * Validates DataSource health.
     * Throws if there is an issue; it should be handled by the caller code and responded accordingly.
     *
     * @throws DataSourceHealthException if there was any error during the health check
     */
    default void health() throws DataSourceHealthException {
        // Opening and closing a connection is the whole check; no query is run.
        try (Connection ignored = getConnection()) {
            // only checks that a connection can be obtained
        } catch (SQLException e) {
            throw new DataSourceHealthException("DataSource is not healthy: " + e.getMessage(), e);
        }
    }

}
