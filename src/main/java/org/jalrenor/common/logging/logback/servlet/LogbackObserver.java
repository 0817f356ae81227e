package org.jalrenor.common.logging.logback.servlet;

/**
 * Called after the logback configuration was reloaded.
 */
@FunctionalInterface
public interface LogbackObserver {

    /**
     * Runs on the thread that calls runJobs; a runtime exception thrown here is logged and the
     * next observer runs.
     */
    void onLogbackChange();
}
