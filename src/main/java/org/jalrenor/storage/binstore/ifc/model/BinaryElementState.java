/*
 * Lifecycle states of a binary element, each flagged with whether it can be read.
 */
package org.jalrenor.storage.binstore.ifc.model;

public enum BinaryElementState {
    UNKNOWN(false), NOT_PRESENT(false), PRESENT(true), READING(true), WRITING(false), DELETING(false);

    /**
     * exists() returns this flag: true only for PRESENT and READING, so WRITING and DELETING count
     * as absent.
     */
    private boolean canBeRead;

    private BinaryElementState(boolean canBeRead) {
        this.canBeRead = canBeRead;
    }

    public boolean exists() {
        return canBeRead;
    }
}
