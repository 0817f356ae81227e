package org.jalrenor.client.http;

import java.util.function.Supplier;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Adds the trace header ("uber-trace-id", as kept in the MDC by ExecutionUtils) from a supplier to
 * every request that does not carry one. A null supplier or a blank value adds nothing.
 */
public class TraceIdRequestInterceptor implements HttpRequestInterceptor {
    private static final String TRACE_ID_HEADER = "uber-trace-id";
    private final Supplier<String> traceHeaderSupplier;

    public TraceIdRequestInterceptor(Supplier<String> traceHeaderSupplier) {
        this.traceHeaderSupplier = traceHeaderSupplier;
    }

    @Override
    public void process(org.apache.http.HttpRequest request, HttpContext context) {
        // A trace header already set on the request wins. The supplier is called once per request,
        // so it reflects the calling thread's current value.
        if (traceHeaderSupplier == null || request.containsHeader(TRACE_ID_HEADER)) {
            return;
        }
        String traceHeader = traceHeaderSupplier.get();
        // A null or blank value adds no header.
        if (StringUtils.isNotBlank(traceHeader)) {
            request.setHeader(TRACE_ID_HEADER, traceHeader);
        }
    }
}
