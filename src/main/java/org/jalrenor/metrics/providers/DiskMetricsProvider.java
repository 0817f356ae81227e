/*
 * Reports the total and free space, in bytes, of the disk partition holding the configured home
 * directory. The path is only stored at construction. Each collect call queries the file system
 * afresh and returns two metrics, total first.
 */
package org.jalrenor.metrics.providers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jalrenor.metrics.model.Metric;
import org.jalrenor.metrics.model.MetricProvider;

public class DiskMetricsProvider implements MetricProvider {
    private final String homeDir;

    public DiskMetricsProvider(String homeDir) {
        this.homeDir = homeDir;
    }

    @Override
    public String getName() {
        return "app_disk";
    }

    @Override
    public String getDescription() {
        return "Disk Usage Metrics Provider";
    }

    @Override
    public long getRefreshIntervalMillis() {
        return 0;
    }

    @Override
    public List<Metric> collect() {
        List<Metric> metrics = new ArrayList<>();
        // A null homeDir makes this File constructor throw NullPointerException, and a path that
        // names no partition makes both space queries return 0.
        File file = new File(homeDir);
        metrics.add(Metric.builder()
                .name("total")
                .type(Metric.MetricType.BYTES)
                .description("used bytes for app home directory disk device")
                .value(file.getTotalSpace())
                .build()
        );
        // Total and free are read separately, so they are not one atomic reading of the device.
        metrics.add(Metric.builder()
                .name("free")
                .type(Metric.MetricType.BYTES)
                .description("free bytes for app home directory disk device")
                .value(file.getFreeSpace())
                .build()
        );

        return metrics;
    }

    @Override
    public MetricProvider.ReportType getReportType() {
        return MetricProvider.ReportType.CONTINUOUS;
    }

    @Override
    public long getLastUpdatedMillis() {
        return 0;
    }
}
