package org.jalrenor.storage.binstore.ifc.model;

import java.io.Serializable;

/**
 * Serializable so the storage figures can be sent or stored as a whole.
 */
public interface StorageInfo extends Serializable {

    long getFreeSpace();

    long getTotalSpace();

    long getUsedSpace();

    /**
     * @return the percent of a datastore space used by binaries
     */
    long getUsageSpaceInPercent();

    /**
     * @return the percent of a binary store that was not used by binaries
     */
    long getFreeSpaceInPercent();
}
