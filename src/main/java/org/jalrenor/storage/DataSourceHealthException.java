package org.jalrenor.storage;

/**
 * Thrown by {@link JFrogDataSource#health()} when the data source can not serve connections.
 */
public class DataSourceHealthException extends Exception {

    public DataSourceHealthException(String message) {
        super(message);
    }

    public DataSourceHealthException(String message, Throwable cause) {
        super(message, cause);
    }
}
