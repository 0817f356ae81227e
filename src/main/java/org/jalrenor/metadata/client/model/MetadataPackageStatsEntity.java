/*
 * Holds a package's follower and download totals as primitive longs, with no-argument and
 * all-argument constructors, mapped to snake_case JSON keys.
 */
package org.jalrenor.metadata.client.model;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
@AllArgsConstructor
@NoArgsConstructor
public class MetadataPackageStatsEntity {
    private long followersCount;
    private long downloadsCount;
}
