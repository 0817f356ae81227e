/*
 * Runs the logback config manager against a config file in a temp folder. It first configures the
 * global logger context from the file. A watchdog polling every 20 ms then reloads when the file's
 * modification time changes and notifies registered observers. The test expects one reload for a
 * valid edit. A malformed edit must be reported as an XML parse error while the earlier levels and
 * appenders stay in effect. After each test the global context is reset and auto-configured again,
 * so later tests get default logging.
 */
package org.jalrenor.common.logging.logback.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.util.ContextInitializer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class LogbackConfigManagerTest {

    @TempDir
    Path dir;

    /**
     * For a level, writes a full config that sets com.acme to it with a ListAppender on root. For
     * null, writes a truncated document that cannot parse. The modification time is set explicitly
     * so each write is seen as a change however coarse the filesystem's timestamps are.
     */
    private static void writeConfig(File file, String level, long modified) throws IOException {
        Files.writeString(file.toPath(), level == null ? "<configuration><logger" : "<configuration>"
                + "<appender name=\"list\" class=\"ch.qos.logback.core.read.ListAppender\"/>"
                + "<logger name=\"com.acme\" level=\"" + level + "\"/>"
                + "<root level=\"WARN\"><appender-ref ref=\"list\"/></root></configuration>");
        assertTrue(file.setLastModified(modified));
    }

    private static Level acmeLevel() {
        return ((LoggerContext) LoggerFactory.getILoggerFactory()).getLogger("com.acme").getLevel();
    }

    @AfterEach
    void restoreDefaultLogging() throws Exception {
        LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
        context.reset();
        new ContextInitializer(context).autoConfig();
        context.start();
    }

    private static boolean parseErrorReported() {
        return ((LoggerContext) LoggerFactory.getILoggerFactory()).getStatusManager().getCopyOfStatusList().stream()
                .anyMatch(status -> status.getMessage().startsWith("XML_PARSING"));
    }

    @Test
    void configuresFromTheFileAndReconfiguresWhenItChangesKeepingItOnAMalformedEdit() throws Exception {
        File file = dir.resolve("logback.xml").toFile();
        // Starting a minute in the past and stepping 10 s per write gives every edit a distinct,
        // strictly later timestamp.
        long start = System.currentTimeMillis() - 60_000;
        writeConfig(file, "DEBUG", start);
        LogbackConfigManager manager = new LogbackConfigManager(new LoggerConfigInfo("test", file));
        AtomicInteger reloads = new AtomicInteger();
        manager.registerObserverForLogbackChange(reloads::incrementAndGet);

        manager.configureLogbackContext();
        assertEquals(Level.DEBUG, acmeLevel());
        manager.startWatchDog(20L);
        // The count is taken after the watchdog starts, so only reloads caused by the edit below
        // are measured.
        int afterStart = reloads.get();
        writeConfig(file, "ERROR", start + 10_000);
        long deadline = System.currentTimeMillis() + 5_000;
        // Polls up to 5 s for the observer to fire instead of sleeping a fixed time.
        while (reloads.get() == afterStart && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        Level reloaded = acmeLevel();
        writeConfig(file, null, start + 20_000);
        // Waits until the status manager holds a message starting with XML_PARSING, using the same
        // deadline pushed 5 s further.
        while (!parseErrorReported() && System.currentTimeMillis() < deadline + 5_000) {
            Thread.sleep(10);
        }
        // Results are captured before destroy and asserted after it, so the watchdog is stopped
        // even when an assertion fails.
        Level afterMalformed = acmeLevel();
        LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
        boolean appenderKept = context.getLogger(Logger.ROOT_LOGGER_NAME).getAppender("list") != null;
        manager.destroy();

        // Exactly one reload over both edits, so the malformed edit did not notify observers.
        assertEquals(afterStart + 1, reloads.get());
        assertEquals(Level.ERROR, reloaded);
        assertTrue(parseErrorReported());
        assertEquals(Level.ERROR, afterMalformed);
        assertTrue(appenderKept);
    }
}
