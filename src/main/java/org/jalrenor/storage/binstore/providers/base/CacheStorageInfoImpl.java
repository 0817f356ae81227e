/*
 * Value holder that adds cache figures to the general storage figures passed to StorageInfoImpl:
 * free, used and maximum cache space, and the age of the oldest binary. Equality and hash code
 * cover both the superclass figures and these four.
 */
package org.jalrenor.storage.binstore.providers.base;

import java.util.Objects;

/**
 * Extends {@link StorageInfoImpl} adding storage information related to the cache.
 */
public class CacheStorageInfoImpl extends StorageInfoImpl {
    private long freeCacheSpace;
    private long usageCacheSpace;
    private long maxCacheSpace;
    private long oldestBinaryAge;

    public CacheStorageInfoImpl(long totalSpace,
                                long usedSpace,
                                long freeSpace,
                                long usageSpaceInPercent,
                                long freeSpaceInPercent,
                                long freeCacheSpace,
                                long usedCacheSpace,
                                long maxCacheSpace,
                                long oldestBinaryAge) {
        super(totalSpace, usedSpace, freeSpace, usageSpaceInPercent, freeSpaceInPercent);
        this.freeCacheSpace = freeCacheSpace;
        // The constructor argument usedCacheSpace is stored in usageCacheSpace, which
        // getUsedCacheSpace returns.
        this.usageCacheSpace = usedCacheSpace;
        this.maxCacheSpace = maxCacheSpace;
        this.oldestBinaryAge = oldestBinaryAge;
    }

    public long getFreeCacheSpace() {
        return freeCacheSpace;
    }

    public long getUsedCacheSpace() {
        return usageCacheSpace;
    }

    public long getOldestBinaryAge() {
        return oldestBinaryAge;
    }

    public long getMaxCacheSpace() {
        return maxCacheSpace;
    }

    /**
     * Equal only when the other object is a CacheStorageInfoImpl or a subclass of it, the
     * superclass figures match, and all four cache figures match exactly.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CacheStorageInfoImpl)) return false;
        if (!super.equals(o)) return false;
        CacheStorageInfoImpl that = (CacheStorageInfoImpl) o;
        return getFreeCacheSpace() == that.getFreeCacheSpace() &&
                usageCacheSpace == that.usageCacheSpace &&
                getMaxCacheSpace() == that.getMaxCacheSpace() &&
                getOldestBinaryAge() == that.getOldestBinaryAge();
    }

    /**
     * Mixes the superclass hash with the same four cache figures that equals compares, so equal
     * objects get equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), getFreeCacheSpace(), usageCacheSpace, getMaxCacheSpace(), getOldestBinaryAge());
    }
}
