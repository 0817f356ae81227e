/*
 * Keeps observers in a copy-on-write list, so register can run while runJobs is iterating without
 * affecting the pass in progress. Observers run in the order they were registered.
 */
package org.jalrenor.common.logging.logback.servlet;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs the registered observers after a logback reload; a failing observer does not stop the others.
 */
public class LogbackNotifier {

    private static final Logger log = LoggerFactory.getLogger(LogbackNotifier.class);

    private final List<LogbackObserver> observers = new CopyOnWriteArrayList<>();

    public void register(LogbackObserver observer) {
        observers.add(observer);
    }

    public void runJobs() {
        for (LogbackObserver observer : observers) {
            try {
                // Only runtime exceptions are caught, and they are logged by message without the
                // stack trace. Errors still propagate and skip the remaining observers.
                observer.onLogbackChange();
            } catch (RuntimeException e) {
                log.warn("Logback change observer failed: {}", e.getMessage());
            }
        }
    }
}
