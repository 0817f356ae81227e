/*
 * Contract for a metrics source: identifying text, two timing values, a report type, and collect,
 * which returns the current metrics.
 */
package org.jalrenor.metrics.model;

import java.util.List;

public interface MetricProvider
{
    enum ReportType {
        CONTINUOUS,
        DEDUPED
    }

    String getName();

    String getDescription();

    long getRefreshIntervalMillis();

    List<Metric> collect();

    ReportType getReportType();

    long getLastUpdatedMillis();
}
