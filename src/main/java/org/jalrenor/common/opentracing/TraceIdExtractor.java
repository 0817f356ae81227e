package org.jalrenor.common.opentracing;

/**
 * Gives the trace id of the current request, or null when there is none.
 */
@FunctionalInterface
public interface TraceIdExtractor {

    /**
     * Callers must handle a null result.
     */
    String extractTraceId();
}
