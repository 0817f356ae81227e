/*
 * Configures a HikariCP pool from DbProperties, reading each setting by string key with a fixed
 * fallback, so keys that are not Key constants can still come from SysConfig. Health is reported
 * through a Dropwizard metrics HealthCheckRegistry owned by this instance.
 * createUniqueIdDataSource runs the full constructor and then narrows the pool to one auto-commit
 * connection. health() runs every registered check and throws DataSourceHealthException naming
 * each that fails.
 */
package org.jalrenor.storage;

import com.codahale.metrics.health.HealthCheck;
import com.codahale.metrics.health.HealthCheckRegistry;
import com.zaxxer.hikari.HikariDataSource;
import com.zaxxer.hikari.util.IsolationLevel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HikariJDBCDataSource extends HikariDataSource implements JFrogDataSource {

    private static final Logger log = LoggerFactory.getLogger(HikariJDBCDataSource.class);

    /**
     * Created per instance and initialized before the constructor body, so it is ready when handed
     * to Hikari below.
     */
    private HealthCheckRegistry healthCheckRegistry = new HealthCheckRegistry();

    public HikariJDBCDataSource(DbProperties dbProps) {
        log.debug("Initializing Hikari pooling data source");
        // The unique-id factory renames its pool so the two pools can be told apart.
        setPoolName("HikariCP Main");
        setJdbcUrl(dbProps.getConnectionUrl());
        setDriverClassName(dbProps.getDriverClass());
        setUsername(dbProps.getUsername());
        setPassword(dbProps.getPassword());
        setCatalog(dbProps.getProperty("defaultCatalog", null));
        setSchema(dbProps.getProperty("schema", null));
        setAutoCommit(dbProps.getBooleanProperty("defaultAutoCommit", true));
        // Isolation is fixed at read committed and cannot be configured.
        setTransactionIsolation(IsolationLevel.TRANSACTION_READ_COMMITTED.name());

        setMaximumPoolSize(dbProps.getMaxActiveConnections());
        // The defaults are in milliseconds: 1,800,000 (30 minutes) max lifetime, 300,000 (5
        // minutes) idle timeout and 120,000 (2 minutes) connection timeout.
        setMaxLifetime(dbProps.getIntProperty("maxAge", 1000 * 60 * 30));
        setMinimumIdle(dbProps.getIntProperty("minIdle", 1));
        setIdleTimeout(dbProps.getIntProperty("minEvictableIdleTimeMillis", 1000 * 60 * 5));
        setConnectionTimeout(dbProps.getIntProperty("maxWait", (int) TimeUnit.SECONDS.toMillis(120)));
        setConnectionInitSql(dbProps.getProperty("initSQL", null));
        setConnectionTestQuery(dbProps.getProperty("validationQuery", null));
        setValidationTimeout(dbProps.getIntProperty("validationQueryTimeout", 5 * 1000));
        // A threshold of 0 turns leak detection off for the main pool.
        setLeakDetectionThreshold(dbProps.getLongProperty("leakDetectionThreshold", 0));
        setAllowPoolSuspension(dbProps.getBooleanProperty("allowPoolSuspension", false));
        setInitializationFailTimeout(dbProps.getLongProperty("initializationFailTimeout", 1));
        setIsolateInternalQueries(dbProps.getBooleanProperty("isolateInternalQueries", false));

        // Set before any connection is requested, since the no-argument HikariDataSource starts
        // its pool lazily.
        setHealthCheckRegistry(healthCheckRegistry);
        // The default is the connection timeout set above, 120000 unless "maxWait" is configured,
        // so this line must follow setConnectionTimeout.
        getHealthCheckProperties().setProperty("connectivityCheckTimeoutMs",
            dbProps.getProperty("connectivityCheckTimeoutMs", String.valueOf(getConnectionTimeout())));
    }

    /**
     * The constructor applies every main setting first; the lines below then override some of
     * them, and autoCommit is forced true whatever "defaultAutoCommit" says.
     */
    public static JFrogDataSource createUniqueIdDataSource(DbProperties dbProps) {
        HikariJDBCDataSource ds = new HikariJDBCDataSource(dbProps);
        ds.setPoolName("HikariCP Unique");
        ds.setAutoCommit(true);
        ds.setMaximumPoolSize(1);
        // The same "minIdle" and "leakDetectionThreshold" keys serve both pools, so only the
        // fallbacks differ here: 0 idle connections and a 60,000 ms leak threshold.
        ds.setMinimumIdle(dbProps.getIntProperty("minIdle", 0));
        ds.setLeakDetectionThreshold(dbProps.getLongProperty("leakDetectionThreshold", 60 * 1000L));
        return ds;
    }

    @Override
    public void health() throws DataSourceHealthException {
        // Only failing results are kept, each paired with its check name.
        List<Map.Entry<String, HealthCheck.Result>> health = getHealthCheckRegistry()
            .runHealthChecks()
            .entrySet()
            .stream()
            .filter(e -> !e.getValue().isHealthy())
            .collect(Collectors.toList());
        if (!health.isEmpty()) {
            StringBuilder err = new StringBuilder();
            // Entries are joined with no separator, each as name + ":" + the result's toString.
            health.forEach(e -> err.append(e.getKey() + ":" + e.getValue().toString()));
            throw new DataSourceHealthException("DataSource is not healthy: " + err.toString());
        }
    }

    @Override
    public HealthCheckRegistry getHealthCheckRegistry() {
        return healthCheckRegistry;
    }
}
