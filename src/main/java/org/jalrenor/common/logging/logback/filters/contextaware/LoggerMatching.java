package org.jalrenor.common.logging.logback.filters.contextaware;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches a logger and event level against {@link LoggerMatcher}s: a matcher applies to its named logger and the
 * loggers below it ("a.b" covers "a.b.C"), for events at its level or above. Any matching matcher is enough; with no
 * matcher every logger matches.
 */
public class LoggerMatching {

    private final List<LoggerMatcher> matchers = new ArrayList<>();

    public void addLoggerMatcher(LoggerMatcher loggerMatcher) {
        matchers.add(loggerMatcher);
    }

    public boolean match(Logger logger, Level level) {
        if (matchers.isEmpty()) {
            return true;
        }
        String name = logger.getName();
        return matchers.stream().anyMatch(m -> {
            String prefix = m.getName();
            // The "." suffix keeps "a.b" from covering "a.bc"; a null, empty or ROOT name covers
            // all loggers.
            boolean nameMatches = prefix == null || prefix.isEmpty() || Logger.ROOT_LOGGER_NAME.equals(prefix)
                    || name.equals(prefix) || name.startsWith(prefix + ".");
            // For example, a matcher level of WARN matches WARN and ERROR events, not INFO.
            return nameMatches && level.isGreaterOrEqual(Level.toLevel(m.getLevel(), Level.DEBUG));
        });
    }
}
