/*
 * Wraps a JFrogDataSource in a dynamic proxy whose getConnection returns connections wrapped by
 * JFrogConnectionWrapper with a one-hour network timeout. That timeout is applied through an
 * executor shared by all connections of this wrapper. The executor exists only when network
 * timeouts are enabled, which is the default: MySQL gets a runner on the calling thread, other
 * databases a thread pool, and the pool is shut down when close is called on the proxy. unwrap and
 * isWrapperFor answer for the wrapped data source, and calls the proxy does not intercept are
 * forwarded to it.
 */
package org.jalrenor.storage.wrapper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.sql.DataSource;

import org.jalrenor.storage.DbProperties;
import org.jalrenor.storage.DbType;
import org.jalrenor.storage.JFrogDataSource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JFrogDataSourceWrapper implements InvocationHandler {

    private static final Logger logger = LoggerFactory.getLogger(JFrogDataSourceWrapper.class);

    /**
     * Null when timeouts are disabled; the connection wrapper then returns before using it.
     */
    private Executor networkTimeoutExecutor;
    private DataSource dataSource;
    private DbType dbType;
    private boolean networkTimeoutEnabled;

    private JFrogDataSourceWrapper(DataSource dataSource, DbProperties dbProps) {
        this.dataSource = dataSource;
        dbType = dbProps.getDbType();
        networkTimeoutEnabled = dbProps.getBooleanProperty("networkTimeoutEnabled", true);
        if (networkTimeoutEnabled) {
            networkTimeoutExecutor = createNetworkTimeoutExecutor(dbProps);
        }
    }

    public static JFrogDataSource newInstance(JFrogDataSource dataSource, DbProperties dbProps) {
        JFrogDataSourceWrapper proxy = new JFrogDataSourceWrapper(dataSource, dbProps);
        return (JFrogDataSource) Proxy.newProxyInstance(dataSource.getClass().getClassLoader(),
                new Class[]{JFrogDataSource.class}, proxy);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if ("getConnection".equals(method.getName())) {
            return getConnection();
        } else if ("getNetworkTimeoutExecutor".equals(method.getName())) {
            return networkTimeoutExecutor;
        } else if ("unwrap".equals(method.getName())) {
            return unwrap((Class<?>)args[0]);
        } else if ("isWrapperFor".equals(method.getName())) {
            return isWrapperFor((Class<?>)args[0]);
        } else if ("close".equals(method.getName())) {
            // The wrapped source is closed before the executor is shut down.
            method.invoke(dataSource, args);
            close();
            return null;
        }
        try {
            return method.invoke(dataSource, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private Connection getConnection() throws SQLException {
        Connection conn = dataSource.getConnection();
        Connection connection = JFrogConnectionWrapper.newInstance(conn, dbType, networkTimeoutEnabled);
        // 3,600,000 ms is one hour; callers can set another value on the returned proxy.
        connection.setNetworkTimeout(networkTimeoutExecutor, 3600000); // Set default to 1hr. Can be overridden.
        return connection;
    }

    private void close() {
        // Shutdown accepts no new tasks but lets queued ones finish; the MySQL runner is not an
        // ExecutorService and needs no stopping.
        if (networkTimeoutExecutor != null && networkTimeoutExecutor instanceof ExecutorService) {
            ((ExecutorService)networkTimeoutExecutor).shutdown();
        }
    }

    private <T> T unwrap(Class<T> aClass) throws SQLException {
        // Only the wrapped source is checked, never the proxy, so an unwrapped result hands out
        // connections without the timeout wrapper.
        if (aClass.isInstance(dataSource)) {
            return aClass.cast(dataSource);
        } else {
            throw new SQLException("DataSource of type [" + dataSource.getClass().getName() +
                    "] cannot be unwrapped as [" + aClass.getName() + "]");
        }
    }

    private boolean isWrapperFor(Class<?> aClass) {
        return aClass.isInstance(dataSource);
    }

    private Executor createNetworkTimeoutExecutor(DbProperties dbProps) {
        if (DbType.MYSQL.equals(dbProps.getDbType())) {
            // Runs the command on the calling thread; an Exception it throws is logged as a
            // warning and not passed to the caller.
            return command -> {
                try {
                    command.run();
                } catch (Exception t) {
                    logger.warn("Failed to execute: {}", command, t);
                }
            };
        }
        // No core threads, an unbounded queue and zero keep-alive, so idle workers end at once;
        // the maximum pool size is the configured maximum of active connections.
        return new ThreadPoolExecutor(0, dbProps.getMaxActiveConnections(),
                0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
    }
}
