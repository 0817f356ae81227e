package org.jalrenor.metrics;

import java.time.Instant;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import org.jalrenor.metrics.model.MetricProvider;
import org.jalrenor.metrics.model.Snapshot;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Collects one provider into the output map under the provider's name. The snapshot of the last collection is
 * reused while the provider's refresh interval has not passed. DEDUPED providers are collected only when asked
 * for. Returns whether the provider was collected; a failing provider is logged and left out.
 */
class ProviderProcessor implements Callable<Boolean> {

    private static final Logger log = LoggerFactory.getLogger(ProviderProcessor.class);

    private final ConcurrentHashMap<String, Snapshot> out;
    private final ConcurrentHashMap<String, Snapshot> lastUpdated;
    private final MetricProvider provider;
    private final boolean withDeduped;

    ProviderProcessor(ConcurrentHashMap<String, Snapshot> out, ConcurrentHashMap<String, Snapshot> lastUpdated,
            MetricProvider provider, boolean withDeduped) {
        this.out = out;
        this.lastUpdated = lastUpdated;
        this.provider = provider;
        this.withDeduped = withDeduped;
    }

    @Override
    public Boolean call() {
        // DEDUPED providers are skipped unless asked for. Returning false means nothing was put
        // into out.
        if (!withDeduped && provider.getReportType() == MetricProvider.ReportType.DEDUPED) {
            return false;
        }
        Instant now = Instant.now();
        Snapshot last = lastUpdated.get(provider.getName());
        // A non-positive interval turns off reuse. Example: a snapshot updated at 12:00:00 with a
        // 30000 ms interval is reused through 12:00:29.999 and collected again from 12:00:30 on,
        // since isAfter is strict.
        if (last != null && provider.getRefreshIntervalMillis() > 0
                && last.getUpdated().plusMillis(provider.getRefreshIntervalMillis()).isAfter(now)) {
            out.put(provider.getName(), last);
            return true;
        }
        try {
            // The snapshot is built before either map is touched. A failing collect therefore
            // keeps the previous snapshot in lastUpdated and puts nothing into out.
            Snapshot snapshot = Snapshot.builder()
                    .updated(now)
                    .metrics(provider.collect())
                    .reportType(provider.getReportType())
                    .build();
            lastUpdated.put(provider.getName(), snapshot);
            out.put(provider.getName(), snapshot);
            return true;
        } catch (RuntimeException e) {
            log.warn("Metrics provider {} failed: {}", provider.getName(), e.getMessage());
            return false;
        }
    }
}
