package org.jalrenor.common.opentracing;

import java.util.Map;

/**
 * Supplies the trace headers to add to an outgoing call.
 */
public interface TraceHeaderInjector {

    /**
     * @param method the HTTP method, or null for a gRPC call
     * @param uri    the request URI or gRPC method name
     * @return headers to add; empty when there is no current trace
     */
    Map<String, String> headersToInject(String method, String uri);

    /**
     * The trace id used by the last {@link #headersToInject} on this thread, or null.
     */
    String getCurrentTraceId();

    /**
     * Forgets this thread's trace state after a call.
     */
    void cleanup();
}
