package org.jalrenor.access.key.master;

import javax.annotation.Nullable;

import org.jalrenor.access.key.master.exception.MasterKeyStorageException;
import org.jalrenor.access.key.master.status.MasterKeyStatus;

/**
 * Storage (normally the database) of the master key fingerprint.
 */
public interface MasterKeyStorage {

    /**
     * @return the stored master key fingerprint, or null when none is stored
     */
    @Nullable
    MasterKeyStatus getMasterKeyInfo();

    /**
     * Checked exception, so callers must handle a failed insert.
     */
    void insertMasterKey(MasterKeyStatus keyStatus) throws MasterKeyStorageException;

    /**
     * Takes only the kid, not a whole MasterKeyStatus.
     */
    boolean isKeyExists(String kid);
}
