package org.jalrenor.storage.binstore.providers.base;

/**
 * Internal toolkit class providing access to the list of providers to
 * accumulate the information we want to collect from all of them
 *
 * @param <T> Type of object returned for the call
 */
public interface BinaryProviderCollector<T> {
    /**
     * Called once per provider; the implementation accumulates the result itself, since nothing is
     * returned.
     */
    void collect(BinaryProviderBase provider);
}
