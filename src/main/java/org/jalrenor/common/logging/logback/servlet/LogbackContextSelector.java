package org.jalrenor.common.logging.logback.servlet;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.selector.ContextSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Logback context selector (enabled with -Dlogback.ContextSelector=&lt;this class&gt;) giving each bound
 * {@link LoggerConfigInfo} its own logger context, created and configured from its file on first use. While no
 * config is bound to the current thread the default context is returned.
 */
public class LogbackContextSelector implements ContextSelector {

    /**
     * Kept per thread, so each thread logs into the context of the config bound to it.
     */
    private static final ThreadLocal<LoggerConfigInfo> BOUND_CONFIG = new ThreadLocal<>();
    /**
     * Static, so contexts are shared by all selector instances and are keyed by context id.
     */
    private static final Map<String, LoggerContext> CONTEXTS = new ConcurrentHashMap<>();

    private final LoggerContext defaultContext;

    /**
     * Called by logback with its default context.
     */
    public LogbackContextSelector(LoggerContext defaultContext) {
        this.defaultContext = defaultContext;
    }

    /**
     * The thread uses this config's context until it is unbound.
     */
    public static void bindConfig(LoggerConfigInfo configInfo) {
        BOUND_CONFIG.set(configInfo);
    }

    public static void unbindConfig() {
        BOUND_CONFIG.remove();
    }

    /**
     * Same as {@link #unbindConfig()}.
     */
    public static void unbind() {
        unbindConfig();
    }

    @Override
    public LoggerContext getLoggerContext() {
        LoggerConfigInfo configInfo = BOUND_CONFIG.get();
        if (configInfo == null) {
            return defaultContext;
        }
        // computeIfAbsent creates and configures a context once per id. If configure throws,
        // nothing is stored and the next call tries again.
        return CONTEXTS.computeIfAbsent(configInfo.getContextId(), id -> {
            LoggerContext context = new LoggerContext();
            context.setName(id);
            return configInfo.configure(context);
        });
    }

    @Override
    public LoggerContext getLoggerContext(String name) {
        // Only contexts created for bound configs are found here; any other name gives null.
        return CONTEXTS.get(name);
    }

    @Override
    public LoggerContext getDefaultLoggerContext() {
        return defaultContext;
    }

    @Override
    public LoggerContext detachLoggerContext(String loggerContextName) {
        // The next getLoggerContext() for that id creates and configures a new context.
        return CONTEXTS.remove(loggerContextName);
    }

    @Override
    public List<String> getContextNames() {
        return new ArrayList<>(CONTEXTS.keySet());
    }
}
