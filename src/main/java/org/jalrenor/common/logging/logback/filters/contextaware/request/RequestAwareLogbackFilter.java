package org.jalrenor.common.logging.logback.filters.contextaware.request;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.turbo.MatchingFilter;
import ch.qos.logback.core.spi.FilterReply;

import org.jalrenor.common.logging.logback.filters.contextaware.ContextMatchers;
import org.jalrenor.common.logging.logback.filters.contextaware.ContextMatching;
import org.jalrenor.common.logging.logback.filters.contextaware.LogbackContext;
import org.jalrenor.common.logging.logback.filters.contextaware.LogbackContextHolder;
import org.jalrenor.common.logging.logback.filters.contextaware.LoggerMatcher;
import org.jalrenor.common.logging.logback.filters.contextaware.LoggerMatching;
import org.slf4j.Marker;

/**
 * The {@code RequestAwareLogbackFilter} class is a custom Logback filter that determines
 * whether a log event should be allowed or denied based on the {@link LogbackContextHolder}.
 * The filter intercepts log events, checks the request context, and decides whether to log
 * the event based on predefined matching criteria.
 *
 */
public class RequestAwareLogbackFilter extends MatchingFilter {
    public RequestAwareLogbackFilter() {
        // Matching events are accepted outright, and in a turbo filter an ACCEPT skips the
        // logger's level check.
        onMatch = FilterReply.ACCEPT;
    }

    private ContextMatching contextMatching = new ContextMatching();
    private LoggerMatching loggerMatching = new LoggerMatching();

    // Guards against re-entering the filter when evaluation itself triggers logging
    private static ThreadLocal<Boolean> inEvaluation = new ThreadLocal<>();


    @Override
    public FilterReply decide(
            Marker marker,
            Logger logger,
            Level level,
            String format,
            Object[] params,
            Throwable t) {
        boolean initInEvaluation = false;
        FilterReply decision = FilterReply.NEUTRAL; // Default to NEUTRAL

        try {
            if (inEvaluation == null) {
                return FilterReply.NEUTRAL;
            }

            Boolean entered = inEvaluation.get();
            // A nested call on the same thread gets NEUTRAL, so logging done while matching
            // neither recurses nor gets filtered.
            if (entered != null && entered) {
                decision = FilterReply.NEUTRAL;
            } else {
                inEvaluation.set(true);
                // Only the call that set the flag clears it, so a nested call never resets the
                // outer one's guard.
                initInEvaluation = true;
                decision = evaluateEvent(logger, level);
            }
        } finally {
            if (initInEvaluation) {
                inEvaluation.set(false);
            }
        }
        return decision;
    }

    /**
     * Evaluates whether the current log event should be allowed based on the logger,
     * log level, and the current request context.
     *
     * @param logger the logger instance associated with the log event
     * @param level  the log level of the event
     * @return a FilterReply indicating whether the event should be logged, denied, or neutral
     */
    private FilterReply evaluateEvent(Logger logger, Level level) {
        try {
            LogbackContext requestContext = LogbackContextHolder.getContext();
            // Events logged outside any request context fall through to the normal level handling.
            if (requestContext == null) {
                return FilterReply.NEUTRAL;
            }
            // Both the logger and the request context must match before onMatch applies; anything
            // else yields onMismatch.
            boolean loggerMatchingResult = loggerMatching.match(logger, level);
            if (loggerMatchingResult) {
                boolean contextResult = contextMatching.match(requestContext);
                if (contextResult) {
                    return onMatch;
                }
            }
            return onMismatch;
        } catch (Exception e) {
            return FilterReply.NEUTRAL;
        }
    }

    /**
     * Each call adds a matcher instead of replacing one, so repeated configuration entries
     * accumulate.
     */
    public void setLogger(LoggerMatcher loggerMatcher) {
        loggerMatching.addLoggerMatcher(loggerMatcher);
    }

    public void setFilter(String filterExpression) {
        contextMatching.addFilter(filterExpression);
    }

    /**
     * This replaces the whole matching object, so filters added earlier through setFilter are
     * discarded.
     */
    public void setContextMatchers(ContextMatchers contextMatchers) {
        contextMatching = new ContextMatching(contextMatchers);
    }
}
