package org.jalrenor.support.common;

import java.io.File;

/**
 * Usage of this class allows implementing a collector for a specific configuration
 *
 * @param <T> configuration class
 */
public interface ContentCollector<T extends CollectConfiguration> {
    /**
     * Collects raw content to some location depending on the implementation
     *
     * @param configuration configuration
     * @param directory     the main diagnostics directory
     * @return true if content was collected successfully
     */
    boolean collect(T configuration, File directory);
}
