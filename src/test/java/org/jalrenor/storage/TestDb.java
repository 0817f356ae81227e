package org.jalrenor.storage;

import com.jalrenor.sysconf.SysConfig;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

/**
 * The database of the storage tests: embedded Derby in a temp folder, or the database given by the
 * system property storage.test.jdbc.url (with .type, .driver, .username and .password), e.g. a
 * local PostgreSQL.
 */
public final class TestDb {

    private TestDb() {
    }

    /**
     * Builds the test database properties under home. Without storage.test.jdbc.url none of the
     * five keys is set. extraKeyValues are key, value pairs, each stored as "test.database." +
     * key. An odd count throws ArrayIndexOutOfBoundsException. A pair overrides a system property
     * with the same key.
     */
    public static DbProperties props(Path home, String... extraKeyValues) {
        Map<String, String> config = new HashMap<>();
        String url = System.getProperty("storage.test.jdbc.url");
        if (url != null) {
            config.put("test.database.url", url);
            // Type and driver default to PostgreSQL; username and password default to the empty
            // string.
            config.put("test.database.type", System.getProperty("storage.test.jdbc.type", "postgresql"));
            config.put("test.database.driver", System.getProperty("storage.test.jdbc.driver", "org.postgresql.Driver"));
            config.put("test.database.username", System.getProperty("storage.test.jdbc.username", ""));
            config.put("test.database.password", System.getProperty("storage.test.jdbc.password", ""));
        }
        for (int i = 0; i < extraKeyValues.length; i += 2) {
            config.put("test.database." + extraKeyValues[i], extraKeyValues[i + 1]);
        }
        // An empty map of environment variables is passed, so only home and the defaults above
        // feed the config.
        SysConfig sysConfig = new SysConfig.Builder().withHome(home.toString()).withDefaults(config)
                .withMockEnvVars(Map.of()).build();
        // The db folder and derby.log sit under home, so each test's temp folder gets its own
        // database files.
        return new DbProperties(sysConfig, home.resolve("db").toString(), home.resolve("derby.log").toString()) {
            @Override
            protected int getDefaultMaxActiveConnections() {
                return 4;
            }

            @Override
            protected int getDefaultMaxIdleConnections() {
                return 2;
            }

            @Override
            protected String getServicePrefix() {
                // Every key put above starts with this prefix.
                return "test.";
            }
        };
    }

    /**
     * The caller owns the returned data source and closes it.
     */
    public static JFrogDataSource dataSource(Path home) {
        return new DataSourceFactory().createDataSource(props(home));
    }

    /**
     * Runs DDL, e.g. to create a table after dropping the one a former run against the same
     * database may have left.
     */
    public static void ddl(JFrogDataSource ds, String... statements) throws SQLException {
        // One connection and statement run all statements, in the order given.
        try (Connection con = ds.getConnection(); Statement stmt = con.createStatement()) {
            for (String sql : statements) {
                // Only statements starting with the upper-case "DROP " have their failure ignored.
                // Any other failing statement throws, and the ones after it are not run.
                if (sql.startsWith("DROP ")) {
                    try {
                        stmt.execute(sql);
                    } catch (SQLException ignored) {
                        // not there
                    }
                } else {
                    stmt.execute(sql);
                }
            }
        }
    }
}
