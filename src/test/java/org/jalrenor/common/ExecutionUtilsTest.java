/*
 * Exercises the asynchronous retry helper: each test hands ExecutionUtils.retry a supplier and
 * options, then waits on the returned future for at most five seconds. A RetryException marks an
 * attempt as retryable. Any other exception ends the future with an ExecutionFailed that wraps the
 * cause. Running out of attempts fails it with a message naming the count, and a false retry
 * predicate cancels it. The last test covers option validation in the builder and trace-id
 * extraction.
 */
package org.jalrenor.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.jalrenor.common.ExecutionUtils.RetryOptions;
import org.junit.jupiter.api.Test;
import org.slf4j.MDC;
import org.slf4j.event.Level;

class ExecutionUtilsTest {

    /**
     * A timeout of 1 and a backoff cap of 5 keep the waits between attempts short, so every test
     * finishes well inside its five-second get.
     */
    private static RetryOptions.Builder fast() {
        return RetryOptions.builder().timeout(1).backoffMaxDelay(5);
    }

    @Test
    void retriesUntilSuccessCarryingTheTraceId() throws Exception {
        AtomicInteger attempts = new AtomicInteger();
        List<String> traceIds = new CopyOnWriteArrayList<>();
        // The MDC value is set only around the retry call and removed right after. The three
        // recorded "t1" entries show that every attempt still sees the trace id, even after
        // removal. Each sees only its first colon-separated part.
        MDC.put("uber-trace-id", "t1:s1:0:1");
        CompletableFuture<String> future;
        try {
            future = ExecutionUtils.retry(() -> {
                traceIds.add(MDC.get("uber-trace-id"));
                // Attempts 1 and 2 throw the retryable exception and attempt 3 returns. So the
                // future completes with "done" after exactly 3 calls.
                if (attempts.incrementAndGet() < 3) {
                    throw new RetryException("not yet");
                }
                return "done";
            }, fast().build());
        } finally {
            MDC.remove("uber-trace-id");
        }

        assertEquals("done", future.get(5, TimeUnit.SECONDS));
        assertEquals(3, attempts.get());
        assertEquals(List.of("t1", "t1", "t1"), traceIds);
    }

    @Test
    void nonRetryFailureEndsAtOnce() {
        AtomicInteger attempts = new AtomicInteger();
        CompletableFuture<String> future = ExecutionUtils.retry(() -> {
            attempts.incrementAndGet();
            throw new IllegalStateException("broken");
        }, fast().build());

        // get wraps the failure in ExecutionException, whose cause is ExecutionFailed. That in
        // turn holds the original IllegalStateException, and the "broken" message is carried into
        // the wrapper's message.
        ExecutionException e = assertThrows(ExecutionException.class, () -> future.get(5, TimeUnit.SECONDS));
        assertInstanceOf(ExecutionFailed.class, e.getCause());
        assertInstanceOf(IllegalStateException.class, e.getCause().getCause());
        assertTrue(e.getCause().getMessage().contains("broken"));
        // A non-retry exception is never retried, so the supplier ran once.
        assertEquals(1, attempts.get());
    }

    @Test
    void stopsAfterTheNumberOfAttempts() {
        AtomicInteger attempts = new AtomicInteger();
        CompletableFuture<String> future = ExecutionUtils.retry(() -> {
            attempts.incrementAndGet();
            throw new RetryException("down");
        }, fast().numberOfRetries(3).build());

        ExecutionException e = assertThrows(ExecutionException.class, () -> future.get(5, TimeUnit.SECONDS));
        // With numberOfRetries(3) the supplier runs 3 times in all, so the count includes the
        // first attempt.
        assertTrue(e.getCause().getMessage().contains("exceeded number of attempts (3)"));
        assertEquals(3, attempts.get());
    }

    @Test
    void falsePredicateCancels() {
        CompletableFuture<String> future = ExecutionUtils.retry(() -> {
            throw new RetryException("down");
        }, fast().shouldRetry(() -> false).build());

        // A predicate returning false ends retrying by cancelling the future. So get throws
        // CancellationException rather than ExecutionException.
        assertThrows(java.util.concurrent.CancellationException.class, () -> future.get(5, TimeUnit.SECONDS));
    }

    @Test
    void nullMessagesAndAnyLogLevelStillCompleteTheFuture() {
        // a null message once broke the message map, leaving the future open forever
        CompletableFuture<String> nullRetryMessage = ExecutionUtils.retry(() -> {
            // First case: a retryable exception with a null message at ERROR level over 2
            // attempts. Second case: a message-less NullPointerException that fails at once. Third
            // case: TRACE level. Each must still complete exceptionally with ExecutionFailed.
            throw new RetryException(null);
        }, fast().numberOfRetries(2).logLevel(Level.ERROR).build());
        CompletableFuture<String> nullFailureMessage = ExecutionUtils.retry(() -> {
            throw new NullPointerException();
        }, fast().build());
        CompletableFuture<String> traceLevel = ExecutionUtils.retry(() -> {
            throw new RetryException("down");
        }, fast().numberOfRetries(2).logLevel(Level.TRACE).build());

        for (CompletableFuture<String> future : new CompletableFuture[]{nullRetryMessage, nullFailureMessage, traceLevel}) {
            ExecutionException e = assertThrows(ExecutionException.class, () -> future.get(5, TimeUnit.SECONDS));
            assertInstanceOf(ExecutionFailed.class, e.getCause());
        }
        // The traceLevel future has already completed, so this unbounded get returns at once. Its
        // message shows it ended by running out of attempts, not by a non-retry failure.
        assertTrue(((ExecutionException) assertThrows(ExecutionException.class, () -> traceLevel.get()))
                .getCause().getMessage().contains("exceeded number of attempts"));
    }

    @Test
    void optionsRejectBadValuesAndTraceIdIsTheFirstPart() {
        // A zero report size, zero retries and a negative timeout are each rejected by the builder
        // setter itself, before build is called.
        assertThrows(IllegalArgumentException.class, () -> RetryOptions.builder().bulkExceptionReportSize(0));
        assertThrows(IllegalArgumentException.class, () -> RetryOptions.builder().numberOfRetries(0));
        assertThrows(IllegalArgumentException.class, () -> RetryOptions.builder().timeout(-1));
        // The trace id is the text before the first colon, or the whole string when there is no
        // colon. For null it is an empty string.
        assertEquals("abc", ExecutionUtils.getTraceIdFromHeaderStr("abc:def:0:1"));
        assertEquals("abc", ExecutionUtils.getTraceIdFromHeaderStr("abc"));
        assertEquals("", ExecutionUtils.getTraceIdFromHeaderStr(null));
    }
}
