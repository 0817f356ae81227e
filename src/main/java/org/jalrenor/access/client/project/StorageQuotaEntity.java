package org.jalrenor.access.client.project;

import lombok.Builder;
import lombok.Value;

/**
 * Storage Quota Entity representation of entity representing simple storage quota.
 */
@Value
@Builder
public class StorageQuotaEntity {
    /**
     * Boxed so the quota can be null; isSoftLimit is a primitive and defaults to false when not
     * set.
     */
    Long storageQuotaBytes;
    boolean isSoftLimit;
}
