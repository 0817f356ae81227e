/*
 * Builds the pooled data source for a set of database properties, choosing the Tomcat JDBC pool or
 * the Hikari pool from the configured pool type, and always returns it wrapped by
 * JFrogDataSourceWrapper.newInstance together with the same properties.
 */
package org.jalrenor.storage;

import javax.annotation.Nonnull;

import org.jalrenor.storage.wrapper.JFrogDataSourceWrapper;

public class DataSourceFactory {

    @Nonnull
    public JFrogDataSource createDataSource(DbProperties dbProps) {
        String poolType = dbProps.getPoolType();
        JFrogDataSource dataSource;
        // The match ignores case, so "Tomcat-JDBC" also picks Tomcat; every other value, including
        // "hikari" and any unknown name, falls through to Hikari.
        if (poolType.equalsIgnoreCase(DbProperties.TOMCAT_POOL_TYPE)) {
            dataSource = new TomcatJDBCDataSource(dbProps);
        } else {
            dataSource = new HikariJDBCDataSource(dbProps);
        }
        return JFrogDataSourceWrapper.newInstance(dataSource, dbProps);
    }

    @Nonnull
    public JFrogDataSource createUniqueIdsDataSource(DbProperties dbProps) {
        String poolType = dbProps.getPoolType();
        JFrogDataSource dataSource;
        if (poolType.equalsIgnoreCase(DbProperties.TOMCAT_POOL_TYPE)) {
            dataSource = TomcatJDBCDataSource.createUniqueIdDataSource(dbProps);
        } else {
            dataSource = HikariJDBCDataSource.createUniqueIdDataSource(dbProps);
        }
        return JFrogDataSourceWrapper.newInstance(dataSource, dbProps);
    }
}
