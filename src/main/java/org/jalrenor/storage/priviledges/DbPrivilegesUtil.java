package org.jalrenor.storage.priviledges;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.concurrent.ThreadLocalRandom;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tries the DDL a service needs on a pair of scratch tables: creates them, the second referencing
 * the first, and drops them again.
 */
public abstract class DbPrivilegesUtil {

    private static final Logger log = LoggerFactory.getLogger(DbPrivilegesUtil.class);

    /**
     * Replaces every {@code <suffix>} in both statements by one random suffix, so names don't clash
     * with other tables or with a concurrent check, and expects the tables to be named
     * {@code t1<suffix>} and {@code t2<suffix>}.
     *
     * @return true when both tables could be created and dropped; false on any database error
     */
    public static boolean isSufficientPrivileges(Connection con, String caller, String createTable1,
            String createTable2) {
        // nextInt(1, Integer.MAX_VALUE) yields 1 to 2147483646, so the suffix is "_" plus one to
        // ten digits, for example "_48213".
        String suffix = "_" + ThreadLocalRandom.current().nextInt(1, Integer.MAX_VALUE);
        String t1 = "t1" + suffix;
        String t2 = "t2" + suffix;
        boolean created1 = false;
        boolean created2 = false;
        try (Statement stmt = con.createStatement()) {
            stmt.execute(createTable1.replace("<suffix>", suffix));
            created1 = true;
            // This table is created second because it references t1.
            stmt.execute(createTable2.replace("<suffix>", suffix));
            created2 = true;
            // t2 is dropped first, since while it exists its reference to t1 would make dropping
            // t1 fail.
            stmt.execute("DROP TABLE " + t2);
            // Each flag clears right after its drop, so cleanup never drops a table that is
            // already gone.
            created2 = false;
            stmt.execute("DROP TABLE " + t1);
            created1 = false;
            commit(con);
            log.debug("{}: database user has sufficient privileges", caller);
            return true;
        } catch (SQLException e) {
            log.warn("{}: insufficient database privileges: {}", caller, e.getMessage());
            log.debug("{}: privileges check failed", caller, e);
            // Only the tables still present are passed, t2 before t1 for the same reason as the
            // drops above.
            cleanup(con, created2 ? t2 : null, created1 ? t1 : null);
            return false;
        }
    }

    private static void cleanup(Connection con, String... tables) {
        try {
            // Under auto-commit every statement is already committed, so there is nothing to roll
            // back.
            if (!con.getAutoCommit()) {
                con.rollback();
            }
        } catch (SQLException e) {
            log.debug("Rollback failed", e);
        }
        for (String table : tables) {
            if (table != null) {
                try (Statement stmt = con.createStatement()) {
                    stmt.execute("DROP TABLE " + table);
                    // Each drop is committed on its own, so a later failing drop cannot undo it.
                    commit(con);
                } catch (SQLException e) {
                    // Cleanup failures are only logged; the result stays false.
                    log.debug("Could not drop {}", table, e);
                }
            }
        }
    }

    private static void commit(Connection con) throws SQLException {
        if (!con.getAutoCommit()) {
            con.commit();
        }
    }
}
