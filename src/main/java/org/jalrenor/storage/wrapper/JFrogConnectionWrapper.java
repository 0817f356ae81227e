/*
 * Wraps a JDBC Connection in a dynamic proxy that intercepts setNetworkTimeout and
 * getNetworkTimeout and forwards every other call to the wrapped connection. The timeout calls do
 * nothing, and the getter returns 0, in four cases: timeouts are disabled, the database is Derby,
 * the driver is Oracle of major version 11 or lower, or it is MSSQL below major version 6. The
 * last timeout applied is cached, so setting the same value again skips the driver.
 */
package org.jalrenor.storage.wrapper;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.concurrent.Executor;

import org.jalrenor.storage.DbType;

/**
 * A connection wrapper for overriding network timeout settings.
 *
 */
public class JFrogConnectionWrapper implements InvocationHandler {

    private Connection connection;
    private DbType dbType;
    private boolean networkTimeoutEnabled;
    /**
     * Last timeout passed to the driver; it starts at 0, so setting 0 on a fresh proxy returns
     * without reaching the driver.
     */
    private int networkTimeoutConfigured;

    private JFrogConnectionWrapper(Connection connection, DbType dbType, boolean networkTimeoutEnabled) {
        this.connection = connection;
        this.dbType = dbType;
        this.networkTimeoutEnabled = networkTimeoutEnabled;
    }

    public static Connection newInstance(Connection con, DbType dbType, boolean networkTimeoutEnabled) {
        JFrogConnectionWrapper proxy = new JFrogConnectionWrapper(con, dbType, networkTimeoutEnabled);
        // The proxy implements only Connection and is defined in the wrapped connection's class
        // loader.
        return (Connection) Proxy.newProxyInstance(con.getClass().getClassLoader(), new Class[] {Connection.class}, proxy);
    }

    private void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
        if (!networkTimeoutEnabled || dbType == DbType.DERBY || networkTimeoutConfigured == milliseconds)
            return;
        if (isUnsupportedOracleDriver() || isUnsupportedMSSQLDriver())
            return;
        connection.setNetworkTimeout(executor,milliseconds);
        // Cached only after the driver call returns, so a failed call keeps the old value and a
        // retry reaches the driver again.
        networkTimeoutConfigured = milliseconds;
    }

    private int getNetworkTimeout() throws SQLException {
        if (!networkTimeoutEnabled || dbType == DbType.DERBY)
            return 0;
        if (isUnsupportedOracleDriver() || isUnsupportedMSSQLDriver())
            return 0;
        return connection.getNetworkTimeout();
    }

    private boolean isUnsupportedOracleDriver() throws SQLException {
        // Driver metadata is read on each timeout call rather than stored.
        return dbType == DbType.ORACLE && connection.getMetaData().getDriverMajorVersion() <= 11;
    }

    private boolean isUnsupportedMSSQLDriver() throws SQLException {
        return dbType == DbType.MSSQL && connection.getMetaData().getDriverMajorVersion() < 6;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if ("setNetworkTimeout".equals(method.getName())) {
            if (args.length != 2) {
                throw new IOException("Expected 2 arguments, however, got: " + args.length);
            }
            setNetworkTimeout((Executor)args[0], (Integer)args[1]);
            return null;
        }
        if ("getNetworkTimeout".equals(method.getName())) {
            return getNetworkTimeout();
        }
        try {
            // Rethrowing the cause gives callers the driver's own exception, such as SQLException,
            // instead of the reflection wrapper.
            return method.invoke(connection, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
