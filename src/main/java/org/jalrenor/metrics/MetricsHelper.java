package org.jalrenor.metrics;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.jalrenor.metrics.model.MetricProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper accepts the logger to continuously write the metrics
 */
public class MetricsHelper {

    private static final Logger log = LoggerFactory.getLogger(MetricsHelper.class);
    private final List<MetricProvider> providers;
    private static final long INTERVAL_PERIOD_SECONDS = 30;
    private static ExecutorService executorService = null;

    public MetricsHelper(List<MetricProvider> providers, List<String> excludedProviders) {
        this.providers = filterProviders(providers, excludedProviders);
    }

    public List<MetricProvider> getProviders() {
        return providers;
    }

    private List<MetricProvider> filterProviders(List<MetricProvider> providers, List<String> excludedProviders) {
        // Providers are matched by name against the excluded list.
        Predicate<MetricProvider> isExcluded = provider -> excludedProviders.contains(provider.getName());
        // Removes from the list passed in, so the caller's list changes too, and it must be
        // mutable.
        providers.removeIf(isExcluded);
        return providers;
    }

    /**
     * Shuts down only the shared provider pool, not the scheduler passed to start.
     */
    public void stop() {
        executorService.shutdown();
    }

    public MetricsCollector start(Logger metricsLogger, Logger metricsEventLogger, long interval, ScheduledExecutorService executorService) {
        log.info("Initializing Metrics collector and logger...");
        // The collector runs providers on the shared pool sized to the provider count.
        MetricsCollector collector = new MetricsCollector(this, metricsLogger, metricsEventLogger, initProviderThreadpool(providers.size()));
        // An interval of zero falls back to 30 seconds.
        interval = interval == 0 ? INTERVAL_PERIOD_SECONDS : interval;
        // Runs once right away, then waits the interval after each run ends.
        executorService.scheduleWithFixedDelay(collector, 0, interval, TimeUnit.SECONDS);
        return collector;
    }

    private static ExecutorService initProviderThreadpool(int size) {
        // Created again after stop(); later calls reuse the pool whatever size they ask for.
        if(null == executorService || executorService.isShutdown()) {
            // With no core threads and a synchronous queue, threads start per task up to the limit
            // and die after 60 seconds idle; extra tasks run on the calling thread until stop().
            executorService = new ThreadPoolExecutor(0, Math.max(size, 1), 60L,
                    TimeUnit.SECONDS, new SynchronousQueue<>(), (task, pool) -> {
                        if (pool.isShutdown()) {
                            throw new RejectedExecutionException("Metrics collection was stopped");
                        }
                        task.run();
                    });
        }
        return executorService;
    }
}
