/*
 * Adds tracing headers to each outgoing Apache HTTP request. The injector is asked for these
 * headers using the request's method and URI. Headers that the request already carries keep their
 * values.
 */
package org.jalrenor.access.client.http;

import java.io.IOException;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;
import org.jalrenor.common.opentracing.TraceHeaderInjector;

@Slf4j
public class AccessTraceInterceptor implements HttpRequestInterceptor {
    private final TraceHeaderInjector injector;

    public AccessTraceInterceptor(TraceHeaderInjector injector) {
        this.injector = injector;
    }

    @Override
    public void process(HttpRequest request, HttpContext context) throws HttpException, IOException {
        Map<String, String> injected = injector.headersToInject(request.getRequestLine().getMethod(), request.getRequestLine().getUri());
        injected.forEach(
                (k, v) -> {
                    // A header set earlier, for example by the caller, wins over the injected
                    // value.
                    if (!request.containsHeader(k)) {    //Not override
                        request.setHeader(k, v);
                    }
                }
        );

        // Runs after the headers are copied, even when the injector returned no headers.
        injector.cleanup();
    }
}
