package org.jalrenor.storage;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.annotation.Nonnull;
import javax.sql.DataSource;

import org.jalrenor.storage.dbtype.DbSpecificHelper;
import org.jalrenor.storage.dbtype.DefaultDbTypeHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs parameterized SQL on connections taken from a data source. Every value is bound as a
 * statement parameter, in the order given.
 */
public class JdbcHelper {

    private static final Logger log = LoggerFactory.getLogger(JdbcHelper.class);

    private final DataSource dataSource;
    private final DbSpecificHelper defaultDbTypeHelper = new DefaultDbTypeHelper();

    public JdbcHelper(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Runs a query. The caller must close the returned result set, which also closes its statement
     * and returns its connection.
     */
    @Nonnull
    public ResultSet executeSelect(String query, Object... params) throws SQLException {
        log.debug("Executing query: {}", query);
        Connection con = dataSource.getConnection();
        PreparedStatement stmt = null;
        try {
            stmt = prepare(con, query, params);
            return closingResultSet(stmt.executeQuery(), stmt, con);
        } catch (SQLException | RuntimeException e) {
            close(stmt, con);
            throw e;
        }
    }

    public int executeUpdate(String query, Object... params) throws SQLException {
        log.debug("Executing update: {}", query);
        try (Connection con = dataSource.getConnection();
             PreparedStatement stmt = prepare(con, query, params)) {
            return stmt.executeUpdate();
        }
    }

    /**
     * Runs a query whose first column of the first row is a count, e.g. "SELECT COUNT(*) ...";
     * returns 0 when there is no row.
     */
    public int executeSelectCount(String query, Object... params) throws SQLException {
        try (ResultSet rs = executeSelect(query, params)) {
            return rs.next() ? rs.getInt(1) : 0;
        }
    }

    /**
     * {@link DefaultDbTypeHelper} is the only helper there is, so every database type gets its ANSI
     * forms (multi-row VALUES, which e.g. older Oracle does not take).
     */
    public DbSpecificHelper getDbSpecificHelper(DbType dbType) {
        if (dbType == null) {
            throw new IllegalArgumentException("Database type is required");
        }
        return defaultDbTypeHelper;
    }

    private PreparedStatement prepare(Connection con, String query, Object[] params) throws SQLException {
        PreparedStatement stmt = con.prepareStatement(query);
        try {
            for (int i = 0; params != null && i < params.length; i++) {
                stmt.setObject(i + 1, params[i]);
            }
            return stmt;
        } catch (SQLException | RuntimeException e) {
            stmt.close();
            throw e;
        }
    }

    private static ResultSet closingResultSet(ResultSet rs, PreparedStatement stmt, Connection con) {
        return (ResultSet) Proxy.newProxyInstance(JdbcHelper.class.getClassLoader(), new Class[]{ResultSet.class},
                (proxy, method, args) -> {
                    try {
                        if ("close".equals(method.getName()) && method.getParameterCount() == 0) {
                            try {
                                rs.close();
                            } finally {
                                close(stmt, con);
                            }
                            return null;
                        }
                        return method.invoke(rs, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }

    private static void close(PreparedStatement stmt, Connection con) throws SQLException {
        try {
            if (stmt != null) {
                stmt.close();
            }
        } finally {
            con.close();
        }
    }
}
