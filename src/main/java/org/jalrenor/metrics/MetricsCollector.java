/*
 * Gathers snapshots from every configured provider in parallel on the injected executor and
 * renders them as OpenMetrics-style lines, one per metric, each stamped with epoch milliseconds.
 * run() is the scheduled pass: it calls collect(false) and sends CONTINUOUS groups to the metrics
 * logger and DEDUPED groups to the events logger. openMetricsCollect() calls collect(true), logs
 * only groups whose snapshot changed since last formatted, then returns the full text with HELP
 * and TYPE comments. Each formatted metric records its group's snapshot time in lastPrinted, which
 * that change check reads.
 */
package org.jalrenor.metrics;

import static java.lang.String.format;
import static org.apache.commons.lang3.StringUtils.capitalize;

import java.text.DecimalFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;

import lombok.Builder;
import lombok.Value;
import org.jalrenor.metrics.model.Metric;
import org.jalrenor.metrics.model.MetricNameCommentDetails;
import org.jalrenor.metrics.model.MetricProvider;
import org.jalrenor.metrics.model.Snapshot;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A processor leveraging executor service to scale up and down(upto max pool)
 * Spawns up to process metrics
 */
public class MetricsCollector implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(MetricsCollector.class);
    public static final String GAUGE = "gauge";
    private final ExecutorService executorService;
    /**
     * Passed to every ProviderProcessor task and exposed by its getter; nothing in this class
     * reads it directly.
     */
    private final ConcurrentHashMap<String, Snapshot> lastUpdated;
    /**
     * Group name to the updated time of the snapshot last formatted for that group, written by
     * logMetric on every pass, including run().
     */
    private final ConcurrentHashMap<String, Instant> lastPrinted;
    private final List<MetricProvider> includedProvidersList;
    private final Logger metricsLogger;
    private final Logger metricEventsLogger;

    public MetricsCollector(MetricsHelper helper, Logger metricLogger, Logger metricEventsLogger, ExecutorService executorService) {
        this.includedProvidersList = helper.getProviders();
        this.metricsLogger = metricLogger;
        this.metricEventsLogger = metricEventsLogger;
        this.executorService = executorService;
        this.lastUpdated = new ConcurrentHashMap<>();
        this.lastPrinted = new ConcurrentHashMap<>();
    }

    @Override
    public void run() {
        log.debug("Log worker started collecting metrics for {} providers ...", includedProvidersList.size());
        Instant now = Instant.now();
        // One instant stamps every line of this pass and decides which lines get an UPDATED
        // comment.
        logMetrics(now, collect(false));
    }

    /**
     * Empty sections are skipped so a logger never receives a blank message.
     */
    private void logMetrics(Instant now, Map<String, Snapshot> metrics) {
        MetricOutput metricOutput = openMetricsFormat(false, now, metrics);
        if (!metricOutput.getMetrics().isEmpty()) {
            metricsLogger.info(metricOutput.getMetrics());
        }
        if (!metricOutput.getMetricsEvents().isEmpty()) {
            metricEventsLogger.info(metricOutput.getMetricsEvents());
        }
    }

    /**
     * Metrics lines come first, then event lines; trim drops the trailing line separator.
     */
    public String openMetricsCollect() {
        MetricOutput metricOutput = openMetricsAux(true);
        return format("%s%s", metricOutput.getMetrics(), metricOutput.getMetricsEvents()).trim();
    }

    private MetricOutput openMetricsAux(boolean withComments) {
        Map<String, Snapshot> metricsCollected = collect(true);
        // A group passes when it was never formatted or its snapshot time is strictly later than
        // the one recorded; a group fetched again with the same updated instant is left out of the
        // log.
        Map<String, Snapshot> tobeLogged = metricsCollected.entrySet().stream()
                .filter(entry -> {
                    if (null != lastPrinted) {
                        if (lastPrinted.containsKey(entry.getKey())) {
                            return entry.getValue().getUpdated().isAfter(lastPrinted.get(entry.getKey()));
                        }
                        return true;
                    }
                    return true;
                }).collect(Collectors.toMap(e -> e.getKey(), e -> e.getValue()));
        // Taken after collection, so any snapshot updated before this moment gets an UPDATED
        // comment.
        Instant time = Instant.now();
        if (tobeLogged.size() > 0) {
            // Logging here refreshes lastPrinted for the changed groups, and the format below
            // refreshes it again for every collected group.
            logMetrics(time, tobeLogged);
        }
        // The returned text covers all collected groups, not just the changed ones.
        return openMetricsFormat(withComments, time, metricsCollected);
    }

    MetricOutput openMetricsFormat(boolean withComments, Instant start, Map<String, Snapshot> allMetrics) {
        // Groups are keyed by report type name; only CONTINUOUS and DEDUPED are read below, so any
        // other report type produces no output.
        Map<String, List<Map.Entry<String, Snapshot>>> groupedReportMetrics = allMetrics.entrySet().stream().collect(Collectors.groupingBy(entry -> entry.getValue().getReportType().name()));
        StringBuilder metrics = new StringBuilder();
        StringBuilder metricsEvents = new StringBuilder();
        groupedReportMetrics.getOrDefault(MetricProvider.ReportType.CONTINUOUS.name(), new ArrayList<>()).stream().forEach(
                continuousMetric -> continuousMetric.getValue().getMetrics()
                        .stream()
                        .forEach(metric -> logMetric(withComments, start, metrics, continuousMetric.getKey(), continuousMetric.getValue(), metric))
        );
        groupedReportMetrics.getOrDefault(MetricProvider.ReportType.DEDUPED.name(), new ArrayList<>()).stream().forEach(
                dedupedMetric -> dedupedMetric.getValue().getMetrics()
                        .stream()
                        .forEach(metric -> logMetric(withComments, start, metricsEvents, dedupedMetric.getKey(), dedupedMetric.getValue(), metric))
        );
        return MetricOutput.builder().metrics(metrics.toString()).metricsEvents(metricsEvents.toString()).build();
    }

    private void logMetric(boolean withComments, Instant start, StringBuilder res, String groupName, Snapshot metricSnapshot, Metric metric) {
        // Name is group, then underscore plus metric name when present, then the type suffix:
        // group jvm, metric heap, type BYTES gives jvm_heap_bytes; an empty metric name gives
        // jvm_bytes.
        String metricNameSuffix = !metric.getName().isEmpty() ? "_" + metric.getName() : metric.getName();
        MetricNameCommentDetails metricNameComment = parseType(metric);
        if(null ==  metricNameComment) return;
        String displayType = metricNameComment.getNameType();
        String commentType = metricNameComment.getComment();
        String reportedMetricName = String.format("%s%s%s", groupName, metricNameSuffix, displayType);
        // Recorded per metric, so a group with no metrics never updates lastPrinted and keeps
        // passing the change filter.
        lastPrinted.put(groupName, metricSnapshot.getUpdated());
        if (withComments && !metric.getDescription().isEmpty()) {
            res.append(format("# HELP %s %s%n", reportedMetricName, capitalize(metric.getDescription())));
        }
        // Marks stale values: only when the snapshot is older than the pass's start instant.
        if (start.isAfter(metricSnapshot.getUpdated())) {
            res.append(format("# UPDATED %s %d%n", reportedMetricName, metricSnapshot.getUpdated().toEpochMilli()));
        }
        if (withComments && !commentType.isEmpty()) {
            res.append(format("# TYPE %s %s%n", reportedMetricName, commentType));
        }

        // Byte values print in scientific notation, e.g. 1536 becomes 1.536000e+03; other values
        // round to at most three decimals, e.g. 2.34567 becomes 2.346 and 0.5 stays 0.5.
        if (null != metric.getType() && metric.getType().equals(Metric.MetricType.BYTES)) {
            res.append(
                    format("%s%s %e %d%n",
                            reportedMetricName,
                            labelsToString(metric.getLabels()),
                            metric.getValue(),
                            start.toEpochMilli()));
        } else {
            res.append(
                    format("%s%s %s %d%n",
                            reportedMetricName,
                            labelsToString(metric.getLabels()),
                            new DecimalFormat("##.###").format(metric.getValue()),
                            start.toEpochMilli())
            );
        }
    }

    /**
     * Keys are sorted so label order is stable: {b=2, a=1} yields {a="1",b="2"}; an empty map
     * yields an empty string rather than braces.
     */
    String labelsToString(Map<String, Object> labels) {
        if (labels.size() == 0) return "";
        return labels.entrySet()
                .stream()
                .sorted(Map.Entry.comparingByKey())
                .map(entry -> entry.getKey() + "=\"" + entry.getValue() + "\"")
                .collect(Collectors.joining(",", "{", "}"));
    }

    /**
     * Immutable holder for the two rendered sections: CONTINUOUS lines in metrics, DEDUPED lines
     * in metricsEvents.
     */
    @Value
    @Builder
    static class MetricOutput {
        String metrics;
        String metricsEvents;
    }

    Map<String, Snapshot> collect(boolean withDeduped) {
        // One task per provider, all writing into this fresh map; lastUpdated is the only state
        // carried across calls.
        ConcurrentHashMap<String, Snapshot> syncedMap = new ConcurrentHashMap<>();
        List<Callable<Boolean>> tasks = new ArrayList<>();
        includedProvidersList.stream().forEach(provider -> {
            tasks.add(new ProviderProcessor(syncedMap, lastUpdated, provider, withDeduped));
        });
        try {
            // Blocks until every task completes; the returned futures are discarded, so a task's
            // exception is not reported here.
            this.executorService.invokeAll(tasks);
        } catch (InterruptedException e) {
            log.warn("Exception occurred while invoking threads ...", e);
            // Restores the interrupt flag; invokeAll cancels unfinished tasks and whatever was
            // stored so far is returned.
            Thread.currentThread().interrupt();
        }
        return syncedMap;
    }

    /**
     * Both getters hand out the live shared maps, not copies.
     */
    public ConcurrentHashMap<String, Snapshot> getLastUpdated() {
        return lastUpdated;
    }

    public ConcurrentHashMap<String, Instant> getLastPrinted() {
        return lastPrinted;
    }

    /**
     * GAUGE and COUNTER share the _total suffix but differ in TYPE comment; a null or unlisted
     * type gives an empty suffix and comment, so no TYPE line is printed.
     */
    MetricNameCommentDetails parseType(Metric metric) {
        String name = "";
        String comment = "";
        if(null != metric.getType()){
            switch (metric.getType()) {
                case BYTES:
                    name = "_bytes";
                    comment = GAUGE;
                    break;
                case GAUGE:
                    name = "_total";
                    comment = GAUGE;
                    break;
                case RATIO:
                    name = "_ratio";
                    comment = GAUGE;
                    break;
                case COUNTER:
                    name = "_total";
                    comment = "counter";
                    break;
                case SECONDS:
                    name = "_seconds";
                    comment = GAUGE;
                    break;
                default:
                    name = "";
                    comment = "";
                    break;
            }
        }
        return MetricNameCommentDetails.builder().comment(comment).nameType(name).build();
    }
}
