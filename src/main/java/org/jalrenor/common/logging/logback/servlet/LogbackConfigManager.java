/*
 * Builds a Logback LoggerContext from a LoggerConfigInfo and can watch the config file to reapply
 * it when it changes. When the logback.ContextSelector system property is set, the config is bound
 * to LogbackContextSelector around each call that gets or reconfigures a context; otherwise the
 * SLF4J factory's context is configured directly. configureLogbackContext must run before
 * startWatchDog, because the watchdog takes the stored context. Observers registered here run
 * after each successful reload.
 */
package org.jalrenor.common.logging.logback.servlet;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.selector.ContextSelector;
import ch.qos.logback.classic.util.ContextSelectorStaticBinder;

import java.util.Objects;

import org.jalrenor.common.util.FileWatchDog;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @see LoggerConfigInfo
 * @see LogbackConfigWatchDog
 */
public class LogbackConfigManager {
    private final LoggerConfigInfo configInfo;
    private LogbackConfigWatchDog configWatchDog;
    private LoggerContext loggerContext;
    private LogbackNotifier logbackNotifier;

    public LogbackConfigManager(LoggerConfigInfo configInfo) {
        this.configInfo = Objects.requireNonNull(configInfo, "logger config info is required");
        logbackNotifier = new LogbackNotifier();
    }

    /**
     * Sets and configures the logging context using the value in {@link LoggerConfigInfo}
     */
    public void configureLogbackContext() {
        LoggerContext context;
        boolean selectorUsed = isSelectorUsed();
        if (selectorUsed) {
            // The binding is removed in finally, so a failed lookup does not leave the config
            // bound.
            LogbackContextSelector.bindConfig(configInfo);
            try {
                context = getOrInitLoggerContext();
            }
            finally {
                LogbackContextSelector.unbindConfig();
            }
        } else {
            context = getOrInitLoggerContext();
            // configure may return a different context, and that one is stored.
            context = configInfo.configure(context);
        }
        this.loggerContext = Objects.requireNonNull(context, "logger context is required");
    }

    /**
     * Starts a watchdog thread to reload the logback configuration.
     *
     * @param period refresh period, or null if it is the default
     */
    public void startWatchDog(Long period){
        // If configureLogbackContext has not run, loggerContext is null and the watchdog
        // constructor throws NullPointerException.
        configWatchDog = new LogbackConfigWatchDog(loggerContext, configInfo);
        if (period != null) {
            configWatchDog.setDelay(period);
        }
        configWatchDog.start();
    }

    /**
     * Registers this observer to be called after every logging reloading
     */
    public void registerObserverForLogbackChange(LogbackObserver logbackObserver){
        logbackNotifier.register(logbackObserver);
    }

    private static LoggerContext getOrInitLoggerContext() {
        // The cast fails with ClassCastException unless Logback is the SLF4J backend.
        return (LoggerContext) LoggerFactory.getILoggerFactory();
    }

    /**
     * Sets the WebComponent log to the ERROR level
     */
    public void relaxWebComponentLogLevel() {
        try {
            LoggerContext loggerContext = getOrInitLoggerContext();
            ch.qos.logback.classic.Logger webComponent = loggerContext.getLogger("com.sun.jersey.spi.container.servlet.WebComponent");
            webComponent.setLevel(Level.ERROR);
        } catch (Exception e) {
            // Any failure is only printed to stderr, so startup continues.
            System.err.println("Could not relax WebComponent log level. Continuing.");
        }
    }

    /**
     * Detaches the loggerContext from the configured context selector.
     */
    public void destroy() {
        ContextSelector selector = ContextSelectorStaticBinder.getSingleton().getContextSelector();
        // Detaches the context by the config's id, then stops the watchdog and its context.
        selector.detachLoggerContext(configInfo.getContextId());
        destroyWatchDog();
    }

    private void destroyWatchDog() {
        if (configWatchDog != null) {
            // Interrupts the watchdog thread, then stops the context it reconfigures.
            configWatchDog.interrupt();
            configWatchDog.loggerContext.stop();
        }
    }

    private class LogbackConfigWatchDog extends FileWatchDog {

        private final Logger log = LoggerFactory.getLogger(LogbackConfigWatchDog.class);

        private LoggerContext loggerContext;
        private LoggerConfigInfo configInfo;
        private final boolean selectorUsed;

        LogbackConfigWatchDog(LoggerContext loggerContext, LoggerConfigInfo configInfo) {
            super(configInfo.getLogbackConfigFile(), false);
            setName("logback-watchdog");
            this.selectorUsed = isSelectorUsed();
            this.configInfo = configInfo;
            this.loggerContext = Objects.requireNonNull(loggerContext, "logger context is required");
            checkAndConfigure();
        }

        @Override
        protected void doOnChange() {
            if (selectorUsed) {
                bind(configInfo);
            }
            try {
                configInfo.configure(loggerContext);
                // Observers run only after configure returns without an exception; any exception
                // skips them and is swallowed, so the watchdog thread keeps running.
                logbackNotifier.runJobs();
                log.info("Reloaded logback config from: {}.", file.getAbsolutePath());
            }
            catch (Exception e) {
                // configuration errors are ignored
            }
            finally {
                if (selectorUsed) {
                    unbind();
                }
            }
        }

        private void bind(LoggerConfigInfo configInfo) {
            LogbackContextSelector.bindConfig(configInfo);
        }

        private void unbind() {
            LogbackContextSelector.unbind();
        }
    }

    private boolean isSelectorUsed() {
        // Only the property's presence matters, not its value.
        return System.getProperty("logback.ContextSelector") != null;
    }
}
