package org.jalrenor.common.logging.logback.servlet;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.core.joran.spi.JoranException;

import java.io.File;
import java.util.Objects;

/**
 * A logging context's id and the logback.xml it is configured from.
 */
public class LoggerConfigInfo {

    private final String contextId;
    private final File logbackConfigFile;

    public LoggerConfigInfo(String contextId, File logbackConfigFile) {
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
     * Resets the context and configures it from the file.
     *
     * @return the given context
     * @throws IllegalStateException when the file cannot be read as a logback configuration
     */
    public LoggerContext configure(LoggerContext context) {
        context.reset();
        JoranConfigurator configurator = new JoranConfigurator();
        configurator.setContext(context);
        try {
            configurator.doConfigure(logbackConfigFile);
        } catch (JoranException e) {
            throw new IllegalStateException("Failed to configure logback from " + logbackConfigFile, e);
        }
        return context;
    }
}
