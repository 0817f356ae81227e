/*
 * Tests DataSourceFactory against the database that TestDb selects, which is Derby in the temp
 * folder by default. A pooled source must run a one-value query and pass its health check. The
 * Tomcat pool must serve both the main and the unique-ids source. Driver errors must reach the
 * caller as SQLException. Bad properties must fail while they are being built.
 */
package org.jalrenor.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataSourceFactoryTest {

    @TempDir
    Path home;

    @Test
    void dataSourceFromPropertiesAnswersQueryAndHealthCheck() throws Exception {
        DbProperties props = TestDb.props(home);
        try (JFrogDataSource ds = new DataSourceFactory().createDataSource(props)) {
            // The one-value check query must come back as 1.
            assertEquals(1, new JdbcHelper(ds).executeSelectCount(checkQuery(props)));
            ds.health();
            // With no poolType set, the source wraps the Hikari pool.
            assertTrue(ds.isWrapperFor(HikariJDBCDataSource.class));
        }
        // Derby only: with no url configured, DB_HOME defaults to <home>/db, and the url is built
        // from it with create=true.
        if (props.getDbType() == DbType.DERBY) {
            String dbHome = home.resolve("db").toString();
            assertEquals(dbHome, props.getProperty(DbProperties.Key.DB_HOME));
            assertEquals("jdbc:derby:" + dbHome + ";create=true", props.getConnectionUrl());
        }
    }

    @Test
    void tomcatPoolServesMainAndUniqueIdsDataSources() throws Exception {
        DbProperties props = TestDb.props(home, "poolType", "Tomcat-JDBC");
        DataSourceFactory factory = new DataSourceFactory();
        try (JFrogDataSource ds = factory.createDataSource(props);
             JFrogDataSource ids = factory.createUniqueIdsDataSource(props)) {
            assertEquals(1, new JdbcHelper(ds).executeSelectCount(checkQuery(props)));
            assertEquals(1, new JdbcHelper(ids).executeSelectCount(checkQuery(props)));
            // The unique-ids source is capped at one active connection.
            assertEquals(1, ids.unwrap(TomcatJDBCDataSource.class).getMaxActive());
            ds.health();
        }
    }

    @Test
    void driverErrorsPassThroughTheWrappersAsThemselves() throws Exception {
        JFrogDataSource ds = new DataSourceFactory().createDataSource(TestDb.props(home, "connectivityCheckTimeoutMs", "1000"));
        try (Connection con = ds.getConnection()) {
            // A syntax error from the driver must pass through the pool's wrappers as a plain
            // SQLException.
            assertThrows(SQLException.class, () -> con.prepareStatement("SELEC nothing").executeQuery());
        }
        ds.close();
        // Once the source is closed, health must fail with DataSourceHealthException.
        assertThrows(DataSourceHealthException.class, ds::health);
    }

    @Test
    void blankMandatoryPropertyOrUnknownTypeFailsInit() {
        // Both failures happen while TestDb builds the properties, before any data source exists.
        assertThrows(IllegalStateException.class, () -> TestDb.props(home, "url", "  "));
        assertThrows(IllegalStateException.class, () -> TestDb.props(home, "type", "sybase"));
    }

    private static String checkQuery(DbProperties props) {
        // Derby does not accept SELECT without FROM, so it gets VALUES 1.
        return props.getDbType() == DbType.DERBY ? "VALUES 1" : "SELECT 1";
    }
}
