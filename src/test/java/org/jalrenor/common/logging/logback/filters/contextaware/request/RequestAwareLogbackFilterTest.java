/*
 * Checks RequestAwareLogbackFilter as a logback turbo filter against request data held in
 * LogbackContextHolder. One test configures the filter from Joran XML in a fresh LoggerContext and
 * reads the logged messages from a ListAppender. One builds the filter with setters and calls
 * decide directly. One checks how BasicLogbackContext resolves dotted keys. unbind clears the
 * holder after each test so no context leaks into the next.
 */
package org.jalrenor.common.logging.logback.filters.contextaware.request;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.joran.spi.JoranException;
import ch.qos.logback.core.read.ListAppender;
import ch.qos.logback.core.spi.FilterReply;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.jalrenor.common.logging.logback.filters.contextaware.BasicLogbackContext;
import org.jalrenor.common.logging.logback.filters.contextaware.ContextMatchers;
import org.jalrenor.common.logging.logback.filters.contextaware.LogbackContextHolder;
import org.jalrenor.common.logging.logback.filters.contextaware.LoggerMatcher;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RequestAwareLogbackFilterTest {

    @AfterEach
    void unbind() {
        LogbackContextHolder.setContext(null);
    }

    private static BasicLogbackContext requestOf(String user) {
        BasicLogbackContext context = new BasicLogbackContext();
        context.put("req", Map.of("user", Map.of("name", user), "ip", "10.0.0.1"));
        return context;
    }

    @Test
    void passesAndDropsEventsByTheRequestContext() throws JoranException {
        LoggerContext loggerContext = new LoggerContext();
        JoranConfigurator configurator = new JoranConfigurator();
        configurator.setContext(loggerContext);
        configurator.doConfigure(new ByteArrayInputStream(("<configuration>"
                + "<turboFilter class=\"" + RequestAwareLogbackFilter.class.getName() + "\">"
                + "<logger><name>com.acme</name><level>DEBUG</level></logger>"
                + "<filter>req.user.name=alice &amp;&amp; req.ip!=10.0.0.2</filter><OnMismatch>DENY</OnMismatch></turboFilter>"
                + "<appender name=\"LIST\" class=\"ch.qos.logback.core.read.ListAppender\"/>"
                + "<root level=\"INFO\"><appender-ref ref=\"LIST\"/></root>"
                + "</configuration>").getBytes(StandardCharsets.UTF_8)));
        // The appender is looked up by its XML name on the root logger; the cast is unchecked.
        ListAppender<ILoggingEvent> events = (ListAppender<ILoggingEvent>)
                loggerContext.getLogger(Logger.ROOT_LOGGER_NAME).getAppender("LIST");
        Logger logger = loggerContext.getLogger("com.acme.Service");

        logger.debug("no request");
        LogbackContextHolder.setContext(requestOf("alice"));
        logger.debug("alice debug");
        LogbackContextHolder.setContext(requestOf("bob"));
        logger.info("bob info");
        logger.warn("bob warn");

        List<String> logged = events.list.stream().map(ILoggingEvent::getFormattedMessage).collect(Collectors.toList());
        // alice's debug passes below the INFO level; bob's events are dropped; outside a request levels rule
        assertEquals(List.of("alice debug"), logged);
    }

    @Test
    void contextMatchersReplaceFiltersAndLoggersAreMatchedByNameAndLevel() {
        LoggerContext loggerContext = new LoggerContext();
        RequestAwareLogbackFilter filter = new RequestAwareLogbackFilter();
        filter.setFilter("req.ip=10.0.0.1");
        ContextMatchers matchers = new ContextMatchers();
        matchers.addFilter("req.ip=10.0.0.2 && req.user.name!=bob");
        filter.setContextMatchers(matchers);
        LoggerMatcher warnOnly = new LoggerMatcher();
        warnOnly.setName("com.acme");
        warnOnly.setLevel("WARN");
        filter.setLogger(warnOnly);
        Logger acme = loggerContext.getLogger("com.acme.x");
        Logger other = loggerContext.getLogger("com.acmeother");

        LogbackContextHolder.setContext(requestOf("alice"));
        assertEquals(FilterReply.NEUTRAL, filter.decide(null, acme, Level.WARN, "m", null, null));

        BasicLogbackContext fromSecondIp = requestOf("alice");
        fromSecondIp.put("req.ip", "10.0.0.2");
        LogbackContextHolder.setContext(fromSecondIp);
        assertEquals(FilterReply.ACCEPT, filter.decide(null, acme, Level.ERROR, "m", null, null));
        assertEquals(FilterReply.NEUTRAL, filter.decide(null, acme, Level.INFO, "m", null, null));
        assertEquals(FilterReply.NEUTRAL, filter.decide(null, other, Level.ERROR, "m", null, null));
    }

    @Test
    void contextValuesComeFromDataFetchersAndRetrievers() {
        BasicLogbackContext context = requestOf("alice");
        context.setKeyValueFetcher("tenant", () -> "t1");
        context.addDataRetriever(key -> key.equals("node") ? "n1" : null);
        context.addDataRetriever(key -> null);

        assertEquals("alice", context.get("req.user.name"));
        assertEquals("10.0.0.1", context.get("req.ip"));
        assertNull(context.get("req.user.missing"));
        assertEquals("t1", context.get("tenant"));
        assertEquals("n1", context.get("node"));
        assertNull(context.get("unknown"));
        // values that are not strings read as their text, at their own key and inside a map
        context.put("port", 8080);
        context.put("conn", Map.of("port", 8443));
        assertEquals("8080", context.get("port"));
        assertEquals("8443", context.get("conn.port"));

        // The context is cleared between requests and serves the next request's data, not cached answers.
        context.clear();
        context.put("req", Map.of("user", Map.of("name", "bob")));
        assertEquals("bob", context.get("req.user.name"));
    }
}
