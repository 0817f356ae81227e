package org.jalrenor.common.logging.logback.filters.contextaware;

/**
 * Values of the current request that log filters match against.
 */
public interface LogbackContext {

    /**
     * Any object may be stored; get() returns it as a string.
     */
    void put(String key, Object value);

    /**
     * The value under the key as a string, or null.
     */
    String get(String key);

    void clear();

    void remove(String key);

    void destroy();
}
