package org.jalrenor.storage.binstore.ifc;

public interface UsageTracking {

    /**
     * Increments the no-delete lock of this {@code checksum}
     *
     * @param checksum file's checksum
     * @return number of pending deletes
     */
    int incrementNoDeleteLock(String checksum);

    /**
     * Must be paired with an earlier incrementNoDeleteLock for the same checksum.
     */
    void decrementNoDeleteLock(String checksum);
}
