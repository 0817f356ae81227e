/*
 * Each call asks the extractor for the current trace id, stores it per thread for
 * getCurrentTraceId, and builds one header value. A blank id clears the thread's stored id and
 * yields no headers. cleanup releases the thread-local value.
 */
package org.jalrenor.common.opentracing;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.apache.commons.lang3.StringUtils;

/**
 * Injects an "uber-trace-id" header, "{trace-id}:{span-id}:{parent-span-id}:{flags}", carrying the extracted
 * trace id and a new span id.
 */
public class TraceHeaderInjectorImpl implements TraceHeaderInjector {

    private static final String TRACE_HEADER = "uber-trace-id";

    private final TraceIdExtractor traceIdExtractor;
    private final ThreadLocal<String> currentTraceId = new ThreadLocal<>();

    public TraceHeaderInjectorImpl(TraceIdExtractor traceIdExtractor) {
        this.traceIdExtractor = traceIdExtractor;
    }

    @Override
    public Map<String, String> headersToInject(String method, String uri) {
        String traceId = traceIdExtractor.extractTraceId();
        if (StringUtils.isBlank(traceId)) {
            currentTraceId.remove();
            return Collections.emptyMap();
        }
        currentTraceId.set(traceId);
        // Masking with Long.MAX_VALUE clears the sign bit, so the span id is 1 to 16 hex digits of
        // a non-negative number and never a negative two's-complement form.
        String spanId = Long.toHexString(ThreadLocalRandom.current().nextLong() & Long.MAX_VALUE);
        // The parent span id is fixed at 0 and the flags at 1; for example, trace id "abc" and
        // span "1f" give "abc:1f:0:1".
        return Collections.singletonMap(TRACE_HEADER, traceId + ":" + spanId + ":0:1");
    }

    @Override
    public String getCurrentTraceId() {
        return currentTraceId.get();
    }

    @Override
    public void cleanup() {
        currentTraceId.remove();
    }
}
