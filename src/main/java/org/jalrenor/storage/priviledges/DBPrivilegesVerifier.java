package org.jalrenor.storage.priviledges;

import java.sql.Connection;

/**
 * Checks that the database user of a connection may create, link and drop tables.
 */
public interface DBPrivilegesVerifier {

    /**
     * @param caller names the service asking, for the log
     * @return true when the user has the privileges the schema needs
     */
    boolean isSufficientPrivileges(Connection con, String caller);
}
