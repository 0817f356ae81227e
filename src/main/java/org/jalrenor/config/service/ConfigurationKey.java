package org.jalrenor.config.service;

/**
 * A diff path of the configuration ("»"-separated) that listeners register for.
 */
public interface ConfigurationKey {

    /**
     * For example, "a»b" names entry b under entry a.
     */
    String getKey();
}
