package org.jalrenor.support.common;

/**
 * Used to define a configuration that can collect only itself
 */
public interface Configuration {
    /**
     * @return the collector's configuration
     */
    CollectConfiguration get();
}
