/*
 * Checks that MetricsHelper and MetricsCollector gather metrics from providers and render them as
 * OpenMetrics text. One test runs the predefined CPU and disk providers rooted at a temporary home
 * directory and matches the rendered lines. The other uses test providers that count their collect
 * calls. It shows that a provider with a refresh interval is served from cache, that a provider
 * named in the exclusion list is left out, and that a deduped provider is asked on every collect.
 * It also checks that stop can be repeated and that start after stop gives a working collector.
 */
package org.jalrenor.metrics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import org.jalrenor.metrics.model.Metric;
import org.jalrenor.metrics.model.MetricProvider;
import org.jalrenor.metrics.model.Providers;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.slf4j.LoggerFactory;

class MetricsHelperTest {

    @TempDir
    Path home;

    /**
     * The returned provider increments calls on each collect. It reports one counter named "count"
     * whose value is the new call count, so the rendered value shows how many times it was
     * collected.
     */
    private static MetricProvider provider(String name, MetricProvider.ReportType type, long refreshMillis,
            AtomicInteger calls) {
        return new MetricProvider() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public String getDescription() {
                return name;
            }

            @Override
            public long getRefreshIntervalMillis() {
                return refreshMillis;
            }

            @Override
            public List<Metric> collect() {
                calls.incrementAndGet();
                // The rendered output lists the labels sorted as a="x",b="2", whatever order the
                // map yields.
                return List.of(Metric.builder().name("count").type(Metric.MetricType.COUNTER).description("calls")
                        .value(calls.get()).labels(Map.of("b", 2, "a", "x")).build());
            }

            @Override
            public ReportType getReportType() {
                return type;
            }

            @Override
            public long getLastUpdatedMillis() {
                return 0;
            }
        };
    }

    @Test
    void collectsCpuAndDiskMetricsAsOpenMetricsText() {
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        // An empty exclusion list, so every predefined provider reports.
        MetricsHelper helper = new MetricsHelper(Providers.getPredefinedProviders(home.toString()), new ArrayList<>());
        try {
            MetricsCollector collector = helper.start(LoggerFactory.getLogger("metrics"),
                    LoggerFactory.getLogger("metrics-events"), 1, scheduler);
            String text = collector.openMetricsCollect();

            assertTrue(text.contains("# HELP app_disk_total_bytes "), text);
            assertTrue(text.contains("# TYPE app_disk_free_bytes gauge"), text);
            // Disk free space is rendered in scientific notation with six fraction digits,
            // followed by a timestamp.
            assertTrue(Pattern.compile("(?m)^app_disk_free_bytes \\d\\.\\d{6}e\\+\\d\\d \\d+$").matcher(text).find(), text);
            assertTrue(Pattern.compile("(?m)^sys_cpu_totaltime_seconds [\\d.,]+ \\d+$").matcher(text).find(), text);
            assertTrue(text.contains("# TYPE sys_cpu_totaltime_seconds gauge"), text);
        } finally {
            helper.stop();
            scheduler.shutdownNow();
        }
    }

    @Test
    void excludedRefreshedAndDedupedProviders() {
        AtomicInteger cached = new AtomicInteger();
        AtomicInteger events = new AtomicInteger();
        // "cached" has a 60-second refresh interval, so the second collect reuses the first
        // result. "events" is DEDUPED with no interval, and "excluded" is named in the exclusion
        // list below.
        List<MetricProvider> providers = new ArrayList<>(List.of(
                provider("cached", MetricProvider.ReportType.CONTINUOUS, 60_000, cached),
                provider("events", MetricProvider.ReportType.DEDUPED, 0, events),
                provider("excluded", MetricProvider.ReportType.CONTINUOUS, 0, new AtomicInteger())));
        MetricsHelper helper = new MetricsHelper(providers, List.of("excluded"));
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        ExecutorService pool = Executors.newCachedThreadPool();
        try {
            MetricsCollector collector = new MetricsCollector(helper, LoggerFactory.getLogger("metrics"),
                    LoggerFactory.getLogger("metrics-events"), pool);
            String first = collector.openMetricsCollect();
            String second = collector.openMetricsCollect();

            assertFalse(first.contains("excluded"), first);
            // The metric name gets the provider name as prefix and "_total" as suffix; the value
            // is 1 from the first call.
            assertTrue(first.contains("cached_count_total{a=\"x\",b=\"2\"} 1 "), first);
            assertTrue(second.contains("cached_count_total{a=\"x\",b=\"2\"} 1 "), second);
            // The second collect still shows 1 and the provider was called once, so its result
            // came from the cache.
            assertEquals(1, cached.get());
            assertTrue(second.contains("events_count_total"), second);
            // Called in both collects, unlike the cached provider.
            assertEquals(2, events.get());

            // a second stop is quiet, and a start after stop gets a working pool again
            helper.start(LoggerFactory.getLogger("metrics"), LoggerFactory.getLogger("metrics-events"), 3600, scheduler);
            helper.stop();
            helper.stop();
            // After two stops, this start must still give a collector whose pool can run
            // providers.
            MetricsCollector restarted = helper.start(LoggerFactory.getLogger("metrics"),
                    LoggerFactory.getLogger("metrics-events"), 3600, scheduler);
            assertTrue(restarted.openMetricsCollect().contains("events_count_total"));
        } finally {
            helper.stop();
            scheduler.shutdownNow();
            pool.shutdownNow();
        }
    }
}
