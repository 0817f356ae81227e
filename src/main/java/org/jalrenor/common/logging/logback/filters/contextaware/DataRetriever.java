package org.jalrenor.common.logging.logback.filters.contextaware;

/**
 * Looks up a context value that was not put explicitly; null when unknown.
 */
@FunctionalInterface
public interface DataRetriever {

    /**
     * Called with the key being looked up; null means no value.
     */
    Object get(String key);
}
