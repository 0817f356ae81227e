package org.jalrenor.common.logging.logback.servlet;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.core.joran.event.SaxEventRecorder;
import ch.qos.logback.core.joran.spi.JoranException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

/**
 * A logging context's id and the logback.xml it is configured from.
 */
public class LoggerConfigInfo {

    private final String contextId;
    private final File logbackConfigFile;

    public LoggerConfigInfo(String contextId, File logbackConfigFile) {
        // Both are required, so a missing value fails at construction rather than at the first
        // configure.
        this.contextId = Objects.requireNonNull(contextId, "context id is required");
        this.logbackConfigFile = Objects.requireNonNull(logbackConfigFile, "logback config file is required");
    }

    public String getContextId() {
        return contextId;
    }

    public File getLogbackConfigFile() {
        return logbackConfigFile;
    }

    /**
     * Reads the file, then resets the context and configures it from what was read.
     *
     * @return the given context
     * @throws IllegalStateException when the file cannot be read as a logback configuration; the context then
     *                               keeps its previous configuration
     */
    public LoggerContext configure(LoggerContext context) {
        JoranConfigurator configurator = new JoranConfigurator();
        configurator.setContext(context);
        try (InputStream in = new FileInputStream(logbackConfigFile)) {
            // The file is recorded before reset(), so an unreadable or malformed file fails while
            // the old configuration is still in place.
            SaxEventRecorder recorder = new SaxEventRecorder(context);
            recorder.recordEvents(in);
            // Clears the existing appenders and loggers so the new configuration does not stack on
            // the old one.
            context.reset();
            configurator.doConfigure(recorder.saxEventList);
        } catch (JoranException | IOException e) {
            throw new IllegalStateException("Failed to configure logback from " + logbackConfigFile, e);
        }
        return context;
    }
}
