/*
 * Tests the check that decides whether a connection may run DDL. On a fresh test database the
 * owner passes and no table starting with t1_ or t2_ remains. A statement list whose second
 * statement fails gives false and leaves no such table, and a closed connection gives false.
 */
package org.jalrenor.storage.priviledges;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Locale;

import org.jalrenor.storage.JFrogDataSource;
import org.jalrenor.storage.TestDb;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GenericDBPrivilegesVerifierTest {

    @TempDir
    Path home;

    @Test
    void ownerOfTheDatabaseHasSufficientPrivilegesAndNoTableIsLeft() throws Exception {
        try (JFrogDataSource ds = TestDb.dataSource(home); Connection con = ds.getConnection()) {
            assertTrue(new GenericDBPrivilegesVerifier().isSufficientPrivileges(con, "test"));
            assertFalse(scratchTableLeft(con));
        }
    }

    @Test
    void failingDdlGivesFalse() throws Exception {
        try (JFrogDataSource ds = TestDb.dataSource(home); Connection con = ds.getConnection()) {
            // The second statement uses an unknown column type, so it fails after the first has
            // created t1; false plus no table left shows the created one is dropped again.
            assertFalse(DbPrivilegesUtil.isSufficientPrivileges(con, "test",
                    "CREATE TABLE t1<suffix> (ppkey BIGINT PRIMARY KEY)", "CREATE TABLE t2<suffix> (x NOSUCHTYPE)"));
            assertFalse(scratchTableLeft(con));
            // Closing here makes the verifier run on a closed connection; the later close by
            // try-with-resources does nothing, as JDBC allows for a closed connection.
            con.close();
            assertFalse(new GenericDBPrivilegesVerifier().isSufficientPrivileges(con, "test"));
        }
    }

    private static boolean scratchTableLeft(Connection con) throws Exception {
        // Lists every table of type TABLE in any catalog and schema; lowercasing with Locale.ROOT
        // matches whether the database stores names upper or lower case, whatever the default
        // locale.
        try (ResultSet rs = con.getMetaData().getTables(null, null, "%", new String[]{"TABLE"})) {
            while (rs.next()) {
                String name = rs.getString("TABLE_NAME").toLowerCase(Locale.ROOT);
                if (name.startsWith("t1_") || name.startsWith("t2_")) {
                    return true;
                }
            }
        }
        return false;
    }
}
