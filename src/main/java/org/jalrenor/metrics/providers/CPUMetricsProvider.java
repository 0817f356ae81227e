/*
 * Reports one metric: the summed CPU time of all live JVM threads, in seconds, read through the
 * platform ThreadMXBean. Each collect call recomputes the total from scratch and returns a new
 * single-element list, and nothing is cached between calls.
 */
package org.jalrenor.metrics.providers;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jalrenor.metrics.model.Metric;
import org.jalrenor.metrics.model.MetricProvider;

public class CPUMetricsProvider implements MetricProvider {

    private ThreadMXBean threadMxBean;

    public CPUMetricsProvider() {
        this.threadMxBean = ManagementFactory.getThreadMXBean();
    }

    @Override
    public String getName() {
        return "sys_cpu";
    }

    @Override
    public String getDescription() {
        return "System CPU Metrics Provider";
    }

    @Override
    public long getRefreshIntervalMillis() {
        return 0;
    }

    @Override
    public List<Metric> collect() {
        List<Metric> metrics = new ArrayList<>();

        float cpuTimeInMilliSecs = getTotalCpuTimeMilliSeconds();
        // The division is done in float, so fractions survive: 2500 ms becomes 2.5 seconds.
        metrics.add(Metric.builder()
                .name("totaltime")
                .type(Metric.MetricType.SECONDS)
                .description("Total cpu time from the threads in seconds")
                .value(cpuTimeInMilliSecs / 1000)
                .build());

        return metrics;
    }

    @Override
    public MetricProvider.ReportType getReportType() {
        return ReportType.CONTINUOUS;
    }

    @Override
    public long getLastUpdatedMillis() {
        return 0;
    }

    private long getTotalCpuTimeMilliSeconds() {

        // getThreadCpuTime yields -1 for a thread that has ended or when CPU time measurement is
        // off, so only positive readings are summed; each id is read once to filter and again to
        // map.
        long totalCPUTime = Arrays.stream(threadMxBean.getAllThreadIds())
                .filter(id -> threadMxBean.getThreadCpuTime(id) > 0)
                .map(id -> threadMxBean.getThreadCpuTime(id))
                .sum();

        // The conversion truncates, so 2,999,999 ns gives 2 ms.
        return TimeUnit.MILLISECONDS.convert(totalCPUTime, TimeUnit.NANOSECONDS);
    }
}
