package org.jalrenor.common.logging.logback.filters.contextaware;

/**
 * Configuration bean (a &lt;logger&gt; element in logback.xml): a logger name, covering its descendants, and the
 * lowest level to match (DEBUG when not set).
 */
public class LoggerMatcher {

    /**
     * A null, empty or ROOT name covers every logger.
     */
    private String name;
    /**
     * A logback level name; an unknown name falls back to DEBUG in LoggerMatching.
     */
    private String level;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
