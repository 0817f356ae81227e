/*
 * An immutable value holding five space figures exactly as the caller passes them, with equality
 * and hash code over all five, so two reports compare equal only when every figure matches.
 */
package org.jalrenor.storage.binstore.providers.base;

import java.util.Objects;

import org.jalrenor.storage.binstore.ifc.model.StorageInfo;

/**
 * Space figures of a provider's storage, in bytes and in percent of the total.
 */
public class StorageInfoImpl implements StorageInfo {
    private final long totalSpace;
    private final long usedSpace;
    private final long freeSpace;
    private final long usageSpaceInPercent;
    private final long freeSpaceInPercent;

    /**
     * Each figure is stored as given and none is derived from another here, so the caller must
     * pass used, free and percent values that agree with the total.
     */
    public StorageInfoImpl(long totalSpace, long usedSpace, long freeSpace, long usageSpaceInPercent,
            long freeSpaceInPercent) {
        this.totalSpace = totalSpace;
        this.usedSpace = usedSpace;
        this.freeSpace = freeSpace;
        this.usageSpaceInPercent = usageSpaceInPercent;
        this.freeSpaceInPercent = freeSpaceInPercent;
    }

    @Override
    public long getFreeSpace() {
        return freeSpace;
    }

    @Override
    public long getTotalSpace() {
        return totalSpace;
    }

    @Override
    public long getUsedSpace() {
        return usedSpace;
    }

    @Override
    public long getUsageSpaceInPercent() {
        return usageSpaceInPercent;
    }

    @Override
    public long getFreeSpaceInPercent() {
        return freeSpaceInPercent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The check is instanceof, so a subclass with the same figures can compare equal, while
        // any other StorageInfo implementation never does.
        if (!(o instanceof StorageInfoImpl)) return false;
        StorageInfoImpl that = (StorageInfoImpl) o;
        return totalSpace == that.totalSpace && usedSpace == that.usedSpace && freeSpace == that.freeSpace &&
                usageSpaceInPercent == that.usageSpaceInPercent && freeSpaceInPercent == that.freeSpaceInPercent;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal objects share a hash code.
        return Objects.hash(totalSpace, usedSpace, freeSpace, usageSpaceInPercent, freeSpaceInPercent);
    }
}
