package org.jalrenor.common.logging.logback.filters.contextaware;

/**
 * Binds a {@link LogbackContext} to the current thread, e.g. for the duration of a request.
 */
public final class LogbackContextHolder {

    /**
     * Kept per thread; a pooled thread keeps its context until setContext(null) unbinds it.
     */
    private static final ThreadLocal<LogbackContext> CONTEXT = new ThreadLocal<>();

    private LogbackContextHolder() {
    }

    /**
     * The context bound to this thread, or null.
     */
    public static LogbackContext getContext() {
        return CONTEXT.get();
    }

    /**
     * Binds the context to this thread; null unbinds.
     */
    public static void setContext(LogbackContext context) {
        if (context == null) {
            // remove() drops this thread's entry instead of storing a null.
            CONTEXT.remove();
        } else {
            CONTEXT.set(context);
        }
    }
}
