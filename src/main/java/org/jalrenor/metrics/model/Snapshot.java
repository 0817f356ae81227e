/*
 * Immutable record of one collection: when it was updated, the metrics gathered, and the report
 * type that applies to them.
 */
package org.jalrenor.metrics.model;

import java.time.Instant;
import java.util.List;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@Builder
public final class Snapshot {
    private final Instant updated;
    private final List<Metric> metrics;
    private final MetricProvider.ReportType reportType;
}
