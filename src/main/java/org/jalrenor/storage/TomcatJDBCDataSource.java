package org.jalrenor.storage;

import java.util.concurrent.TimeUnit;

import org.apache.tomcat.jdbc.pool.DataSource;
import org.apache.tomcat.jdbc.pool.PoolProperties;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The "tomcat-jdbc" pool type: a Tomcat JDBC pool configured from the same database properties as
 * {@link HikariJDBCDataSource}.
 */
public class TomcatJDBCDataSource extends DataSource implements JFrogDataSource {

    private static final Logger log = LoggerFactory.getLogger(TomcatJDBCDataSource.class);

    public TomcatJDBCDataSource(DbProperties dbProps) {
        super(poolProperties(dbProps));
        log.debug("Initializing Tomcat JDBC pooling data source");
    }

    private static PoolProperties poolProperties(DbProperties dbProps) {
        PoolProperties p = new PoolProperties();
        p.setName("Tomcat JDBC Main");
        p.setUrl(dbProps.getConnectionUrl());
        p.setDriverClassName(dbProps.getDriverClass());
        p.setUsername(dbProps.getUsername());
        p.setPassword(dbProps.getPassword());
        p.setDefaultCatalog(dbProps.getProperty("defaultCatalog", null));
        p.setDefaultAutoCommit(dbProps.getBooleanProperty("defaultAutoCommit", true));
        p.setDefaultTransactionIsolation(java.sql.Connection.TRANSACTION_READ_COMMITTED);
        p.setMaxActive(dbProps.getMaxActiveConnections());
        p.setMaxIdle(dbProps.getMaxIdleConnections());
        p.setInitialSize(dbProps.getIntProperty("initialSize", 1));
        p.setMinIdle(dbProps.getIntProperty("minIdle", 1));
        p.setMaxAge(dbProps.getLongProperty("maxAge", 1000 * 60 * 30));
        p.setMinEvictableIdleTimeMillis(dbProps.getIntProperty("minEvictableIdleTimeMillis", 1000 * 60 * 5));
        p.setMaxWait(dbProps.getIntProperty("maxWait", (int) TimeUnit.SECONDS.toMillis(120)));
        p.setInitSQL(dbProps.getProperty("initSQL", null));
        String validationQuery = dbProps.getProperty("validationQuery", null);
        p.setValidationQuery(validationQuery);
        // Configured in milliseconds, as for Hikari; the Tomcat pool takes seconds
        p.setValidationQueryTimeout(dbProps.getIntProperty("validationQueryTimeout", 5 * 1000) / 1000);
        p.setTestOnBorrow(dbProps.getBooleanProperty("testOnBorrow", validationQuery != null));
        return p;
    }

    /**
     * A single auto-commit connection pool, as {@link HikariJDBCDataSource#createUniqueIdDataSource}.
     */
    public static JFrogDataSource createUniqueIdDataSource(DbProperties dbProps) {
        TomcatJDBCDataSource ds = new TomcatJDBCDataSource(dbProps);
        ds.setName("Tomcat JDBC Unique");
        ds.setDefaultAutoCommit(true);
        ds.setMaxActive(1);
        ds.setMaxIdle(1);
        ds.setInitialSize(dbProps.getIntProperty("initialSize", 0));
        ds.setMinIdle(dbProps.getIntProperty("minIdle", 0));
        return ds;
    }
}
