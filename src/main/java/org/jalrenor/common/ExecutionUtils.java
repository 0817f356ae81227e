/*
 * Runs a caller's operation asynchronously on an executor and retries it whenever it throws
 * RetryException, sleeping between attempts with a delay that grows by a multiplier up to a cap.
 * The returned CompletableFuture completes with the first successful result, fails with
 * ExecutionFailed when attempts run out or unexpected code throws, or is cancelled when the retry
 * predicate says stop. Each attempt is a fresh Runnable submitted to the pool, carrying the
 * zero-based attempt count and the original start time. A trace id found in the MDC is copied into
 * every attempt's thread. RetryOptions is an immutable settings snapshot, rebuilt from its Builder
 * on each retry with the grown delay.
 */
package org.jalrenor.common;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.annotation.concurrent.ThreadSafe;

import org.apache.commons.lang3.text.StrSubstitutor;
import org.codehaus.plexus.util.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.slf4j.event.Level;

/**
 * Code util for retrying and repeating operations
 *
 */

@ThreadSafe
public abstract class ExecutionUtils {

    private static final Logger log = LoggerFactory.getLogger(ExecutionUtils.class);

    /**
     * Maps every slf4j Level to the matching logger method, so log() can choose the level at
     * runtime from the options.
     */
    private static final Map<Level, Consumer<String>> logLevelTrace = Map.of(
            Level.TRACE, log::trace,
            Level.DEBUG, log::debug,
            Level.INFO, log::info,
            Level.WARN, log::warn,
            Level.ERROR, log::error
    );

    /**
     * Private constructor: the class only offers static methods.
     */
    private ExecutionUtils() {

    }

    public static <T> CompletableFuture<T> retry(Retryable<T> funcToRetry, RetryOptions retryOptions) {
        // A new cached pool is created for each call; its threads run the first attempt and every
        // retry of this operation.
        return retry(funcToRetry, retryOptions, Executors.newCachedThreadPool());
    }

    /**
     * Retry the operation
     *
     * @param funcToRetry  the function to retry
     * @param retryOptions retry options
     * @param threadPool   thread pool to run future
     * @param <T>          the return type
     * @return completable future of the original return type
     */
    public static <T> CompletableFuture<T> retry(Retryable<T> funcToRetry, RetryOptions retryOptions, ExecutorService threadPool) {
        // The future is returned at once and completed later from a worker thread. The counter
        // starts at 0, and the start time is taken here, so the elapsed time in logs covers
        // queueing and all sleeps.
        CompletableFuture<T> future = new CompletableFuture<>();
        Runnable task = generateExecutionRunnable(funcToRetry, retryOptions, threadPool, future, 0, System.currentTimeMillis());
        threadPool.submit(task);
        return future;
    }

    /**
     * Catching Throwable means any failure other than RetryException, including runtime errors
     * from the function or an interrupted sleep, still completes the future exceptionally instead
     * of being swallowed by the executor.
     */
    private static <T> Runnable generateExecutionRunnable(Retryable<T> funcToRetry, RetryOptions retryOptions, ExecutorService threadPool, CompletableFuture<T> future, int executedRetries, long startTime) {
        //wrap to add traceId to MDC in the method addTraceID
        return addTraceId(() -> {
            try {
                handleFunctionExecution(funcToRetry, retryOptions, threadPool, future, executedRetries, startTime);
            } catch (Throwable e) {
                handleStopError(future, "code exception", retryOptions.getFailedLog(), e);
            }
        });
    }

    private static Runnable addTraceId(Runnable r) {
        // Read on the thread that builds the runnable: the caller for the first attempt, and the
        // decorated worker for later ones, so the id carries through the whole retry chain.
        String traceId = MDC.get("uber-trace-id");
        if (StringUtils.isNotBlank(traceId)) {
            return new MDCRunnableDecorator(getTraceIdFromHeaderStr(traceId), r);
        }
        // Without a trace id the runnable is returned unwrapped and the worker's MDC is left
        // untouched.
        return r;
    }

    /**
     * Keeps only the part before the first colon, for example "abc:def:0:1" gives "abc". A header
     * with no colon is returned unchanged, and null gives "".
     */
    public static String getTraceIdFromHeaderStr(String headerStr) {
        if (headerStr == null) {
            log.debug("Got null headerStr for traceId, returning \"\"");
            return "";
        }
        String traceId = headerStr;
        if (headerStr.contains(":")) {//input of uber-traceId is : traceId = "{trace-id}:{span-id}:{parent-span-id}:{flags}", need only trace-id
            traceId = headerStr.split(":")[0];
        }
        return traceId;
    }

    private static <T> void handleFunctionExecution(Retryable<T> funcToRetry, RetryOptions retryOptions, ExecutorService threadPool, CompletableFuture<T> future, int executedRetries, long startTime) throws InterruptedException {
        try {
            // complete() does nothing if the future is already done, for example because the
            // caller cancelled it.
            future.complete(funcToRetry.tryExecute());                              // Success :-)
        } catch (RetryException e) {                                                // Retry error
            // executedRetries counts earlier failures from zero, so numberOfRetries is the total
            // number of attempts. With 5, a failure on the attempt with count 4 gives 4+1>=5 and
            // stops. With 1, the first failure stops at once.
            if (executedRetries + 1 >= retryOptions.numberOfRetries) {              // Stop by all retries executed.
                handleStopError(future, "exceeded number of attempts (" + retryOptions.numberOfRetries + ")",
                        retryOptions.getFailedLog(), e);
            } else if (retryOptions.getShouldRetry().getAsBoolean()) {              // Continue retry round if needed.
                // Only reached when attempts remain and the predicate allows another try. The
                // predicate is not consulted after the final attempt.
                handleRetry(funcToRetry, retryOptions, threadPool, future, executedRetries, startTime, e);
            } else {                                                                // Stop by predicate
                log.debug("Retry predicate failed, stop retrying");
                // Stopping by predicate logs only at debug and leaves the future cancelled, so a
                // caller's get or join throws CancellationException rather than ExecutionFailed.
                future.cancel(false);
            }
        }
    }

    /**
     * Sleeps on the worker thread, which occupies a pool thread during the wait, then submits the
     * next attempt as a new task instead of looping. The first wait uses the initial timeout. With
     * defaults 100, 2 and 1000, the waits are 100, 200, 400, 800 and then 1000 ms onward.
     */
    private static <T> void handleRetry(Retryable<T> funcToRetry, RetryOptions retryOptions, ExecutorService threadPool, CompletableFuture<T> future, int executedRetries, long startTime, RetryException e) throws InterruptedException {
        // Log attempt
        log(retryOptions, executedRetries, e, startTime);
        // Waits
        Thread.sleep(retryOptions.timeout);
        // Timeout will be exponential up to backoffMaxDelay
        int timeout = retryOptions.timeout * retryOptions.exponentialBackoffMultiplier;
        // A backoffMaxDelay of 0 disables the cap, and a multiplier of 1 keeps the delay constant.
        if (retryOptions.backoffMaxDelay > 0 && retryOptions.backoffMaxDelay < timeout) {
            timeout = retryOptions.backoffMaxDelay;
        }
        // Submit retry task
        RetryOptions newOptions = RetryOptions.fromOther(retryOptions).timeout(timeout).build();
        // The same start time is passed on so elapsed time is measured from the first submission.
        threadPool.submit(generateExecutionRunnable(funcToRetry, newOptions, threadPool, future, executedRetries + 1, startTime));
    }

    /**
     * Fills the retryLog template with RETRY (the 1-based attempt number), ELAPSED_TIME and ERROR.
     * String.valueOf turns a null exception message into "null".
     */
    private static void log(RetryOptions retryOptions, int executedRetries, RetryException e, long startTime) {
        // Check if to report log level by elapsed time.
        Level logLevel = shouldLog(retryOptions, executedRetries, startTime)
                ? retryOptions.logLevel
                : Level.DEBUG;
        // Elapsed milliseconds since the first submission, rendered as text by TimeUnitFormat.
        String elapsedTime = TimeUnitFormat.getTimeString(System.currentTimeMillis() - startTime, TimeUnit.MILLISECONDS);
        // Format log.
        String formattedLog = StrSubstitutor.replace(retryOptions.getRetryLog(),
                Map.of("RETRY", executedRetries + 1,
                        "ELAPSED_TIME", elapsedTime,
                        "ERROR", String.valueOf(e.getMessage())));
        // Throttled retries are still written, but at DEBUG instead of the configured level.
        logLevelTrace.get(logLevel).accept(formattedLog);
    }

    /**
     * True only once reportDelayMillis has passed since the start and the failure number is a
     * multiple of bulkExceptionReportSize. With size 3, failures 3, 6 and 9 use the configured
     * level and the rest use DEBUG. The comparison is strict, so a failure in the same millisecond
     * as the start does not count as past a zero delay.
     */
    private static boolean shouldLog(RetryOptions retryOptions, int executedRetries, long startTime) {
        // Should report error by elapsed time and bulk size
        return System.currentTimeMillis() > (startTime + retryOptions.getReportDelayMillis())
                && ((executedRetries + 1) % retryOptions.getBulkExceptionReportSize()) == 0;
    }

    /**
     * Logs the message once at debug with the stack trace and once at error without it. It then
     * fails the future with ExecutionFailed wrapping the cause, with FINISH_REASON taken from the
     * caller.
     */
    private static <T> void handleStopError(CompletableFuture<T> future, String reasonToFinish, String logTrace, Throwable exception) {
        String message = StrSubstitutor.replace(logTrace,
                Map.of("ERROR", String.valueOf(exception.getMessage()), "FINISH_REASON", reasonToFinish));
        log.debug(message, exception);
        log.error(message);
        future.completeExceptionally(new ExecutionFailed(message, exception));
    }

    /**
     * Sets the captured trace id in the running thread's MDC for the duration of the wrapped task.
     */
    static class MDCRunnableDecorator implements Runnable {
        private String traceId;
        private Runnable runnable;

        public MDCRunnableDecorator(String traceId, Runnable runnable) {
            this.traceId = traceId;
            this.runnable = runnable;
        }

        @Override
        public void run() {
            String previous = MDC.get("uber-trace-id");
            MDC.put("uber-trace-id", traceId);
            try {
                log.trace("starting a thread with traceId: {}", traceId);
                runnable.run();
            } finally {
                // Restoring the previous value or removing the key keeps this id from leaking into
                // the next task that runs on the same pooled thread.
                if (previous == null) {
                    MDC.remove("uber-trace-id");
                } else {
                    MDC.put("uber-trace-id", previous);
                }
            }
        }
    }

    /**
     * Option for retrying we need to set numberOfRetries, exponentialBackoffMultiplier,timeout, backoffMaxDelay
     */
    public static class RetryOptions {
        /**
         * Total attempts, including the first call.
         */
        private final int numberOfRetries;
        private final int exponentialBackoffMultiplier;
        /**
         * Delay in milliseconds before the next attempt. It grows on each retry through a rebuilt
         * options object.
         */
        private final int timeout; // timeout in milliseconds
        /**
         * Upper bound for the grown delay; 0 means no bound.
         */
        private final int backoffMaxDelay;
        /**
         * Only every Nth failure is logged at logLevel.
         */
        private final int bulkExceptionReportSize;
        /**
         * Retry logs stay at DEBUG until this much time has passed since the start.
         */
        private final long reportDelayMillis;

        private final Level logLevel;
        private final String retryLog;
        private final String failedLog;
        /**
         * Consulted after each failed attempt that is not the last; false cancels the future.
         */
        private final BooleanSupplier shouldRetry;

        private RetryOptions(
                int numberOfRetries,
                int exponentialBackoffMultiplier,
                int timeout, int backoffMaxDelay,
                int bulkExceptionReportSize,
                long reportDelayMillis,
                Level logLevel,
                String retryLog,
                String failedLog,
                BooleanSupplier shouldRetry) {
            this.numberOfRetries = numberOfRetries;
            this.exponentialBackoffMultiplier = exponentialBackoffMultiplier;
            this.timeout = timeout;
            this.backoffMaxDelay = backoffMaxDelay;
            this.bulkExceptionReportSize = bulkExceptionReportSize;
            this.reportDelayMillis = reportDelayMillis;
            this.logLevel = logLevel;
            this.retryLog = retryLog;
            this.failedLog = failedLog;
            this.shouldRetry = shouldRetry;
        }

        public static Builder builder() {
            return new Builder();
        }

        /**
         * Copies every field through the builder setters, so the setter checks run again.
         * handleRetry uses it to change only the timeout.
         */
        public static Builder fromOther(RetryOptions retryOptions) {
            return new Builder()
                    .numberOfRetries(retryOptions.numberOfRetries)
                    .exponentialBackoffMultiplier(retryOptions.exponentialBackoffMultiplier)
                    .timeout(retryOptions.timeout)
                    .backoffMaxDelay(retryOptions.backoffMaxDelay)
                    .bulkExceptionReportSize(retryOptions.bulkExceptionReportSize)
                    .reportDelayMillis(retryOptions.getReportDelayMillis())
                    .logLevel(retryOptions.logLevel)
                    .retryLog(retryOptions.retryLog)
                    .failedLog(retryOptions.failedLog)
                    .shouldRetry(retryOptions.shouldRetry);
        }

        public int getNumberOfRetries() {
            return numberOfRetries;
        }

        public int getExponentialBackoffMultiplier() {
            return exponentialBackoffMultiplier;
        }

        public int getTimeout() {
            return timeout;
        }

        public int getBackoffMaxDelay() {
            return backoffMaxDelay;
        }

        public int getBulkExceptionReportSize() {
            return bulkExceptionReportSize;
        }

        public long getReportDelayMillis() {
            return reportDelayMillis;
        }

        public Level getLogLevel() {
            return logLevel;
        }

        public String getRetryLog() {
            return retryLog;
        }

        public String getFailedLog() {
            return failedLog;
        }

        public BooleanSupplier getShouldRetry() {
            return shouldRetry;
        }

        public static class Builder {
            /**
             * Defaults: 5 attempts, doubling delay from 100 ms, capped at 1000 ms.
             */
            private int numberOfRetries = 5;
            private int exponentialBackoffMultiplier = 2;
            private int timeout = 100;
            private int backoffMaxDelay = 1000;
            /**
             * A size of 1 means every failure passes the bulk check.
             */
            private int bulkExceptionReportSize = 1;
            /**
             * Left at 0, so the time check in shouldLog passes almost immediately.
             */
            private long reportDelayMillis;
            private Level logLevel = Level.WARN;
            private String retryLog = "Retry ${RETRY} Elapsed ${ELAPSED_TIME} failed: ${ERROR}. Trying again";
            private String failedLog = "Last retry failed: ${ERROR}. Not trying again (${FINISH_REASON})";
            /**
             * By default the predicate never stops a retry early.
             */
            private BooleanSupplier shouldRetry = () -> true;

            public Builder timeout(int timeout) {
                this.timeout = ArgUtils.requireNonNegative(timeout, "timeout must be non negative");
                return this;
            }

            public Builder numberOfRetries(int numberOfRetries) {
                this.numberOfRetries = ArgUtils.requirePositive(numberOfRetries, "numberOfRetries must be positive");
                return this;
            }

            public Builder exponentialBackoffMultiplier(int exponentialBackoffMultiplier) {
                this.exponentialBackoffMultiplier = ArgUtils.requirePositive(exponentialBackoffMultiplier, "exponentialBackoffMultiplier must be positive");
                return this;
            }

            public Builder backoffMaxDelay(int backoffMaxDelay) {
                this.backoffMaxDelay = ArgUtils.requireNonNegative(backoffMaxDelay, "backoffMaxDelay must be non negative");
                return this;
            }

            public Builder bulkExceptionReportSize(int bulkExceptionReportSize) {
                this.bulkExceptionReportSize = ArgUtils.requirePositive(bulkExceptionReportSize, "bulkExceptionReportSize must be positive");
                return this;
            }

            public Builder reportDelayMillis(long reportDelayMillis) {
                this.reportDelayMillis = ArgUtils.requireNonNegative(reportDelayMillis, "reportDelayMillis must be non negative");
                return this;
            }

            /**
             * The level and template setters store their argument without any check, null
             * included.
             */
            public Builder logLevel(Level logLevel) {
                this.logLevel = logLevel;
                return this;
            }

            public Builder retryLog(String retryLog) {
                this.retryLog = retryLog;
                return this;
            }

            public Builder failedLog(String failedLog) {
                this.failedLog = failedLog;
                return this;
            }

            public Builder shouldRetry(BooleanSupplier shouldRetry) {
                this.shouldRetry = shouldRetry;
                return this;
            }

            /**
             * Each call returns a new snapshot, so one builder can produce several independent
             * option sets.
             */
            public RetryOptions build() {
                return new RetryOptions(
                        numberOfRetries,
                        exponentialBackoffMultiplier,
                        timeout,
                        backoffMaxDelay,
                        bulkExceptionReportSize,
                        reportDelayMillis,
                        logLevel,
                        retryLog,
                        failedLog,
                        shouldRetry
                );
            }
        }
    }
}
